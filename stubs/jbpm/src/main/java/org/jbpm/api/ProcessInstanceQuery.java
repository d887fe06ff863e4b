/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.api;

import java.util.List;

/**
 * Finds process instances that have not ended, in the order they were started.
 */
public interface ProcessInstanceQuery {

	ProcessInstanceQuery processInstanceId(String processInstanceId);

	ProcessInstanceQuery processDefinitionId(String processDefinitionId);

	List<ProcessInstance> list();

	/** The only match, or null when none; more than one match is an error. */
	ProcessInstance uniqueResult();
}
