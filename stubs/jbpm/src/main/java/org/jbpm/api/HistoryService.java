/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.api;

import org.jbpm.api.history.HistoryProcessInstanceQuery;
import org.jbpm.api.history.HistoryTaskQuery;

/**
 * History: every process instance and task ever started, running or finished.
 */
public interface HistoryService {

	HistoryProcessInstanceQuery createHistoryProcessInstanceQuery();

	HistoryTaskQuery createHistoryTaskQuery();
}
