/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.api.history;

import java.util.Date;

/**
 * The history record of a task.
 */
public interface HistoryTask {

	String getId();

	String getName();

	String getExecutionId();

	/** The transition the task was completed by; null while it is open. */
	String getOutcome();

	Date getCreateTime();

	/** Null while the task is open. */
	Date getEndTime();
}
