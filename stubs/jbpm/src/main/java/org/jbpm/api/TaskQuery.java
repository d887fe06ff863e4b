/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.api;

import java.util.List;

import org.jbpm.api.task.Task;

/**
 * Finds open tasks, oldest first.
 */
public interface TaskQuery {

	TaskQuery processInstanceId(String processInstanceId);

	TaskQuery assignee(String userId);

	List<Task> list();

	/** The only match, or null when none; more than one match is an error. */
	Task uniqueResult();
}
