/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.api.task;

import java.util.Date;

/**
 * A task; its id is a number as text and its name is the name of its activity.
 */
public interface Task {

	String getId();

	String getName();

	String getAssignee();

	/** The process instance the task belongs to. */
	String getExecutionId();

	Date getCreateTime();
}
