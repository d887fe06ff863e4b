/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.api.history;

import java.util.List;

/**
 * Lists the history records of all tasks, oldest first.
 */
public interface HistoryTaskQuery {

	List<HistoryTask> list();
}
