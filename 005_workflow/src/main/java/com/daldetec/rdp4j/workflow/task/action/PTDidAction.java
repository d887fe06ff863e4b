/*
 * Serves the list of tasks the current user has already handled. findDids only checks for a
 * thread-bound user and names the page. queryString, called separately for the data, pages the
 * tasks through PTDidUCC and turns them into JSON. It then passes the JSON through generateUrl,
 * which uses PTTodoBS to swap user ids for names and refresh each row's next-step name, and writes
 * the result straight to the response.
 */
package com.daldetec.rdp4j.workflow.task.action;

import com.daldetec.rdp4j.common.util.BodyListToJSON;
import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.common.util.UserThreadLocal;
import com.daldetec.rdp4j.common.web.action.CommonAction;
import com.daldetec.rdp4j.common.web.vo.CommonBO;
import com.daldetec.rdp4j.workflow.common.model.PTDid;
import com.daldetec.rdp4j.workflow.common.model.PTTodo;
import com.daldetec.rdp4j.workflow.common.util.WorkflowUtil;
import com.daldetec.rdp4j.workflow.task.service.PTTodoBS;
import com.daldetec.rdp4j.workflow.task.ucc.PTDidUCC;
import com.daldetec.rdp4j.workflow.task.vo.TaskQueryVO;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.beanutils.PropertyUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 
 * 已办Action
 * 
 */
public class PTDidAction extends CommonAction {

	@Autowired
	private PTDidUCC didUCC;
	@Autowired
	WorkflowUtil workflowutil;// 流程工具类
	private Paginator paginator = new Paginator();

	private String subSystem;

	private TaskQueryVO taskqueryvo = new TaskQueryVO();

	public TaskQueryVO getTaskqueryvo() {
		return taskqueryvo;
	}

	public void setTaskqueryvo(TaskQueryVO taskqueryvo) {
		this.taskqueryvo = taskqueryvo;
	}

	@Autowired
	PTTodoBS pTTodoBS;

	public PTTodoBS getPTTodoBS() {
		return pTTodoBS;
	}

	public void setPTTodoBS(PTTodoBS todoBS) {
		pTTodoBS = todoBS;
	}

	/**
	 * 校验当前用户并跳转到已办事项页面
	 * 
	 * @return
	 */
	public String findDids() {
		IUser user = UserThreadLocal.get();
		// With no user bound to the thread the request fails with a RuntimeException instead of
		// showing the page.
		if (user == null) {
			logger.error("Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
			throw new RuntimeException(
					"Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
		}

		return "showDids";
	}

	public void setDidUCC(PTDidUCC didUCC) {
		this.didUCC = didUCC;
	}

	public String getSubSystem() {
		return subSystem;
	}

	public void setSubSystem(String subSystem) {
		this.subSystem = subSystem;
	}

	public String queryString() {
		String josnStr = null;
		IUser user = UserThreadLocal.get();
		if (user == null) {
			logger.error("Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
			throw new RuntimeException(
					"Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
		}
		// The same paginator is passed in and afterwards read for page count, current page and
		// total count when building the JSON.
		List<PTDid> list = didUCC.findDidsByUserId_page(user.getUserTid(),
				subSystem, paginator, taskqueryvo);

		// The list is copied into a CommonBO array for BodyListToJSON.getJSON; an empty list gives
		// a zero-length array.
		CommonBO[] boArray = new CommonBO[list.size()];
		list.toArray(boArray);
		josnStr = BodyListToJSON.getJSON(boArray, paginator.getPageCount(),
				paginator.getCurrentPage(), paginator.getCount());
		josnStr = generateUrl(josnStr, "title", "url");
		// UTF-8 must be set before getWriter, because the servlet API ignores an encoding set
		// after the writer is obtained.
		response.setCharacterEncoding("UTF-8");
		try {
			response.getWriter().print(josnStr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returning null makes Struts render no result, since the JSON has already been written to
		// the response.
		return null;
	}

	/**
	 * 将行数据中的用户Id替换为用户名，并更新下一环节名称
	 * 
	 * @param jsonString
	 * @param viewColomnName
	 * @param urlColomnName
	 * @return
	 */
	public String generateUrl(String jsonString, String viewColomnName,
			String urlColomnName) {
		// Expects JSON holding a rows array; each row is read and written by key through
		// PropertyUtils, and the whole object is serialized again at the end.
		JSONObject data = JSONObject.fromObject(jsonString);

		if (data != null) {
			JSONArray rows = data.getJSONArray("rows");
			for (Object object : rows.toArray()) {

				try {
					String obj = (String) PropertyUtils.getProperty(object,
							viewColomnName);
					String url = (String) PropertyUtils.getProperty(object,
							urlColomnName);
					String taskId = (String) PropertyUtils.getProperty(object,
							"taskId");
					String headId = (String) PropertyUtils.getProperty(object,
							"headId");
					String param = (String) PropertyUtils.getProperty(object,
							"param");
					String procInstId = (String) PropertyUtils.getProperty(
							object, "procInstId");
					List list = pTTodoBS.findUnfinishedTodoListByPiId(
							procInstId);
					String nextTaskName = (String) PropertyUtils.getProperty(
							object, "nextTaskName");
					if(list.size()>0){
						PTTodo pttodo = (PTTodo)list.get(0);
						nextTaskName = pttodo.getTaskName();
					}
					// userId, draftUserId and sendUserId must be present and numeric: a null
					// throws on toString and a non-numeric value throws in new Long, and neither
					// is caught here.
					String userId = PropertyUtils.getProperty(object, "userId")
							.toString();
					String userName = pTTodoBS.getUserNameById(new Long(userId));
					String draftUserId = PropertyUtils.getProperty(object,
							"draftUserId").toString();
					String draftUserName = pTTodoBS.getUserNameById(new Long(
							draftUserId));

					String sendUserId = PropertyUtils.getProperty(object,
							"sendUserId").toString();
					String sendUserName = pTTodoBS.getUserNameById(new Long(
							sendUserId));
					// The id keys now carry names, e.g. a row with userId 42 is sent with that
					// user's name under userId.
					PropertyUtils.setProperty(object, "userId", userName);
					PropertyUtils
							.setProperty(object, "draftUserId", draftUserName);
					PropertyUtils.setProperty(object, "sendUserId",
							sendUserName);
					PropertyUtils.setProperty(object, "nextTaskName",
							nextTaskName);
				} catch (IllegalAccessException ex) {
					Logger.getLogger(BodyListToJSON.class.getName()).log(
							Level.SEVERE, null, ex);
				} catch (InvocationTargetException ex) {
					Logger.getLogger(BodyListToJSON.class.getName()).log(
							Level.SEVERE, null, ex);
				} catch (NoSuchMethodException ex) {
					Logger.getLogger(BodyListToJSON.class.getName()).log(
							Level.SEVERE, null, ex);
				}

			}
		}

		return data.toString();

	}

	public String getTodoByDid(String strDidId) {
		return didUCC.getTodoByDid(strDidId);
	}

	public Paginator getPaginator() {
		return paginator;
	}

	public void setPaginator(Paginator paginator) {
		this.paginator = paginator;
	}

	public WorkflowUtil getWorkflowutil() {
		return workflowutil;
	}

	public void setWorkflowutil(WorkflowUtil workflowutil) {
		this.workflowutil = workflowutil;
	}

	public PTDidUCC getDidUCC() {
		return didUCC;
	}
}
