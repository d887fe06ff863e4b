/*
 * A Struts 2 action that serves a user's workflow screens: drafts, to-do tasks, handled tasks and
 * ended process instances. It can also deploy a jBPM process definition and look up who may take
 * part in the next task. Request values such as taskId, outCome, pdFileName, paginator and
 * taskqueryvo can be bound through the setters before an action method runs. Each action method
 * fills request attributes, session attributes or the shared pagedList, then returns a result name
 * that maps to a view. queryString instead writes JSON straight to the response and returns null.
 */
package com.daldetec.rdp4j.workflow.task.action;

import com.daldetec.rdp4j.common.util.BodyListToJSON;
import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.common.util.UserThreadLocal;
import com.daldetec.rdp4j.common.web.action.CommonAction;
import com.daldetec.rdp4j.common.web.vo.CommonBO;
import com.daldetec.rdp4j.workflow.common.model.PTDid;
import com.daldetec.rdp4j.workflow.common.model.PTDraft;
import com.daldetec.rdp4j.workflow.common.util.WorkflowUtil;
import com.daldetec.rdp4j.workflow.common.vo.ProcessInstanceVO;
import com.daldetec.rdp4j.workflow.common.vo.TaskVO;
import com.daldetec.rdp4j.workflow.task.service.PTTodoBS;
import com.daldetec.rdp4j.workflow.task.ucc.IUserTaskUCC;
import com.daldetec.rdp4j.workflow.task.vo.TaskQueryVO;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpSession;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts2.ServletActionContext;
import org.jbpm.api.NewDeployment;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The Class UserTaskAction.<br>
 */
public class UserTaskAction  extends CommonAction{

	/**
	 * Filter criteria handed to the paged to-do query in queryString.
	 */
	private TaskQueryVO taskqueryvo = new TaskQueryVO();
	/**
	 * Gets the taskqueryvo.
	 * 
	 * @return the taskqueryvo
	 */

	public TaskQueryVO getTaskqueryvo() {
		return taskqueryvo;
	}

	/**
	 * Sets the taskqueryvo.
	 * 
	 * @param taskqueryvo
	 *            the new taskqueryvo
	 */
	public void setTaskqueryvo(TaskQueryVO taskqueryvo) {
		this.taskqueryvo = taskqueryvo;
	}
	/**
	 * queryString passes this to the paged query, then reads its page count, current page and
	 * total count into the JSON it sends.
	 */
	private Paginator paginator = new Paginator();

	


	/**
	 * These serve two purposes: suffixes for process-definition variable names and session
	 * attribute keys. For a next task named "approve", the department variable read is
	 * "approvedeptList".
	 */
	public static final java.lang.String DEPT_LIST = "deptList";
	public static final java.lang.String ROLE_LIST = "roleList";
	public static final java.lang.String USER_LIST = "userList";
	
	private static final String RESULT_DRAFTS = "drafts";
	private static final String RESULT_TODO_TASKS = "todoTasks";
	private static final String RESULT_HISTORY_ACTIVE_TASKS = "historyActiveTasks";
	private static final String RESULT_HISTORY_ENDED_TASKS = "historyEndedTasks";
	
	@Autowired
	private IUserTaskUCC userTaskUCC;
	@Autowired
	WorkflowUtil workflowutil;
	@Autowired
	PTTodoBS pTTodoBS;
	/**
	 * These start as empty strings, not null, so they stay empty when no request value is bound.
	 */
	String taskId = "";
	String outCome = "";
	String pdFileName = "";
	
	
	/**
	 * Shared by findTodoTasks and findHistoryEndedTasks, so it holds whichever list was stored
	 * last.
	 */
	private PageableList pagedList = new PageableList();
	private List<TaskVO> taskList = new ArrayList<TaskVO>();
	private IUser user;
	
	private List<ProcessInstanceVO> procInstList = new ArrayList<ProcessInstanceVO>();

