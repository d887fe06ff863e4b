package com.daldetec.rdp4j.workflow.task.service;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.workflow.common.model.PTDid;
import com.daldetec.rdp4j.workflow.common.model.PTEnd;
import com.daldetec.rdp4j.workflow.common.model.PTTodo;
import com.daldetec.rdp4j.workflow.common.util.WorkflowUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jbpm.api.ExecutionService;
import org.jbpm.api.HistoryService;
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
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Repository
//字段保存一次提交的流程实例、任务，每次调用使用新的实例
@Scope(value = "prototype", proxyMode = ScopedProxyMode.TARGET_CLASS)
public class CommitProcImpl implements InitializingBean {
	private static final Log logger = LogFactory.getLog(CommitProcImpl.class);
	//注入普通DAO容器内置对象
	private PublicDao publicDao;
	//注入流程引擎对象
	@Autowired
	public WorkflowUtil workflowutil;
	//流程执行接口
	private ExecutionService executionService;
	//本地任务接口对象
	private TaskService taskService;
	//本地历程接口类对象
	private HistoryService historyService;
	//流程环境
	private EnvironmentImpl evn;
	//流程定义仓库接口，包含查询，更新定义的方法
	private RepositoryService repositoryService;
	//流程执行实例类对象
	private ProcessInstance processInstance;
	//下一步处理任务类对象
	private Task nextTask;

	/**
	 * Spring calls this after workflowutil and publicDao are injected, so the process engine is
	 * reachable here. If fetching a service fails, the error is only logged and the services not
	 * yet fetched stay null, so a later commitProc fails inside its own try and returns an ERROR
	 * message.
	 */
	public void afterPropertiesSet() throws Exception {
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("提交草稿接口调用！");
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
	 * 将本地待办流转到下一节点
	 * @param nextUserId 下一节点处理人id
	 * @param nextStep 流转时提交的outcome名称
	 * @param todoUrl 待办URL 
	 * @param didUrl 已办url
	 * @param todoId 待办对象Id
	 * @param endUrl 办结url
	 * @return
	 */
	public String commitProc(Long nextUserId, String nextStep, String todoUrl,
			String didUrl, Long todoId, String endUrl) {
		//任务是否已完成
		boolean completed = false;
		// The outcome is reported as a string, not an exception: "OK" on success, otherwise text
		// beginning with "ERROR:" followed by the exception message.
		try {
			//条件参数集合
			List<Long> params = new ArrayList<Long>();
			params.add(todoId);
			//根据待办业务主键id获取待办对象
			PTTodo todo = (PTTodo) this.publicDao.findSingleResult(
					"from PTTodo todo where todo.id=?", params);
			//执行taskService.completeTask()来提交任务，参数是需要流转到的下个节点的出口名
			this.taskService.completeTask(todo.getTaskId(), nextStep);
			completed = true;
			// A finished instance may no longer be found by this runtime query, which is why the
			// test below treats null the same as ended.
			this.processInstance = this.executionService
					.createProcessInstanceQuery()
					.processInstanceId(todo.getProcInstId()).uniqueResult();
			//创建业务对象已办JavaBean对象
			PTDid myDid = new PTDid();
			BeanUtils.copyProperties(myDid, todo);
			//设置已办对象创建日期
			myDid.setCreateDate(new Date());
			//设置已办对象状态：1-有效；0-无效
			myDid.setStatu("1");
			//设置已办页面URL
			myDid.setUrl(didUrl);
			//将已办对象保存到已办表中
			this.publicDao.save(myDid);
			//更新待办对象为已读
			todo.setIsRead("1");
			//更新待办对象为无效
			todo.setStatu("0");
			this.publicDao.update(todo);
			//如果流程实例已结束
			if (this.processInstance == null || this.processInstance.isEnded()) {
				//条件参数集合
				List<Object> params1 = new ArrayList<Object>();
				params1.add(todo.getProcInstId());
				//根据流程实例id获取所有已办对象
				List<PTDid> didList = this.publicDao.find(
						"from PTDid did where did.procInstId=?", params1);
				//将所有已办对象封装为办结对象
				for (PTDid did : didList) {
					// Each did row of the instance becomes one end row carrying endUrl, and that
					// did row is then set invalid; for example, three did rows give three end
					// rows.
					PTEnd end = new PTEnd();
					BeanUtils.copyProperties(end, did);
					//设置办结dao对象时间
					end.setCreateDate(new Date());
					//设置办结面对URL
					end.setUrl(endUrl);
					//保存办结对象
					this.publicDao.save(end);
					//更新已办对象为无效
					did.setStatu("0");
					this.publicDao.update(did);
				}
				//如果流程没有结束
			} else {
				//根据流程实例id获取下个节点任务对象
				this.nextTask = this.taskService.createTaskQuery()
						.processInstanceId(this.processInstance.getId())
						.uniqueResult();
				//分配任务关本地待办给下一节点处理人
				this.taskService.assignTask(this.nextTask.getId(), String
						.valueOf(nextUserId));
				//创建待办对象
				PTTodo newToDo = new PTTodo();
				BeanUtils.copyProperties(newToDo, todo);
				//设置待办dao对象时间
				newToDo.setCreateDate(new Date());
				//设置待办dao对象的isread为0
				newToDo.setIsRead("0");
				//设置待办dao对象的发送人id
				newToDo.setSendUserId(todo.getUserId());
				//设置待办dao对象的状态为1
				newToDo.setStatu("1");
				//设置待办dao对象的taskid
				newToDo.setTaskId(this.nextTask.getId());
				//设置待办dao对象的taskname
				newToDo.setTaskName(this.nextTask.getName());
				//设置待办dao对象的userid
				newToDo.setUserId(nextUserId);
				//设置待办dao对象的url
				newToDo.setUrl(todoUrl);
				//保存待办dao对象
				this.publicDao.save(newToDo);
			}
			return "OK";
		} catch (Exception e) {
			//打印异常
			e.printStackTrace();
			if (logger.isErrorEnabled()) {
				logger.error("ERROR:");
			}
			//任务完成后失败时回滚本次提交已写入的记录（调用方的事务随之回滚）
			if (completed) {
				// currentTransactionStatus needs a Spring-managed transaction around this call.
				// Marking it rollback-only makes the caller's transaction roll back at commit
				// rather than here, and the error string is still returned.
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			}
			//捕获到异常，返回提示信息
			return "ERROR:流程提交失败！错误信息：" + e.getMessage();
		}
	}

	/**
	 * 设置DAO对象
	 * @param publicDao
	 */
	@Autowired
	public void setPublicDao(PublicDao publicDao) {
		this.publicDao = publicDao;
	}
}
