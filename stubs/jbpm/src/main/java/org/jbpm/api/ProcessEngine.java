/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.api;

/**
 * The engine and its four services. The engine built by {@link Configuration} is also an
 * {@link org.jbpm.pvm.internal.env.EnvironmentFactory}.
 */
public interface ProcessEngine {

	RepositoryService getRepositoryService();

	ExecutionService getExecutionService();

	TaskService getTaskService();

	HistoryService getHistoryService();
}
