/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.api;

import java.util.List;

/**
 * Finds process definitions; unset conditions match all. Without an order the definitions come in
 * deployment order.
 */
public interface ProcessDefinitionQuery {

	ProcessDefinitionQuery processDefinitionId(String processDefinitionId);

	ProcessDefinitionQuery processDefinitionKey(String key);

	ProcessDefinitionQuery processDefinitionName(String name);

	ProcessDefinitionQuery deploymentId(String deploymentId);

	/** Newest version first; the stand-in orders by version whatever property is named. */
	ProcessDefinitionQuery orderDesc(String property);

	List<ProcessDefinition> list();

	/** The only match, or null when none; more than one match is an error. */
	ProcessDefinition uniqueResult();
}
