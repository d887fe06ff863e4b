/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by this in-memory engine.
 */
package org.jbpm.pvm.internal.processengine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jbpm.api.Deployment;
import org.jbpm.api.DeploymentQuery;
import org.jbpm.api.ExecutionService;
import org.jbpm.api.HistoryService;
import org.jbpm.api.NewDeployment;
import org.jbpm.api.ProcessDefinition;
import org.jbpm.api.ProcessDefinitionQuery;
import org.jbpm.api.ProcessEngine;
import org.jbpm.api.ProcessInstance;
import org.jbpm.api.ProcessInstanceQuery;
import org.jbpm.api.RepositoryService;
import org.jbpm.api.TaskQuery;
import org.jbpm.api.TaskService;
import org.jbpm.api.history.HistoryProcessInstance;
import org.jbpm.api.history.HistoryProcessInstanceQuery;
import org.jbpm.api.history.HistoryTask;
import org.jbpm.api.history.HistoryTaskQuery;
import org.jbpm.api.model.Transition;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.env.EnvironmentFactory;
import org.jbpm.pvm.internal.env.EnvironmentImpl;
import org.jbpm.pvm.internal.model.ActivityImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.model.TransitionImpl;
import org.jbpm.pvm.internal.model.VariableDefinitionImpl;
import org.jbpm.pvm.internal.task.TaskImpl;

/**
 * The in-memory workflow engine. It keeps deployments, definitions, process instances (with their
 * variables) and tasks in maps; finished instances and tasks stay as history. Every operation holds
 * the engine's lock, so the services can be shared by the threads of a web application.
 * <p>
 * Running a process: a new instance gets the process-level variables (evaluated init-expr), then
 * the variables passed at start, and leaves its start by the start's first transition. Entering a
 * task opens one task (assignee = the evaluated assignee attribute) and the instance waits there;
 * completing the task with an outcome takes the transition of that name. Entering an end ends the
 * instance. Ids: deployments and tasks are numbers ("12"), instances &lt;key&gt;.&lt;number&gt;,
 * definitions &lt;key&gt;-&lt;version&gt;.
 */
public class ProcessEngineImpl implements ProcessEngine, EnvironmentFactory {

	private long nextDbid = 1;

	private final Map<String, DeploymentImpl> deployments = new LinkedHashMap<String, DeploymentImpl>();

	private final Map<String, ProcessDefinitionImpl> definitions = new LinkedHashMap<String, ProcessDefinitionImpl>();

	private final Map<String, ExecutionImpl> executions = new LinkedHashMap<String, ExecutionImpl>();

	private final Map<String, TaskImpl> tasks = new LinkedHashMap<String, TaskImpl>();

	private final RepositoryService repositoryService = new RepositoryServiceImpl();

	private final ExecutionService executionService = new ExecutionServiceImpl();

	private final TaskService taskService = new TaskServiceImpl();

	private final HistoryService historyService = new HistoryServiceImpl();

	public RepositoryService getRepositoryService() {
		return repositoryService;
	}

	public ExecutionService getExecutionService() {
		return executionService;
	}

	public TaskService getTaskService() {
		return taskService;
	}

	public HistoryService getHistoryService() {
		return historyService;
	}

	/**
	 * Returns a bare marker that holds no session or transaction; in jBPM the opened environment
	 * carries the engine's persistence and transaction context for the work done inside it.
	 */
	public EnvironmentImpl openEnvironment() {
		return new EnvironmentImpl();
	}

	// ------------------------------------------------------------------ engine operations

	private String nextId() {
		return String.valueOf(nextDbid++);
	}

	private synchronized String deploy(String name, List<String> resourceNames, List<byte[]> resources) {
		List<ProcessDefinitionImpl> parsed = new ArrayList<ProcessDefinitionImpl>();
		for (int i = 0; i < resources.size(); i++) {
			parsed.add(JpdlParser.parse(resources.get(i), resourceNames.get(i)));
		}
		String deploymentId = nextId();
		deployments.put(deploymentId, new DeploymentImpl(deploymentId, name));
		for (ProcessDefinitionImpl pd : parsed) {
			int version = 1;
			for (ProcessDefinitionImpl other : definitions.values()) {
				if (other.getKey().equals(pd.getKey()) && other.getVersion() >= version) {
					version = other.getVersion() + 1;
				}
			}
			pd.deployed(deploymentId, version);
			definitions.put(pd.getId(), pd);
		}
		return deploymentId;
	}

