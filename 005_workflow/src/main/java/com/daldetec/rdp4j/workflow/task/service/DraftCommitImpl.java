package com.daldetec.rdp4j.workflow.task.service;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.workflow.common.model.PTDid;
import com.daldetec.rdp4j.workflow.common.model.PTDraft;
import com.daldetec.rdp4j.workflow.common.model.PTErrorLog;
import com.daldetec.rdp4j.workflow.common.model.PTTodo;
import com.daldetec.rdp4j.workflow.common.util.DateStringUtil;
import com.daldetec.rdp4j.workflow.common.util.WorkflowUtil;
import com.daldetec.rdp4j.workflow.common.vo.DraftCommitVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jbpm.api.ExecutionService;
import org.jbpm.api.HistoryService;
import org.jbpm.api.ProcessDefinition;
import org.jbpm.api.ProcessInstance;
import org.jbpm.api.RepositoryService;
import org.jbpm.api.TaskService;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.env.EnvironmentImpl;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Repository;

@Repository
//字段保存一次提交的流程实例、任务，每次调用使用新的实例
@Scope(value = "prototype", proxyMode = ScopedProxyMode.TARGET_CLASS)
public class DraftCommitImpl implements InitializingBean {
	//日志
	private static final Log logger = LogFactory.getLog(DraftCommitImpl.class);
	//流程引擎
	@Autowired
	public WorkflowUtil workflowutil;
	//DAO通用对象
	private PublicDao publicDao;
	//jBPM执行流程service接口类
	private ExecutionService executionService;
	//jBPM处理任务类对象
	private TaskService taskService;
	//jBPM历史服务对象
	private HistoryService historyService;
	//流程容器类
	private EnvironmentImpl evn;
	//存储服务(Repository Service) 服务负责管理[流程定义]，查询流程定义（ProcessDefinitionQuery）
	private RepositoryService repositoryService;
	//流程定义
	private ProcessDefinition processDefinition;
	//流程类
	private ProcessInstance processInstance;
	//当前处理任务对象
	private Task currentTask;
	//下一节点处理任务对象
	private Task nextTask;

	/**
	 * Fetches the four engine services from workflowutil after injection. On failure it writes a
	 * PTErrorLog row through publicDao, which Spring has already injected when it calls this
	 * method, and does not rethrow, so the bean is still created.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		try {
			//是否启动debug日志
			if (logger.isDebugEnabled()) {
				logger.debug("提交草稿接口调用！");
			}
			//存储服务(Repository Service) 服务负责管理[流程定义]
			this.repositoryService = workflowutil.processEngine
					.getRepositoryService();		
			//获取流程执行服务(execution Service) 一旦流程定义好了，我们就可以开始传递['流程实例']，将参数数据传入，开始流程
			this.executionService = workflowutil.processEngine
					.getExecutionService();
			//获取任务服务(Task Service) 参与者可以通过任务列表取得自己的任务。
			this.taskService = workflowutil.processEngine
					.getTaskService();
			//获取历史服务(History Service)
			this.historyService = workflowutil.processEngine
					.getHistoryService();
		} catch (Exception e) {
			String message = "ERROR:提交草稿失败，DraftCommitImpl初始化失败.错误信息＝"
					+ e.getMessage();
			if (logger.isDebugEnabled()) {
				logger.debug(message);
			}
			PTErrorLog errorLog = new PTErrorLog();
			errorLog.setLogDate(DateStringUtil.getCurrentDateStr());
			errorLog.setLogMessage(message);
			errorLog.setMethodName(getClass().getName()
					+ "afterPropertiesSet()");
			this.publicDao.save(errorLog);
		}
	}

	/**
	 * 提交草稿并启动流程
	 * @param vo
	 * @return
	 */
	public String draftCommit(DraftCommitVo vo){
		// Stays null on success, so a null return means the commit went through and any non-null
		// value is the ERROR text built in the catch.
		String message = null;
		// startProcess sets processInstance and processDefinition, toNextNode sets currentTask and
		// nextTask, and the three record builders read those fields. Only startProcess and
		// toNextNode rethrow. createDID, createTODO and delDraft log their own failures and return
		// normally, so such failures leave the returned value null.
		try {
			//启动流程
			startProcess(vo);
			//如果流程实例不为空，将流程跳转到下个节点
			if (this.processInstance != null) {
				toNextNode(vo);
				//如果当前节点不为空，保存doc信息，删除草稿，新建待办
				if (this.currentTask != null) {
					//创建已办业务对象
					createDID(vo);
					//创建待办业务对象
					createTODO(vo);
					//删除草稿
					delDraft(vo);
				}
			}
		} catch (Exception e) {
			message = "ERROR:提交草稿失败！错误信息：" + e.getMessage();
			if (logger.isDebugEnabled()) {
				logger.error(message);
			}
			// startProcess and toNextNode each save their own PTErrorLog row before rethrowing, so
			// a failure in either produces two rows, the second one written here.
			PTErrorLog errorLog = new PTErrorLog();
			errorLog.setLogDate(DateStringUtil.getCurrentDateStr());
			errorLog.setLogMessage(message);
			//启动流程失败时没有流程实例
			if (this.processInstance != null) {
				errorLog.setProcInstId(this.processInstance.getId());
				errorLog.setProcInstName(this.processInstance.getName());
			}
			errorLog.setMethodName(getClass().getName() + "draftCommit()");
			this.publicDao.save(errorLog);
		}
		return message;
	}

