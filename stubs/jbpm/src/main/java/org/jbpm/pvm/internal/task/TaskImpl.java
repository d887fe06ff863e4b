/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.pvm.internal.task;

import java.util.Date;

import org.jbpm.api.history.HistoryTask;
import org.jbpm.api.task.Task;

/**
 * A task of a process instance; it is also its own history record.
 */
public class TaskImpl implements Task, HistoryTask {

	private final String id;

	private final String name;

	private final String executionId;

	private final Date createTime;

	private volatile String assignee;

	private volatile Date endTime;

	private volatile String outcome;

	public TaskImpl(String id, String name, String executionId, Date createTime) {
		this.id = id;
		this.name = name;
		this.executionId = executionId;
		this.createTime = createTime;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getExecutionId() {
		return executionId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public String getAssignee() {
		return assignee;
	}

	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}

	public Date getEndTime() {
		return endTime;
	}

	public String getOutcome() {
		return outcome;
	}

	public boolean isOpen() {
		return endTime == null;
	}

	public void complete(String outcome, Date endTime) {
		this.outcome = outcome;
		this.endTime = endTime;
	}
}
