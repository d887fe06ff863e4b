/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.api;

import java.util.Map;

/**
 * Starts process instances and reads/writes their variables. A process instance has a single
 * path of execution, so execution ids are process instance ids.
 */
public interface ExecutionService {

	/** Starts the latest version of the definitions with this key. */
	ProcessInstance startProcessInstanceByKey(String processDefinitionKey, Map<String, ?> variables);

	ProcessInstance startProcessInstanceById(String processDefinitionId, Map<String, ?> variables);

	/** Finds process instances that have not ended. */
	ProcessInstanceQuery createProcessInstanceQuery();

	/** A variable of a process instance (running or ended); null when it is not set. */
	Object getVariable(String executionId, String variableName);

	void setVariable(String executionId, String variableName, Object value);
}