	/**
	 * 启动流程过程
	 * @param vo
	 */
	private void startProcess(DraftCommitVo vo) {
		// The committer's id goes in as the string variable "assignee", for example 42 becomes
		// "42". toNextNode later finds the first task by the same string form of currentUserId, so
		// the two must stay consistent.
		try {
			//定义流程变量
			Map<String, Object> vars = new HashMap<String, Object>();
			//流程执行下个节点的参数
			vars.put("assignee",vo.getCurrentUserId()+"");
			//根据流程定义key值获取流程的实例
			this.processInstance =this.executionService.startProcessInstanceByKey(vo.getProcInstKey(),vars);
			// The definition is fetched only for its name, which createDID and createTODO store as
			// procInstName.
			this.processDefinition = this.repositoryService
					.createProcessDefinitionQuery().processDefinitionId(
							this.processInstance
									.getProcessDefinitionId()).uniqueResult();
		} catch (Exception e) {
			if (logger.isDebugEnabled()) {
				logger.error("启动流程失败！错误信息" + e.getMessage());
			}
			PTErrorLog errorLog = new PTErrorLog();
			errorLog.setLogDate(DateStringUtil.getCurrentDateStr());
			errorLog.setLogMessage("启动流程失败！错误信息" + e.getMessage());
			errorLog.setMethodName(getClass().getName()
					+ "startProcess()");
			this.publicDao.save(errorLog);
			//启动失败由draftCommit返回错误信息
			throw new RuntimeException("启动流程失败！错误信息" + e.getMessage(), e);
		}
	}

	/**
	 * 将流程调转到下个节点
	 * @param vo
	 */
	private void toNextNode(DraftCommitVo vo) {
		// Finds the committer's open task and completes it with outcome nextStep. It then expects
		// exactly one open task on the instance and assigns it to nextNodeUserId as a string; for
		// example, 15 becomes assignee "15".
		try {
			Map<String, DraftCommitVo> taskVars = new HashMap<String, DraftCommitVo>();
			taskVars.put("taskVars", vo);
			//根据流程实例化id获取草稿节点任务对象
			this.currentTask = this.taskService.createTaskQuery()
					.processInstanceId(this.processInstance.getId())
					.assignee(String.valueOf(vo.getCurrentUserId()))
					.uniqueResult();
			//完成草稿任务，将流程跳转到下个节点
			this.taskService.completeTask(this.currentTask.getId(),
					vo.getNextStep());
			//根据流程实例化id获取下个节点任务对象
			this.nextTask = this.taskService.createTaskQuery()
					.processInstanceId(this.processInstance.getId())
					.uniqueResult();
			//提交下个节点任务对象，并且设置处理人
			this.taskService.assignTask(this.nextTask.getId(), String
					.valueOf(vo.getNextNodeUserId()));
		} catch (Exception e) {
			if (logger.isErrorEnabled()) {
				logger.error("完成任务失败！错误信息" + e.getMessage(), e);
			}
			PTErrorLog errorLog = new PTErrorLog();
			errorLog.setLogDate(DateStringUtil.getCurrentDateStr());
			errorLog.setLogMessage("完成任务失败！错误信息" + e.getMessage());
			// processInstance is available here because draftCommit calls this method only after
			// startProcess has returned.
			errorLog.setProcInstId(this.processInstance.getId());
			errorLog.setProcInstName(this.processInstance.getName());
			errorLog.setMethodName(getClass().getName() + "toNextNode()");
			this.publicDao.save(errorLog);
			//任务未完成或未分配时不建已办、待办，不删草稿，由draftCommit返回错误信息
			throw new RuntimeException("完成任务失败！错误信息" + e.getMessage(), e);
		}
	}

