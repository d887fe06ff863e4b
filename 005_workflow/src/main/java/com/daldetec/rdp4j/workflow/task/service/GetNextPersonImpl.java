package com.daldetec.rdp4j.workflow.task.service;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.workflow.common.model.PTTodo;
import com.daldetec.rdp4j.workflow.common.util.WorkflowUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.ListUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jbpm.api.ExecutionService;
import org.jbpm.api.HistoryService;
import org.jbpm.api.ProcessDefinition;
import org.jbpm.api.RepositoryService;
import org.jbpm.api.TaskService;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.env.EnvironmentFactory;
import org.jbpm.pvm.internal.env.EnvironmentImpl;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.model.VariableDefinitionImpl;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class GetNextPersonImpl implements InitializingBean {
	private static final Log logger = LogFactory
			.getLog(GetNextPersonImpl.class);
	/**
	 * 获取部门ID集合
	 */
	public static final String DEPT_LIST = "deptList";
	/**
	 * 获取角色ID集合
	 */
	public static final String ROLE_LIST = "roleList";
	/**
	 * 获取选人用户ID集合
	 */
	public static final String USER_LIST = "userList";
	private PublicDao publicDao;
	@Autowired
	public WorkflowUtil workflowutil;
	private ExecutionService executionService;
	private TaskService taskService;
	private HistoryService historyService;
	private EnvironmentImpl evn;
	private RepositoryService repositoryService;

	/**
	 * Runs after injection. On failure it only logs, leaving the services not yet fetched null.
	 */
	public void afterPropertiesSet() throws Exception {
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("获取可选人员接口调用！");
			}
			this.repositoryService = this.workflowutil.processEngine
					.getRepositoryService();
			this.executionService = this.workflowutil.processEngine
					.getExecutionService();
			this.taskService = this.workflowutil.processEngine
					.getTaskService();
			this.historyService = this.workflowutil.processEngine
					.getHistoryService();
		} catch (Exception e) {
			e.printStackTrace();
			if (logger.isErrorEnabled()) {
				logger.error("ERROR:CommitProcImpl初始化失败");
			}
		}
	}

	/**
	 * 获取可选人
	 * @param todoId 待办业务主键id
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<PTUserBO> getNextPerson(Long todoId) {
		List<Long> params = new ArrayList<Long>();
		params.add(todoId);
		PTTodo todo = (PTTodo) this.publicDao.findSingleResult(
				"from PTTodo todo where todo.id=?", params);
		Task task = this.taskService.getTask(todo.getTaskId());
		
		// Variable names are the task name plus a suffix; for example, task name "审批" reads
		// "审批roleList". Each value is placed inside an HQL in (...) clause, so it is expected to
		// be a comma-separated id list such as "1,2".
		String roleString = (String) this.executionService.getVariable(
				task.getExecutionId(), todo.getTaskName() + ROLE_LIST);
		String deptString = (String) this.executionService.getVariable(
				task.getExecutionId(), todo.getTaskName() + DEPT_LIST);
		String userString = (String) this.executionService.getVariable(
				task.getExecutionId(), todo.getTaskName() + USER_LIST);
		return getUserByRoelDeptUserIds(roleString, deptString, userString);
	}

	/**
	 * 从xml文件里获取可选人员
	 * @param processDefinitionKey 流程DefinitionKey
	 * @param outComeName 下一节点outcoem名称
	 * @return
	 */
	public Map<String, Object> getNextPerson(String processDefinitionKey,
			String outComeName) {
		// 获取流程最新版本定义
		ProcessDefinition pd = this.repositoryService
				.createProcessDefinitionQuery().processDefinitionKey(
						processDefinitionKey).orderDesc(
						"versionProperty.longValue").list().get(0);
		// 将接口强制转换为实现类
		ProcessDefinitionImpl pdImpl = (ProcessDefinitionImpl) pd;
		// 创建返回的map
		Map<String, Object> varMap = new HashMap<String, Object>();
		// 获取流程里所有后选人员列表
		List<VariableDefinitionImpl> varImplList = pdImpl
				.getVariableDefinitions();
		// The query sorts by version descending, so get(0) above is the latest deployment of the
		// key. A key with no deployment makes get(0) throw an IndexOutOfBoundsException.
		for (VariableDefinitionImpl varImpl : varImplList) {
			if( StringUtils.equals(varImpl.getName(), outComeName + DEPT_LIST)
					|| StringUtils.equals(varImpl.getName(), outComeName + ROLE_LIST)
					|| StringUtils.equals(varImpl.getName(), outComeName + USER_LIST)){
				// The outcome name is cut from the front. For outcome "提交", the variable
				// "提交deptList" is stored under "deptList", the same text as the constant. The
				// value is the variable's evaluated init expression.
				varMap.put(varImpl.getName().substring(outComeName.length()), varImpl
						.getInitExpression().evaluate());
			}
		}
		return varMap;
	}

	/**
	 * 打开流程环境
	 */
	public void openEnv() {
		// Casts the engine to EnvironmentFactory to open an environment and keeps it in evn until
		// closeEnv.
		this.evn = ((EnvironmentFactory) this.workflowutil.processEngine)
				.openEnvironment();
	}

	/**
	 * 关闭流程环境
	 */
	public void closeEnv() {
		// Needs a prior openEnv. evn is cleared afterwards so the next openEnv starts from a fresh
		// environment.
		this.evn.close();
		this.evn = null;
	}

	/**
	 * 设置DAO对象
	 * @param publicDao
	 */
	@Autowired
	public void setPublicDao(PublicDao publicDao) {
		this.publicDao = publicDao;
	}

	//根据角色、部门、用户ID串查询可选人员
	@SuppressWarnings("unchecked")
	private List<PTUserBO> getUserByRoelDeptUserIds(String roleString,
			String deptString, String userString) {
		// Builds the HQL from whichever lists are present. With only roles "1,2" it reads: select
		// user from PTUserBO user , PTUserLRoleBO userRole where user.tid=userRole.userId and
		// userRole.roleId in (1,2). With both lists present, the two conditions are joined by
		// "and", so a user must hold a listed role and belong to a listed department.
		StringBuffer hql = new StringBuffer();
		hql.append("select user from PTUserBO user ");
		String condition_role = null;
		String condition_dept = null;
		if (StringUtils.isNotEmpty(roleString)) {
			hql.append(" , PTUserLRoleBO userRole ");
			condition_role = " user.tid=userRole.userId and userRole.roleId in ("
					+ roleString + ")";
		}
		if (StringUtils.isNotEmpty(deptString)) {
			hql.append(" , PTUserLDeptBO userDept ");
			condition_dept = " user.tid=userDept.userId and userDept.deptId in ("
					+ deptString + ") ";
		}
		if (StringUtils.isNotEmpty(condition_role)) {
			hql.append(" where " + condition_role);
		}
		if (StringUtils.isNotEmpty(condition_dept)) {
			if (StringUtils.isNotEmpty(condition_role)) {
				hql.append(" and " + condition_dept);
			} else {
				hql.append(" where " + condition_dept);
			}
		}
		//没有角色、部门条件时不按角色、部门选人
		List<PTUserBO> userByRolesDeptsList = condition_role == null && condition_dept == null ? new ArrayList<PTUserBO>()
				: this.publicDao.find(hql.toString());
		// Users named directly in userString are looked up on every call, whether or not role or
		// department lists were given.
		List<PTUserBO> userByUserIdsList = this.publicDao.find("from PTUserBO user where user.tid in ("+userString+")");
		// ListUtils.sum is the union minus the intersection, so a user returned by both queries
		// appears once, as judged by equals, in a newly built list.
		return (List<PTUserBO>) ListUtils.sum(userByRolesDeptsList, userByUserIdsList);
	}
}
