/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.api.history;

import java.util.Date;

/**
 * The history record of a process instance.
 */
public interface HistoryProcessInstance {

	String getProcessInstanceId();

	String getProcessDefinitionId();

	Date getStartTime();

	/** Null while the instance runs. */
	Date getEndTime();
}