	/**
	 * 创建已办信息
	 * @param vo
	 */
	private void createDID(DraftCommitVo vo) {
		// Records the task just completed as done by the committer. Task id and name come from
		// currentTask, procInstName from the definition name, and the status is "1" (valid).
		try {
			PTDid did = new PTDid();
			//设置已办对象的创建时间
			did.setCreateDate(new Date());
			//设置已办对象的起草时间
			did.setDraftDate(vo.getDraftDate());
			//设置已办对象的起草人ID
			did.setDraftUserId(vo.getDraftUserId());
			//设置已办对象的OID
			did.setHeadId(vo.getHeadId());
			//设置已办对象的流程实例ID
			did.setProcInstId(this.processInstance.getId());
			//设置已办对象流程实例的名字
			did.setProcInstName(this.processDefinition.getName());
			//设置已办对象的任务ID
			did.setTaskId(this.currentTask.getId());
			//设置已办对象的OID的TYPE
			did.setHeadType(vo.getHeadType());
			//设置已办对象的状态为有效
			did.setStatu("1");
			//设置已办的任务任务名
			did.setTaskName(this.currentTask.getName());
			//设置已办对象的子系统
			did.setSubsystem(vo.getSubSystem());
			//设置已办对象的回执ID
			did.setSheetId(vo.getSheetId());
			//设置已办对象的标题
			did.setTitle(vo.getTitle());
			//设置已办对象的操作人Id
			did.setUserId(vo.getCurrentUserId());
			//设置已办对象的URL
			did.setUrl(vo.getDidUrl());
			//保存已办对象
			this.publicDao.save(did);
		} catch (Exception e) {
			e.printStackTrace();
			if (logger.isErrorEnabled()) {
				logger.error("创建已办失败！错误信息" + e.getMessage(), e);
			}
			PTErrorLog errorLog = new PTErrorLog();
			errorLog.setLogDate(DateStringUtil.getCurrentDateStr());
			errorLog.setLogMessage("创建已办失败！错误信息" + e.getMessage());
			errorLog.setProcInstId(this.processInstance.getId());
			errorLog.setProcInstName(this.processInstance.getName());
			errorLog.setMethodName(getClass().getName() + "createDID()");
			this.publicDao.save(errorLog);
		}
	}