	/**
	 * pdFileName must name a resource on the classpath. The builder from createDeployment is
	 * deployed as soon as that resource is added.
	 */
	public String deployPD() {

		// create a new deployment object
		NewDeployment deployment = workflowutil.repositoryService.createDeployment();
		// deploy the process definition file from the classpath
		deployment.addResourceFromClasspath(pdFileName).deploy();

		return "deployPD";

	}
	
	
	/**
	 * 我的草稿箱.
	 * 
	 * @return the string
	 */
	public String findDrafts() {
		// The user comes from a thread-local. A missing user fails fast with a RuntimeException
		// rather than a NullPointerException at getUserTid.
		user = UserThreadLocal.get();
		if (user == null) {
			logger.error("Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
			throw new RuntimeException("Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
		}
		// Drafts are looked up by the current user's tid and exposed to the view as the request
		// attribute "draftList".
		List<PTDraft> draftList = userTaskUCC.findDrafts(user.getUserTid());
		
		request.setAttribute("draftList", draftList);
		return RESULT_DRAFTS;
	}


	/**
	 * 我的待办列表.
	 * 
	 * @return the string
	 */
	public String findTodoTasks() {
		
		// Unlike findDrafts, this passes no user id to the service. The list goes into pagedList,
		// where getTasks reads it.
		taskList = userTaskUCC.findTodoTasks();		
		pagedList.setResults(taskList);
		
		return RESULT_TODO_TASKS;
	}
	
	
	/**
	 * 我的历史 查看办过的流程.
	 * 
	 * @return the string
	 */
	public String findHistoryActiveTasks() {
		// Same thread-local check as findDrafts, needed before getUserTid is called.
		user = UserThreadLocal.get();
		if (user == null) {
			logger.error("Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
			throw new RuntimeException("Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
		}
		List<PTDid> didList = userTaskUCC.findDidListByUserId(user.getUserTid());
		
		request.setAttribute("didList", didList);
		
		return RESULT_HISTORY_ACTIVE_TASKS;
	}

	
	/**
	 * 我的历史 查看办结流程.
	 * 
	 * @return the string
	 */
	public String findHistoryEndedTasks(){
		
		// The ended instances replace whatever pagedList held, and getProcessInstances reads them
		// from there.
		procInstList = userTaskUCC.findEndedProcessInstances();
		pagedList.setResults(procInstList);
		
		return RESULT_HISTORY_ENDED_TASKS;
	}
	
		
	/**
	 * This and getProcessInstances return the same list, namely whatever the last find method
	 * stored.
	 */
	public List<?> getTasks(){
		return this.pagedList.getResults();
	}
	
	public List<?> getProcessInstances(){
		return this.pagedList.getResults();
	}

	/**
	 * 拿到办理的节点名称 得到部门，人员,角色.
	 * 
	 * @return the participation list
	 */
	public String getParticipationList() {
		
		System.out.println("==========getParticipationList=======");
		System.out.println("taskId============================="+taskId);
		System.out.println("outCome============================="+outCome);

		String deptList;
		String roleList;
		String userList;

		// The next task's name depends on both the current task and the chosen outcome. The
		// process definition is then fetched once per variable lookup, three times in all.
		String nextTaskName = workflowutil.getNextTaskName(taskId,outCome);
		deptList = workflowutil.getPDVariableValue(workflowutil.getProcessDefinitionByTaskId(taskId),
						nextTaskName + DEPT_LIST);
		roleList = workflowutil.getPDVariableValue(workflowutil
				.getProcessDefinitionByTaskId(taskId), nextTaskName + ROLE_LIST);
		userList = workflowutil
				.getPDVariableValue(workflowutil.getProcessDefinitionByTaskId(taskId),
						nextTaskName + USER_LIST);
		
		System.out.println("==========getParticipationList=======");
		System.out.println("userList============================="+userList);
		System.out.println("roleList============================="+roleList);
		System.out.println("deptList============================="+deptList);
		
		// The lists go into the session, not the request, so they remain available to later
		// requests until they are overwritten.
		HttpSession session = ServletActionContext.getRequest()
				.getSession();
		session.setAttribute(USER_LIST, userList);
		session.setAttribute(ROLE_LIST, roleList);
		session.setAttribute(DEPT_LIST, deptList);

		return "participationList";
	}
	


	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getOutCome() {
		return outCome;
	}

	public void setOutCome(String outCome) {
		this.outCome = outCome;
	}

	public String getPdFileName() {
		return pdFileName;
	}

	public void setPdFileName(String pdFileName) {
		this.pdFileName = pdFileName;
	}


	/**
	 * Returns only the view name. The view gets its data from getMyTodo, which queries the service
	 * again each time it is read.
	 */
	public String findMyTodo(){

		return "todoList";
	}
	
	public List<?> getMyTodo(){
		return pTTodoBS.findMyTodoList();
	}
	

	public String queryString() {
		String josnStr = null;	
		// The paged query receives paginator and taskqueryvo. The paginator's counts are read
		// afterwards for the JSON envelope.
		List<TaskVO> list = pTTodoBS.findMyTodoList_page(paginator,taskqueryvo);
		System.out.println(list.size()+"======================");
		// Copying into a CommonBO array requires every TaskVO to be a CommonBO. Otherwise toArray
		// throws ArrayStoreException.
		CommonBO[] boArray = new CommonBO[list.size()];
		list.toArray(boArray);
		josnStr = BodyListToJSON.getJSON(boArray, paginator.getPageCount(), paginator.getCurrentPage(), paginator.getCount());
		// The raw JSON is post-processed so that user ids become names and counter-sign counts are
		// added.
		josnStr=generateUrl(josnStr, "title", "url");
		// The encoding is set before getWriter is called so that it applies to the writer.
		response.setCharacterEncoding("UTF-8"); 
		try {
			response.getWriter().print(josnStr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returning null tells the framework not to render a result, because the body has already
		// been written.
		return null;
	}
	/**
	 * Parses the JSON, walks its "rows" array and edits each row in place before serialising it
	 * back.
	 */
	public String generateUrl(String jsonString, String viewColomnName,
			String urlColomnName) {
		JSONObject data = JSONObject.fromObject(jsonString);
		if (data != null) {
			JSONArray rows = data.getJSONArray("rows");
			for (Object object : rows.toArray()) {
				try {
					String obj = (String) PropertyUtils.getProperty(object,
							viewColomnName);					
					String url = (String) PropertyUtils.getProperty(object,
							urlColomnName);
					// This local shadows the taskId field only within the loop body.
					String taskId = (String) PropertyUtils.getProperty(object,
							"taskId");
					String procInstId = (String) PropertyUtils.getProperty(
							object, "procInstId");
					String draftUserId = PropertyUtils
							.getProperty(object, "draftUserId").toString();
					// An id that is not numeric makes new Long throw NumberFormatException. None
					// of the catch blocks below handles it, so it ends the whole call.
					String draftUserName = pTTodoBS
							.getUserNameById(new Long(draftUserId));

					
					String sendUserId = PropertyUtils
							.getProperty(object, "sendUserId").toString();
					String sendUserName = pTTodoBS
							.getUserNameById(new Long(sendUserId));
							
					// Both counts are looked up by process instance id and stored as strings.
					String unFinishCounterSignCounr=String.valueOf(pTTodoBS.getUnfinishCounterSign(procInstId));
					String finishedCounterSignCounr=String.valueOf(pTTodoBS.getfinishedCounterSign(procInstId));
					
					// The names overwrite the id values under the same keys, so clients read a
					// name where the id was. The counts are added under two new keys.
					PropertyUtils.setProperty(object, "draftUserId", draftUserName);
					PropertyUtils.setProperty(object, "sendUserId", sendUserName);	
					PropertyUtils.setProperty(object, "unFinishCounterSignCounr", unFinishCounterSignCounr);	
					PropertyUtils.setProperty(object, "finishedCounterSignCounr", finishedCounterSignCounr);	
				} catch (IllegalAccessException ex) {
					// Reflection failures are logged and the loop moves on to the next row. That
					// row keeps any changes already made before the failure.
					Logger.getLogger(BodyListToJSON.class.getName()).log(Level.SEVERE,
							null, ex);
				} catch (InvocationTargetException ex) {
					Logger.getLogger(BodyListToJSON.class.getName()).log(Level.SEVERE,
							null, ex);
				} catch (NoSuchMethodException ex) {
					Logger.getLogger(BodyListToJSON.class.getName()).log(Level.SEVERE,
							null, ex);
				}
			}
		}
		// Returns the edited rows serialised back to a JSON string.
		return data.toString();
	}

	public Paginator getPaginator() {
		return paginator;
	}

	public void setPaginator(Paginator paginator) {
		this.paginator = paginator;
	}


	
    
	
	public IUserTaskUCC getUserTaskUCC() {
		return userTaskUCC;
	}

	public void setUserTaskUCC(IUserTaskUCC userTaskUCC) {
		this.userTaskUCC = userTaskUCC;
	}


	public WorkflowUtil getWorkflowutil() {
		return workflowutil;
	}


	public void setWorkflowutil(WorkflowUtil workflowutil) {
		this.workflowutil = workflowutil;
	}
	
	public PTTodoBS getPTTodoBS() {
		return pTTodoBS;
	}


	/**
	 * The parameter name differs from the field, so no this qualifier is needed here.
	 */
	public void setPTTodoBS(PTTodoBS todoBS) {
		pTTodoBS = todoBS;
	}


	public PageableList getPagedList() {
		return pagedList;
	}


	public void setPagedList(PageableList pagedList) {
		this.pagedList = pagedList;
	}


	public List<TaskVO> getTaskList() {
		return taskList;
	}


	public void setTaskList(List<TaskVO> taskList) {
		this.taskList = taskList;
	}

	public IUser getUser() {
		return user;
	}


	public void setUser(IUser user) {
		this.user = user;
	}

	
	public List<ProcessInstanceVO> getProcInstList() {
		return procInstList;
	}


	public void setProcInstList(List<ProcessInstanceVO> procInstList) {
		this.procInstList = procInstList;
	}


	
}