	private synchronized void deleteDeploymentCascade(String deploymentId) {
		if (deployments.remove(deploymentId) == null) {
			throw new IllegalArgumentException("no deployment " + deploymentId);
		}
		for (Iterator<ProcessDefinitionImpl> i = definitions.values().iterator(); i.hasNext();) {
			if (deploymentId.equals(i.next().getDeploymentId())) {
				i.remove();
			}
		}
		for (Iterator<ExecutionImpl> i = executions.values().iterator(); i.hasNext();) {
			if (deploymentId.equals(i.next().getProcessDefinition().getDeploymentId())) {
				i.remove();
			}
		}
		for (Iterator<TaskImpl> i = tasks.values().iterator(); i.hasNext();) {
			if (!executions.containsKey(i.next().getExecutionId())) {
				i.remove();
			}
		}
	}

	private synchronized ProcessDefinitionImpl definition(String processDefinitionId) {
		ProcessDefinitionImpl pd = definitions.get(processDefinitionId);
		if (pd == null) {
			throw new IllegalArgumentException("no process definition " + processDefinitionId);
		}
		return pd;
	}

	private synchronized ProcessDefinitionImpl latestDefinition(String key) {
		ProcessDefinitionImpl latest = null;
		for (ProcessDefinitionImpl pd : definitions.values()) {
			if (pd.getKey().equals(key) && (latest == null || pd.getVersion() > latest.getVersion())) {
				latest = pd;
			}
		}
		if (latest == null) {
			throw new IllegalArgumentException("no process definition with key " + key);
		}
		return latest;
	}

	private synchronized ExecutionImpl start(ProcessDefinitionImpl pd, Map<String, ?> variables) {
		Map<String, ?> given = variables == null ? Collections.<String, Object>emptyMap() : variables;
		ExecutionImpl execution = new ExecutionImpl(pd.getKey() + "." + nextId(), pd, new Date());
		for (VariableDefinitionImpl vd : pd.getVariableDefinitions()) {
			execution.setVariable(vd.getName(), vd.getInitExpression().evaluate(given));
		}
		for (Map.Entry<String, ?> e : given.entrySet()) {
			execution.setVariable(e.getKey(), e.getValue());
		}
		executions.put(execution.getId(), execution);
		ActivityImpl start = pd.getActivity(pd.getStartActivityNames().get(0));
		take(execution, (TransitionImpl) start.getOutgoingTransitions().get(0));
		return execution;
	}

	private void take(ExecutionImpl execution, TransitionImpl transition) {
		ActivityImpl activity = transition.getDestinationImpl();
		execution.setActivityName(activity.getName());
		if (ActivityImpl.TASK.equals(activity.getType())) {
			TaskImpl task = new TaskImpl(nextId(), activity.getName(), execution.getId(), new Date());
			if (activity.getAssigneeExpression() != null) {
				Object assignee = activity.getAssigneeExpression().evaluate(execution.getVariables());
				task.setAssignee(assignee == null ? null : assignee.toString());
			}
			tasks.put(task.getId(), task);
		} else {
			execution.end(new Date());
		}
	}

	private synchronized ExecutionImpl execution(String executionId) {
		ExecutionImpl execution = executions.get(executionId);
		if (execution == null) {
			throw new IllegalArgumentException("no process instance " + executionId);
		}
		return execution;
	}

	private synchronized TaskImpl openTask(String taskId) {
		TaskImpl task = taskId == null ? null : tasks.get(taskId);
		if (task == null || !task.isOpen()) {
			throw new IllegalArgumentException("no open task " + taskId);
		}
		return task;
	}

	private synchronized ActivityImpl activityOf(TaskImpl task) {
		return executions.get(task.getExecutionId()).getProcessDefinition().getActivity(task.getName());
	}

	private synchronized void completeTask(String taskId, String outcome) {
		TaskImpl task = openTask(taskId);
		TransitionImpl transition = activityOf(task).findOutgoingTransition(outcome);
		if (transition == null) {
			throw new IllegalArgumentException("task " + taskId + " (" + task.getName() + ") has no outcome '" + outcome
				+ "'; its outcomes are " + outcomes(taskId));
		}
		task.complete(transition.getName(), new Date());
		take(executions.get(task.getExecutionId()), transition);
	}

	private synchronized Set<String> outcomes(String taskId) {
		Set<String> outcomes = new LinkedHashSet<String>();
		for (Transition t : activityOf(openTask(taskId)).getOutgoingTransitions()) {
			if (t.getName() != null) {
				outcomes.add(t.getName());
			}
		}
		return outcomes;
	}

	private static <T> T unique(List<T> list) {
		if (list.size() > 1) {
			throw new IllegalStateException("the query has " + list.size() + " results, not one");
		}
		return list.isEmpty() ? null : list.get(0);
	}

