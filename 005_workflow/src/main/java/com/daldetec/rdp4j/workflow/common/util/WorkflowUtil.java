/*
 * Builds one jBPM process engine per instance and sends every deployment, process instance and
 * task operation through the repository, execution, task and history services taken from it in the
 * constructor. Task-based methods first turn a task id into a process instance id with
 * findPIIdByTaskId and then query the execution or repository side. That lookup needs the task to
 * still be open, so completeTask reads the id before it completes the task. The to-do,
 * finished-task and ended-instance lists are built by turning engine and history records into
 * TaskVO and ProcessInstanceVO. The draft-step helpers find the first task through the start
 * activity of the key's latest definition.
 */
package com.daldetec.rdp4j.workflow.common.util;

import com.daldetec.rdp4j.workflow.common.vo.ProcessInstanceVO;
import com.daldetec.rdp4j.workflow.common.vo.TaskVO;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.jbpm.api.Configuration;
import org.jbpm.api.Deployment;
import org.jbpm.api.ExecutionService;
import org.jbpm.api.HistoryService;
import org.jbpm.api.NewDeployment;
import org.jbpm.api.ProcessDefinition;
import org.jbpm.api.ProcessDefinitionQuery;
import org.jbpm.api.ProcessEngine;
import org.jbpm.api.ProcessInstance;
import org.jbpm.api.RepositoryService;
import org.jbpm.api.TaskService;
import org.jbpm.api.history.HistoryProcessInstance;
import org.jbpm.api.history.HistoryTask;
import org.jbpm.api.model.Activity;
import org.jbpm.api.model.Transition;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.model.VariableDefinitionImpl;
import org.springframework.stereotype.Service;

/**
 * 流程引擎工具类：持有流程引擎（单例），封装流程定义、流程实例、任务的常用操作。
 * <p>
 * 流程定义的第一个任务（开始节点的第一条转出线所指的任务）是草稿环节，由流程变量 assignee 指定办理人；
 * 调用方传入的"流程定义名称"即流程定义key。
 */
@Service
public class WorkflowUtil {

	/** 流程引擎，同时也是 EnvironmentFactory */
	public ProcessEngine processEngine;

	/** 流程定义存储服务 */
	public RepositoryService repositoryService;

	/**
	 * Execution side of the engine: starts instances and reads or writes process variables by
	 * process instance id.
	 */
	private ExecutionService executionService;

	private TaskService taskService;

	/**
	 * History side: the ended-instance and finished-task lists are read only from here.
	 */
	private HistoryService historyService;

	/**
	 * Each instance builds its own engine from jBPM's default configuration. As a Spring service
	 * with default scope it is created once, and every method shares these services.
	 */
	public WorkflowUtil() {
		processEngine = new Configuration().buildProcessEngine();
		repositoryService = processEngine.getRepositoryService();
		executionService = processEngine.getExecutionService();
		taskService = processEngine.getTaskService();
		historyService = processEngine.getHistoryService();
	}

	/* ---------------------------------------------------- 流程定义 */

	/**
	 * 发布上传的流程定义文件
	 * @param deployName 发布名称
	 * @param uploads 流程定义文件
	 * @return 发布Id
	 */
	public String deploy(String deployName, File[] uploads) {
		// Resources are collected on this one deployment, and nothing is deployed until deploy()
		// below, so a file that cannot be read stops the whole deployment.
		NewDeployment deployment = repositoryService.createDeployment().setName(deployName);
		for (File file : uploads) {
			try {
				InputStream in = new FileInputStream(file);
				try {
					// The resource name is the file's name without its folder.
					deployment.addResourceFromInputStream(file.getName(), in);
				} finally {
					// Closed in finally, so the stream is released even when adding the resource
					// throws.
					in.close();
				}
			} catch (IOException e) {
				// A read failure surfaces as an unchecked exception that carries the file path and
				// the original IOException as its cause.
				throw new IllegalArgumentException("流程定义文件读取失败：" + file, e);
			}
		}
		// Returns the new deployment id, which delDeploy and findDPList accept.
		return deployment.deploy();
	}

	/**
	 * 删除发布及其流程定义、流程实例
	 * @param deployId 发布Id
	 */
	public void delDeploy(String deployId) {
		repositoryService.deleteDeploymentCascade(deployId);
	}

	/**
	 * 发布列表
	 * @return 发布Id -> 发布名称
	 */
	public Map<String, String> findDeployList() {
		// LinkedHashMap keeps the entries in the order the deployment query returned them.
		Map<String, String> deployMap = new LinkedHashMap<String, String>();
		for (Deployment deployment : repositoryService.createDeploymentQuery().list()) {
			deployMap.put(deployment.getId(), deployment.getName());
		}
		return deployMap;
	}

