package com.daldetec.rdp4j.workflow.task.service;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.workflow.common.model.PTTodo;
import com.daldetec.rdp4j.workflow.common.util.WorkflowUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jbpm.api.ExecutionService;
import org.jbpm.api.HistoryService;
import org.jbpm.api.ProcessDefinition;
import org.jbpm.api.RepositoryService;
import org.jbpm.api.TaskService;
import org.jbpm.api.model.Activity;
import org.jbpm.api.model.Transition;
import org.jbpm.pvm.internal.env.EnvironmentFactory;
import org.jbpm.pvm.internal.env.EnvironmentImpl;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Repository;

/**
 * GetNextStep 实现类
 *
 */
@Repository("getNextStepImpl")
//字段保存一次调用打开的流程环境，每次调用使用新的实例
@Scope(value = "prototype", proxyMode = ScopedProxyMode.TARGET_CLASS)
public class GetNextStepImpl implements InitializingBean {

	private static final Log logger = LogFactory.getLog(GetNextStepImpl.class);
	
	private PublicDao publicDao;
	
	@Autowired
	public WorkflowUtil workflowutil;
	
	private ExecutionService executionService;
	private TaskService taskService;
	private HistoryService historyService;
	private EnvironmentImpl evn;
	private RepositoryService repositoryService;
	
	/**
	 * Runs once after injection. Errors are printed and logged but not rethrown, so the bean still
	 * comes up with whichever service fields were already assigned.
	 */
	public void afterPropertiesSet() throws Exception {
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("获取可选路径接口调用！");
			}
			repositoryService = workflowutil.processEngine.getRepositoryService();
			executionService = workflowutil.processEngine.getExecutionService();
			taskService = workflowutil.processEngine.getTaskService();
			historyService = workflowutil.processEngine.getHistoryService();
			
		}  catch (Exception e) {
			e.printStackTrace();
			if (logger.isErrorEnabled()) {
				logger.error("ERROR:GetNextStepImpl初始化失败");
			}
		}
	}
	
	/**
	 * getNextStep 获取待办对应任务的所有可选路径
	 * @param todoId 待办id
	 * @return
	 */
	public Set<String> getNextStep(Long todoId){
		
		List<Long> params = new ArrayList<Long>();
		params.add(todoId);
		PTTodo todo = (PTTodo)publicDao.findSingleResult("from PTTodo todo where todo.id=?", params);
		
		return taskService.getOutcomes(todo.getTaskId());
		
	}
	
	/**
	 * getNextSetp 获取可选路径
	 * 参数processDefinitionKey表示 流程定义Key
	 * 画草稿节点到下一个节点之间所有的路径（不包括自身路径，如果下一个节点是画草稿节点，则会得到自身节点）
	 * @return
	 */
	public List<String> getNextSetp(String processDefinitionKey) {
		 // Opened before the query and the model walk; the finally block below closes it even when
		 // a lookup throws.
		 this.openEnv();
		 try {
		 //根据key获取最新的流程定义
		 ProcessDefinition pd = repositoryService.createProcessDefinitionQuery()
 	    		.processDefinitionKey(processDefinitionKey)
 	    		.orderDesc("versionProperty.longValue")
 	    		.list().get(0);
	     
	     //获取开始的节点
	     List<String> startActivityNames = repositoryService.getStartActivityNames(pd.getId());
	     ProcessDefinitionImpl pdImpl = (ProcessDefinitionImpl) pd;
	     Activity activity = pdImpl.getActivity(startActivityNames.get(0));
	     //获取开始节点所指向的下一个草稿节点
   	     Activity draftActivity = (activity.getOutgoingTransitions().get(0)).getDestination();
	     //获取草稿节点所有的转出
	     List<Transition> transitionList = draftActivity.getOutgoingTransitions();
	     //存储草稿节点到下一个节点的路径
	     List<String> outComes = new ArrayList<String>();
	     //草稿节点到下一个节点之间所有的路径（不包括自身路径，如果下一个节点是画草稿节点，则会得到自身节点）
	     for (Transition ts : transitionList) {
	    	 // Names are collected in transition order, so two transitions into the same node
	    	 // yield that name twice.
	    	 String outComeName = ts.getDestination().getName();//得到目标节点名字
	    	 outComes.add(outComeName);
	     }
		 return outComes;
		 } finally {
		 	this.closeEnv();
		 }
	   
	}
	
	public void openEnv() {
		evn = ((EnvironmentFactory)workflowutil.processEngine).openEnvironment();
	}
	
	/**
	 * Must follow openEnv, because evn is null otherwise. Resetting it to null here keeps a closed
	 * environment from being reused.
	 */
	public void closeEnv() {
		evn.close();
		evn = null;
	}
	
	@Autowired
	public void setPublicDao(PublicDao publicDao) {
		this.publicDao = publicDao;
	}
	
}