	private static boolean matches(String condition, String value) {
		return condition == null || condition.equals(value);
	}

	// ------------------------------------------------------------------ repository

	private static class DeploymentImpl implements Deployment {

		private final String id;

		private final String name;

		DeploymentImpl(String id, String name) {
			this.id = id;
			this.name = name;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	private class NewDeploymentImpl implements NewDeployment {

		private String name;

		private final List<String> resourceNames = new ArrayList<String>();

		private final List<byte[]> resources = new ArrayList<byte[]>();

		public NewDeployment setName(String name) {
			this.name = name;
			return this;
		}

		public NewDeployment addResourceFromClasspath(String resourceName) {
			String path = resourceName.startsWith("/") ? resourceName.substring(1) : resourceName;
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			if (loader == null) {
				loader = ProcessEngineImpl.class.getClassLoader();
			}
			InputStream in = loader.getResourceAsStream(path);
			if (in == null) {
				throw new IllegalArgumentException("no resource " + resourceName + " on the classpath");
			}
			try {
				return addResourceFromInputStream(resourceName, in);
			} finally {
				try {
					in.close();
				} catch (IOException e) {
					// already read
				}
			}
		}

		public NewDeployment addResourceFromInputStream(String resourceName, InputStream inputStream) {
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = inputStream.read(buffer)) != -1;) {
					bytes.write(buffer, 0, n);
				}
				resourceNames.add(resourceName);
				resources.add(bytes.toByteArray());
				return this;
			} catch (IOException e) {
				throw new IllegalArgumentException("cannot read resource " + resourceName, e);
			}
		}

