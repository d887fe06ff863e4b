/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.api;

import java.util.Set;

import org.jbpm.api.task.Task;

/**
 * Open tasks: look them up, assign them, complete them by an outcome.
 */
public interface TaskService {

	TaskQuery createTaskQuery();

	/** The open task with this id, or null. */
	Task getTask(String taskId);

	/**
	 * Completes an open task and leaves its activity by the transition named outcome (by its only
	 * transition when outcome is null or empty and there is just one).
	 */
	void completeTask(String taskId, String outcome);

	void assignTask(String taskId, String userId);

	/** Names of the transitions leaving the task's activity, in document order. */
	Set<String> getOutcomes(String taskId);
}
