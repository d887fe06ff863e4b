/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.pvm.internal.model;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jbpm.api.ProcessInstance;
import org.jbpm.api.history.HistoryProcessInstance;
import org.jbpm.api.model.OpenExecution;

/**
 * A process instance with its single path of execution; it is also its own history record.
 */
public class ExecutionImpl implements ProcessInstance, OpenExecution, HistoryProcessInstance {

	private final String id;

	private final ProcessDefinitionImpl processDefinition;

	private final Map<String, Object> variables = Collections.synchronizedMap(new LinkedHashMap<String, Object>());

	private final Date startTime;

	private volatile Date endTime;

	private volatile String activityName;

	public ExecutionImpl(String id, ProcessDefinitionImpl processDefinition, Date startTime) {
		this.id = id;
		this.processDefinition = processDefinition;
		this.startTime = startTime;
	}

	public String getId() {
		return id;
	}

	public String getProcessInstanceId() {
		return id;
	}

	public String getName() {
		return processDefinition.getName();
	}

	public String getProcessDefinitionId() {
		return processDefinition.getId();
	}

	public ProcessDefinitionImpl getProcessDefinition() {
		return processDefinition;
	}

	public boolean isEnded() {
		return endTime != null;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	/** The task the instance waits in, or the end it reached. */
	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void end(Date endTime) {
		this.endTime = endTime;
	}

	public Object getVariable(String key) {
		return variables.get(key);
	}

	public void setVariable(String key, Object value) {
		variables.put(key, value);
	}

	/** The live variable map (synchronized). */
	public Map<String, Object> getVariables() {
		return variables;
	}
}
