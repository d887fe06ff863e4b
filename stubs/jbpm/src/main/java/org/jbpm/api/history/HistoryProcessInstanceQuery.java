/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.api.history;

import java.util.List;

/**
 * Finds history records of process instances, in the order they were started.
 */
public interface HistoryProcessInstanceQuery {

	HistoryProcessInstanceQuery processInstanceId(String processInstanceId);

	HistoryProcessInstanceQuery processDefinitionId(String processDefinitionId);

	List<HistoryProcessInstance> list();
}