	/**
	 * 创建待办任务
	 * @param vo
	 */
	private void createTODO(DraftCommitVo vo) {
		try {
			//定义待办任务对象
			PTTodo toDo = new PTTodo();
			//设置创建日期
			toDo.setCreateDate(new Date());
			//设置起草日期
			toDo.setDraftDate(vo.getDraftDate());
			//设置起草人Id
			toDo.setDraftUserId(vo.getCurrentUserId());
			//设置OID
			toDo.setHeadId(vo.getHeadId());
			//设置OIDTYPE
			toDo.setHeadType(vo.getHeadType());
			//设置流程Instid
			toDo.setProcInstId(this.processInstance.getId());
			//设置流程实例名称
			toDo.setProcInstName(this.processDefinition.getName());
			//设置发送人ID
			toDo.setSendUserId(vo.getCurrentUserId());
			//设置标题
			toDo.setTitle(vo.getTitle());
			//设置子系统
			toDo.setSubsystem(vo.getSubSystem());
			//设置回执ID
			toDo.setSheetId(vo.getSheetId());
			//设置状态为有效
			toDo.setStatu("1");
			//设置UserId
			toDo.setUserId(vo.getNextNodeUserId());
			//设置草稿的下个处理任务ID
			toDo.setTaskId(this.nextTask.getId());
			//设置草稿的下个处理任务名称
			toDo.setTaskName(this.nextTask.getName());
			//设置草稿的下个处理URL
			toDo.setUrl(vo.getToDoUrl());
			//设置待办为未读
			toDo.setIsRead("0");
			//保存待办信息
			this.publicDao.save(toDo);
		} catch (Exception e) {
			e.printStackTrace();
			if (logger.isErrorEnabled()) {
				logger.error("创建待办失败！错误信息" + e.getMessage(), e);
			}
			PTErrorLog errorLog = new PTErrorLog();
			errorLog.setLogDate(DateStringUtil.getCurrentDateStr());
			errorLog.setLogMessage("创建待办失败！错误信息" + e.getMessage());
			errorLog.setProcInstId(this.processInstance.getId());
			errorLog.setProcInstName(this.processInstance.getName());
			errorLog.setMethodName(getClass().getName() + "createTODO()");
			this.publicDao.save(errorLog);
		}
	}

	/**
	 * 删除草稿
	 * @param vo
	 * @return
	 */
	private PTDraft delDraft(DraftCommitVo vo) {
		// Retires the draft by headId. A found draft gets the submitted title and state "0".
		// Otherwise a new draft row is built from the vo and saved already in state "0", so a
		// draft record exists either way.
		try {
			//接收查询参数
			List<String> params = new ArrayList<String>();
			//封装查询参数
			params.add(vo.getHeadId());
			//根据OID取得草稿信息
			PTDraft draft = (PTDraft) this.publicDao
					.findSingleResult(
							"from PTDraft draft where draft.headId=?",
							params);
			if (draft != null) {
				//设置起草草稿标题
				draft.setTitle(vo.getTitle());
				//设置状态为无效
				draft.setState("0");
				//保存草稿信息
				this.publicDao.update(draft);
			} else {
				//创建草稿信息
				draft = new PTDraft();
				//设置草稿创建日期
				draft.setCreateDate(new Date());
				//设置草稿起草日期
				draft.setDraftDate(vo.getDraftDate());
				//设置草稿头的ID
				draft.setHeadId(vo.getHeadId());
				//设置草稿的头Type
				draft.setHeadType(vo.getHeadType());
				//设置草稿任务为无效
				draft.setState("0");
				//设置草稿的任务管理系统
				draft.setSubsystem(vo.getSubSystem());
				//设置草稿的标题
				draft.setTitle(vo.getTitle());
				//设置草稿的任务的URL
				draft.setUrl(vo.getDraftUrl());
				//设置草稿的任务基于那个用户ID
				draft.setUserId(vo.getCurrentUserId());
				//保存草稿信息
				this.publicDao.save(draft);
			}
			return draft;
		} catch (Exception e) {
			if (logger.isErrorEnabled()) {
				logger.error("删除草稿失败！错误信息" + e.getMessage(), e);
			}
			PTErrorLog errorLog = new PTErrorLog();
			errorLog.setLogDate(DateStringUtil.getCurrentDateStr());
			errorLog.setLogMessage("删除草稿失败！错误信息" + e.getMessage());
			errorLog.setProcInstId(this.processInstance.getId());
			errorLog.setProcInstName(this.processInstance.getName());
			errorLog.setMethodName(getClass().getName() + "delDraft()");
			this.publicDao.save(errorLog);
			if (logger.isErrorEnabled()) {
				logger.error("删除草稿成功！");
			}
		}
		// Reached only after the catch has logged a failure; a successful run returns the draft
		// above.
		return null;
	}

	/**
	 * 设置DAO的数据访问对象
	 * @param publicDao
	 */
	@Autowired
	public void setPublicDao(PublicDao publicDao) {
		this.publicDao = publicDao;
	}
}