		public String deploy() {
			return ProcessEngineImpl.this.deploy(name, resourceNames, resources);
		}
	}

	private class RepositoryServiceImpl implements RepositoryService {

		public NewDeployment createDeployment() {
			return new NewDeploymentImpl();
		}

		public DeploymentQuery createDeploymentQuery() {
			return new DeploymentQuery() {
				public List<Deployment> list() {
					synchronized (ProcessEngineImpl.this) {
						return new ArrayList<Deployment>(deployments.values());
					}
				}
			};
		}

		public ProcessDefinitionQuery createProcessDefinitionQuery() {
			return new ProcessDefinitionQueryImpl();
		}

		public List<String> getStartActivityNames(String processDefinitionId) {
			return definition(processDefinitionId).getStartActivityNames();
		}

		public void deleteDeploymentCascade(String deploymentId) {
			ProcessEngineImpl.this.deleteDeploymentCascade(deploymentId);
		}
	}

	private class ProcessDefinitionQueryImpl implements ProcessDefinitionQuery {

		private String id;

		private String key;

		private String name;

		private String deploymentId;

		private boolean newestFirst;

		public ProcessDefinitionQuery processDefinitionId(String processDefinitionId) {
			this.id = processDefinitionId;
			return this;
		}

		public ProcessDefinitionQuery processDefinitionKey(String key) {
			this.key = key;
			return this;
		}

		public ProcessDefinitionQuery processDefinitionName(String name) {
			this.name = name;
			return this;
		}

		public ProcessDefinitionQuery deploymentId(String deploymentId) {
			this.deploymentId = deploymentId;
			return this;
		}

		/**
		 * The property argument is ignored and the sort is always by version, newest first,
		 * whereas jBPM orders by whichever property is named.
		 */
		public ProcessDefinitionQuery orderDesc(String property) {
			this.newestFirst = true;
			return this;
		}

		public List<ProcessDefinition> list() {
			List<ProcessDefinition> result = new ArrayList<ProcessDefinition>();
			synchronized (ProcessEngineImpl.this) {
				for (ProcessDefinitionImpl pd : definitions.values()) {
					if (matches(id, pd.getId()) && matches(key, pd.getKey()) && matches(name, pd.getName())
						&& matches(deploymentId, pd.getDeploymentId())) {
						result.add(pd);
					}
				}
			}
			if (newestFirst) {
				Collections.sort(result, new Comparator<ProcessDefinition>() {
					public int compare(ProcessDefinition a, ProcessDefinition b) {
						return b.getVersion() - a.getVersion();
					}
				});
			}
			return result;
		}

		public ProcessDefinition uniqueResult() {
			return unique(list());
		}
	}

	// ------------------------------------------------------------------ executions

	private class ExecutionServiceImpl implements ExecutionService {

		public ProcessInstance startProcessInstanceByKey(String processDefinitionKey, Map<String, ?> variables) {
			synchronized (ProcessEngineImpl.this) {
				return start(latestDefinition(processDefinitionKey), variables);
			}
		}

		public ProcessInstance startProcessInstanceById(String processDefinitionId, Map<String, ?> variables) {
			synchronized (ProcessEngineImpl.this) {
				return start(definition(processDefinitionId), variables);
			}
		}

		public ProcessInstanceQuery createProcessInstanceQuery() {
			return new ProcessInstanceQueryImpl();
		}

		/**
		 * Ended instances stay in the executions map here, so their variables can still be read
		 * and written; in jBPM an ended process instance is removed from the runtime data and the
		 * execution service no longer finds it.
		 */
		public Object getVariable(String executionId, String variableName) {
			return execution(executionId).getVariable(variableName);
		}

		public void setVariable(String executionId, String variableName, Object value) {
			execution(executionId).setVariable(variableName, value);
		}
	}

	private class ProcessInstanceQueryImpl implements ProcessInstanceQuery {

		private String id;

		private String definitionId;

		public ProcessInstanceQuery processInstanceId(String processInstanceId) {
			this.id = processInstanceId;
			return this;
		}

		public ProcessInstanceQuery processDefinitionId(String processDefinitionId) {
			this.definitionId = processDefinitionId;
			return this;
		}

		public List<ProcessInstance> list() {
			List<ProcessInstance> result = new ArrayList<ProcessInstance>();
			synchronized (ProcessEngineImpl.this) {
				for (ExecutionImpl e : executions.values()) {
					if (!e.isEnded() && matches(id, e.getId()) && matches(definitionId, e.getProcessDefinitionId())) {
						result.add(e);
					}
				}
			}
			return result;
		}

		public ProcessInstance uniqueResult() {
			return unique(list());
		}
	}

	// ------------------------------------------------------------------ tasks

	private class TaskServiceImpl implements TaskService {

		public TaskQuery createTaskQuery() {
			return new TaskQueryImpl();
		}

		public Task getTask(String taskId) {
			synchronized (ProcessEngineImpl.this) {
				TaskImpl task = taskId == null ? null : tasks.get(taskId);
				return task != null && task.isOpen() ? task : null;
			}
		}

		public void completeTask(String taskId, String outcome) {
			ProcessEngineImpl.this.completeTask(taskId, outcome);
		}

		public void assignTask(String taskId, String userId) {
			openTask(taskId).setAssignee(userId);
		}

		public Set<String> getOutcomes(String taskId) {
			return outcomes(taskId);
		}
	}

	private class TaskQueryImpl implements TaskQuery {

		private String processInstanceId;

		private String assignee;

		public TaskQuery processInstanceId(String processInstanceId) {
			this.processInstanceId = processInstanceId;
			return this;
		}

		public TaskQuery assignee(String userId) {
			this.assignee = userId;
			return this;
		}

		public List<Task> list() {
			List<Task> result = new ArrayList<Task>();
			synchronized (ProcessEngineImpl.this) {
				for (TaskImpl t : tasks.values()) {
					if (t.isOpen() && matches(processInstanceId, t.getExecutionId()) && matches(assignee, t.getAssignee())) {
						result.add(t);
					}
				}
			}
			return result;
		}

		public Task uniqueResult() {
			return unique(list());
		}
	}

	// ------------------------------------------------------------------ history

	private class HistoryServiceImpl implements HistoryService {

		public HistoryProcessInstanceQuery createHistoryProcessInstanceQuery() {
			return new HistoryProcessInstanceQueryImpl();
		}

		public HistoryTaskQuery createHistoryTaskQuery() {
			return new HistoryTaskQuery() {
				public List<HistoryTask> list() {
					synchronized (ProcessEngineImpl.this) {
						return new ArrayList<HistoryTask>(tasks.values());
					}
				}
			};
		}
	}

	private class HistoryProcessInstanceQueryImpl implements HistoryProcessInstanceQuery {

		private String id;

		private String definitionId;

		public HistoryProcessInstanceQuery processInstanceId(String processInstanceId) {
			this.id = processInstanceId;
			return this;
		}

		public HistoryProcessInstanceQuery processDefinitionId(String processDefinitionId) {
			this.definitionId = processDefinitionId;
			return this;
		}

		public List<HistoryProcessInstance> list() {
			List<HistoryProcessInstance> result = new ArrayList<HistoryProcessInstance>();
			synchronized (ProcessEngineImpl.this) {
				for (ExecutionImpl e : executions.values()) {
					if (matches(id, e.getId()) && matches(definitionId, e.getProcessDefinitionId())) {
						result.add(e);
					}
				}
			}
			return result;
		}
	}
}
