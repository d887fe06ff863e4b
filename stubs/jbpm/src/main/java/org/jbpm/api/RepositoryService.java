/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.api;

import java.util.List;

/**
 * Deployments and process definitions.
 */
public interface RepositoryService {

	NewDeployment createDeployment();

	DeploymentQuery createDeploymentQuery();

	ProcessDefinitionQuery createProcessDefinitionQuery();

	/** Names of the start activities of a definition, in document order. */
	List<String> getStartActivityNames(String processDefinitionId);

	/** Removes a deployment with its definitions and all their process instances, tasks and history. */
	void deleteDeploymentCascade(String deploymentId);
}