	/**
	 * 按条件查询流程定义，空条件不参与查询
	 * @param deployId 发布Id
	 * @param pdId 流程定义Id
	 * @param pdName 流程定义名称
	 * @param pdk 流程定义key
	 * @return 流程定义列表
	 */
	public List<ProcessDefinition> findDPList(String deployId, String pdId, String pdName, String pdk) {
		ProcessDefinitionQuery query = repositoryService.createProcessDefinitionQuery();
		// isNotEmpty is false for both null and "", so a blank criterion adds no restriction. With
		// all four criteria blank, every version of every definition is listed.
		if (StringUtils.isNotEmpty(deployId)) {
			query.deploymentId(deployId);
		}
		if (StringUtils.isNotEmpty(pdId)) {
			query.processDefinitionId(pdId);
		}
		if (StringUtils.isNotEmpty(pdName)) {
			query.processDefinitionName(pdName);
		}
		if (StringUtils.isNotEmpty(pdk)) {
			query.processDefinitionKey(pdk);
		}
		return query.list();
	}

	public ProcessDefinition findProcessDefinitionById(String pdId) {
		return repositoryService.createProcessDefinitionQuery().processDefinitionId(pdId).uniqueResult();
	}

	/**
	 * 按key取最新版本的流程定义
	 * @param pdk 流程定义key
	 * @return 流程定义，没有时为null
	 */
	public ProcessDefinition getProcessDefinitionByPDK(String pdk) {
		// Sorting by version descending puts the latest version first. For example, versions 1, 2
		// and 3 come back as 3, 2, 1, and version 3 is returned.
		List<ProcessDefinition> list = repositoryService.createProcessDefinitionQuery().processDefinitionKey(pdk)
				.orderDesc("versionProperty.longValue").list();
		// An unknown key gives an empty list and therefore null, which the test setUp uses to
		// decide whether to deploy.
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 任务所在流程实例的流程定义
	 */
	public ProcessDefinition getProcessDefinitionByTaskId(String taskId) {
		// Goes from the task id to its execution id, then to the process instance, then to its
		// definition id. The task must still be open, because the first step reads the live task.
		ProcessInstance pi = executionService.createProcessInstanceQuery()
				.processInstanceId(findPIIdByTaskId(taskId)).uniqueResult();
		return findProcessDefinitionById(pi.getProcessDefinitionId());
	}

	public String getPdNameByPdId(String pdId) {
		return findProcessDefinitionById(pdId).getName();
	}

	/**
	 * 流程定义变量（&lt;variable name init-expr&gt;）的值
	 * @return 变量值，未定义时为空串
	 */
	public String getPDVariableValue(ProcessDefinition pd, String variableName) {
		// Scans the definition's declared variables, and the first one whose name matches wins.
		for (VariableDefinitionImpl var : ((ProcessDefinitionImpl) pd).getVariableDefinitions()) {
			if (var.getName().equals(variableName)) {
				// The init expression is evaluated on each call, and a null result is reported as
				// "" just like an undefined variable.
				Object value = var.getInitExpression().evaluate();
				return value == null ? "" : value.toString();
			}
		}
		return "";
	}

	/**
	 * 流程定义的第一个任务（草稿环节）
	 */
	private Activity getFirstTask(String pdk) {
		// Always reads the key's latest version.
		ProcessDefinition pd = getProcessDefinitionByPDK(pdk);
		List<String> startActivityNames = repositoryService.getStartActivityNames(pd.getId());
		// Only the first start activity and its first outgoing transition are followed, and the
		// activity this reaches is treated as the draft step.
		Activity start = ((ProcessDefinitionImpl) pd).getActivity(startActivityNames.get(0));
		return start.getOutgoingTransitions().get(0).getDestination();
	}

	public String getFirstTaskNameByPDName(String pdk) {
		return getFirstTask(pdk).getName();
	}

	/**
	 * 第一个任务（草稿环节）的所有出口名称
	 */
	public Set<String> getFirstTaskOutComes(String pdk) {
		Set<String> outComes = new LinkedHashSet<String>();
		// Transition names are collected in definition order. An unnamed transition adds null, and
		// repeated names collapse into one entry.
		for (Transition transition : getFirstTask(pdk).getOutgoingTransitions()) {
			outComes.add(transition.getName());
		}
		return outComes;
	}

	/**
	 * 草稿环节经出口outCome到达的任务名称
	 */
	public String getDraftSecondTaskName(String pdk, String outCome) {
		return getDestinationName(getFirstTask(pdk), outCome);
	}

	/**
	 * 任务经出口outCome到达的下一任务名称
	 */
	public String getNextTaskName(String taskId, String outCome) {
		ProcessDefinitionImpl pd = (ProcessDefinitionImpl) getProcessDefinitionByTaskId(taskId);
		// Looks the activity up by the task's name, so this relies on task names matching activity
		// names in the definition.
		return getDestinationName(pd.getActivity(getTaskName(taskId)), outCome);
	}

	private String getDestinationName(Activity activity, String outCome) {
		for (Transition transition : activity.getOutgoingTransitions()) {
			// StringUtils.equals treats two nulls as equal, so a null outCome selects an unnamed
			// transition. The first match wins, and null is returned when nothing matches.
			if (StringUtils.equals(transition.getName(), outCome)) {
				return transition.getDestination().getName();
			}
		}
		return null;
	}

	/* ---------------------------------------------------- 流程实例 */

	/**
	 * 启动最新版本的流程，第一个任务由userId办理
	 * @param pdName 流程定义key
	 * @param userId 发起人
	 * @return 流程实例Id
	 */
	public String startLastVersionPIByPDName(String pdName, String userId) {
		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put("assignee", userId);
		// startProcessInstanceByKey uses the key's latest deployed version. The variables are
		// passed in at start, so the first task can take its assignee from them.
		return executionService.startProcessInstanceByKey(pdName, vars).getId();
	}

	/**
	 * 启动最新版本的流程，第一个任务由userId办理，下一环节处理人放入流程变量xmslAssignee
	 */
	public String startLastVersionPIByPDName(String pdName, String userId, Long nextUserId) {
		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put("assignee", userId);
		// Stored as a string; for example, 5L becomes "5", the same form as the other assignee
		// ids.
		vars.put("xmslAssignee", String.valueOf(nextUserId));
		return executionService.startProcessInstanceByKey(pdName, vars).getId();
	}

	/**
	 * 按流程定义Id启动流程，第一个任务由userId办理
	 */
	public String startPIByPDid(String pdId, String userId) {
		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put("assignee", userId);
		// Unlike the key-based starts, this targets one exact definition version.
		return executionService.startProcessInstanceById(pdId, vars).getId();
	}

	/**
	 * 按key统计已启动的流程实例数（含已结束的）
	 */
	public int getPiCountByPDK(String pdk) {
		int count = 0;
		// Sums over every version of the key. For example, versions 1 and 2 with 3 and 2 recorded
		// instances give 5. History also keeps ended instances.
		for (ProcessDefinition pd : repositoryService.createProcessDefinitionQuery().processDefinitionKey(pdk).list()) {
			count += historyService.createHistoryProcessInstanceQuery().processDefinitionId(pd.getId()).list().size();
		}
		return count;
	}

	/**
	 * 运行中的流程实例
	 */
	public List<ProcessInstance> findPiListByPDId(String pdId) {
		return executionService.createProcessInstanceQuery().processDefinitionId(pdId).list();
	}

	/**
	 * 已结束的流程实例
	 */
	public List<HistoryProcessInstance> findHisPiListByPDId(String pdId) {
		List<HistoryProcessInstance> list = new ArrayList<HistoryProcessInstance>();
		for (HistoryProcessInstance hpi : historyService.createHistoryProcessInstanceQuery().processDefinitionId(pdId).list()) {
			// History records include running instances too, so only those with an end time are
			// kept.
			if (hpi.getEndTime() != null) {
				list.add(hpi);
			}
		}
		return list;
	}

	public List<HistoryProcessInstance> queryFlowInfo(String piId) {
		return historyService.createHistoryProcessInstanceQuery().processInstanceId(piId).list();
	}

	/**
	 * 流程实例当前的任务
	 */
	public List<Task> queryFlowTaskInfo(String piId) {
		// Empty once the instance has ended, which the tests use to check that a process finished.
		return taskService.createTaskQuery().processInstanceId(piId).list();
	}

	/**
	 * 流程实例的变量
	 */
	public Object getVariable(String taskId, String name) {
		// Variables live on the process instance, so every task of one instance sees the same
		// values.
		return executionService.getVariable(findPIIdByTaskId(taskId), name);
	}

	public void putVariables(String taskId, String name, Object value) {
		executionService.setVariable(findPIIdByTaskId(taskId), name, value);
	}

	/* ---------------------------------------------------- 任务 */

	public Task getTaskById(String taskId) {
		return taskService.getTask(taskId);
	}

	/**
	 * 流程实例当前的任务，流程已结束时为null
	 */
	public Task getTask(String piId) {
		// uniqueResult expects at most one open task per instance.
		return taskService.createTaskQuery().processInstanceId(piId).uniqueResult();
	}

	public String getTodoTaskIdByPiId(String piId) {
		Task task = getTask(piId);
		return task == null ? null : task.getId();
	}

	/**
	 * 任务名称，任务不存在（已完成）时为null
	 */
	public String getTaskName(String taskId) {
		Task task = getTaskById(taskId);
		return task == null ? null : task.getName();
	}

	public String findPIIdByTaskId(String taskId) {
		// Every caller here uses the task's execution id as the process instance id. Reading it
		// requires the task to still exist.
		return getTaskById(taskId).getExecutionId();
	}

	/**
	 * 任务的出口，不含回退（backto开头）的出口
	 */
	public Set<String> getOutComesWithOutBackto(String taskId) {
		Set<String> outComes = new LinkedHashSet<String>();
		for (String outCome : taskService.getOutcomes(taskId)) {
			// Drops take-back routes while keeping the engine's order. For example, outcomes
			// {"组审核", "backtoX"} give {"组审核"}.
			if (!outCome.startsWith("backto")) {
				outComes.add(outCome);
			}
		}
		return outComes;
	}

	public boolean isExistOutCome(String taskId, String outCome) {
		return taskService.getOutcomes(taskId).contains(outCome);
	}

	/**
	 * 按出口完成任务
	 * @return 流程流转后的新任务Id，流程结束时为null
	 */
	public String completeTask(String taskId, String outCome) {
		// Read before completing, because the completed task can no longer be looked up by id.
		String piId = findPIIdByTaskId(taskId);
		taskService.completeTask(taskId, outCome);
		// Returns the open task of the same instance after the transition, or null when the
		// instance ended there.
		return getTodoTaskIdByPiId(piId);
	}

	/**
	 * 按出口完成任务，并把新任务分配给assignee
	 * @return 新任务Id，流程结束时为null
	 */
	public String completeTask(String taskId, String outCome, String assignee) {
		String newTaskId = completeTask(taskId, outCome);
		// Nothing is assigned when the process ended, and the null id is passed back to the
		// caller.
		if (newTaskId != null) {
			taskService.assignTask(newTaskId, assignee);
		}
		return newTaskId;
	}

	/**
	 * 系统中所有的待办任务
	 */
	public List<TaskVO> findTodoTasks() {
		List<TaskVO> list = new ArrayList<TaskVO>();
		for (Task task : taskService.createTaskQuery().list()) {
			TaskVO vo = new TaskVO();
			vo.setTaskId(task.getId());
			vo.setTaskName(task.getName());
			vo.setCreateTime(task.getCreateTime());
			vo.setProcInst(toProcessInstanceVO(task.getExecutionId()));
			// Type 1 marks an open to-do, as opposed to type 2 set for finished tasks in
			// findHistoryActiveTasks.
			vo.setType(1);
			list.add(vo);
		}
		return list;
	}

	/**
	 * 系统中所有已完成的任务
	 */
	public List<TaskVO> findHistoryActiveTasks() {
		List<TaskVO> list = new ArrayList<TaskVO>();
		for (HistoryTask task : historyService.createHistoryTaskQuery().list()) {
			// Open tasks have no end time yet; they are the ones findTodoTasks lists.
			if (task.getEndTime() == null) {
				continue;
			}
			TaskVO vo = new TaskVO();
			vo.setTaskId(task.getId());
			vo.setTaskName(task.getName());
			vo.setOutcome(task.getOutcome());
			vo.setCreateTime(task.getCreateTime());
			vo.setEndTime(task.getEndTime());
			vo.setProcInst(toProcessInstanceVO(task.getExecutionId()));
			vo.setType(2);
			list.add(vo);
		}
		return list;
	}

	/**
	 * 已结束的流程实例
	 */
	public List<ProcessInstanceVO> findEndedProcessInstances() {
		List<ProcessInstanceVO> list = new ArrayList<ProcessInstanceVO>();
		for (HistoryProcessInstance hpi : historyService.createHistoryProcessInstanceQuery().list()) {
			if (hpi.getEndTime() != null) {
				list.add(toProcessInstanceVO(hpi));
			}
		}
		return list;
	}

	private ProcessInstanceVO toProcessInstanceVO(String piId) {
		// Takes the first history record for the id, which callers pass as a task's execution id.
		return toProcessInstanceVO(queryFlowInfo(piId).get(0));
	}

	private ProcessInstanceVO toProcessInstanceVO(HistoryProcessInstance hpi) {
		ProcessInstanceVO vo = new ProcessInstanceVO();
		vo.setProcInstId(hpi.getProcessInstanceId());
		// The name shown is the definition's name, looked up once per record, so a list of n
		// entries runs n extra definition queries.
		vo.setProcInstName(getPdNameByPdId(hpi.getProcessDefinitionId()));
		vo.setProcInstCreateTime(hpi.getStartTime());
		vo.setProcInstEndTime(hpi.getEndTime());
		return vo;
	}
}
