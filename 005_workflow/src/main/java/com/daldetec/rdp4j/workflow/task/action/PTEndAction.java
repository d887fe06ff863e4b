/*
 * Serves the list of finished workflow items for the current user. findEnds only checks for a
 * thread-bound user and names the page. queryString pages the items through PTEndUCC and builds
 * JSON with BodyListToJSON. generateUrl then replaces the userId and draftUserId values with user
 * names from PTTodoBS, and the text is written to the response.
 */
package com.daldetec.rdp4j.workflow.task.action;

import com.daldetec.rdp4j.common.util.BodyListToJSON;
import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.common.util.UserThreadLocal;
import com.daldetec.rdp4j.common.web.action.CommonAction;
import com.daldetec.rdp4j.workflow.common.model.PTEnd;
import com.daldetec.rdp4j.workflow.task.service.PTEndBS;
import com.daldetec.rdp4j.workflow.task.service.PTTodoBS;
import com.daldetec.rdp4j.workflow.task.ucc.PTEndUCC;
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
 * 办结Action
 * 
 */
public class PTEndAction extends CommonAction {

	private PTEndUCC endUCC;

	/**
	 * Starts as an empty string rather than null, which is what the paged query receives when no
	 * subSystem is bound.
	 */
	private String subSystem = "";
	private Paginator paginator = new Paginator();
	private TaskQueryVO taskqueryvo = new TaskQueryVO();

	public TaskQueryVO getTaskqueryvo() {
		return taskqueryvo;
	}

	public void setTaskqueryvo(TaskQueryVO taskqueryvo) {
		this.taskqueryvo = taskqueryvo;
	}

	@Autowired
	PTEndBS endBS;
	@Autowired
	PTTodoBS pTTodoBS;

	/**
	 * 校验当前用户并跳转到办结事项页面
	 * 
	 * @return
	 */
	public String findEnds() {
		IUser user = UserThreadLocal.get();
		if (user == null) {
			logger.error("Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
			throw new RuntimeException(
					"Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
		}
		return "showEnds";
	}

	public String getSubSystem() {
		return subSystem;
	}

	public void setSubSystem(String subSystem) {
		this.subSystem = subSystem;
	}

	/**
	 * Injected through this setter, unlike endBS and pTTodoBS, which are injected straight into
	 * their fields.
	 */
	@Autowired
	public void setEndUCC(PTEndUCC endUCC) {
		this.endUCC = endUCC;
	}

	public String queryString() throws IllegalAccessException,
			InvocationTargetException {
		String josnStr = null;
		IUser user = UserThreadLocal.get();
		if (user == null) {
			logger.error("Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
			throw new RuntimeException(
					"Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
		}
		List<PTEnd> list = endUCC.findMyPTEndList_page(user.getUserTid(),
				subSystem, paginator, taskqueryvo);
		// The list goes to BodyListToJSON.getJSON directly, without the CommonBO array copy the
		// other list actions use; page count, current page and total count are read from the
		// paginator after the query has used it.
		josnStr = BodyListToJSON.getJSON(list, paginator.getPageCount(),
				paginator.getCurrentPage(), paginator.getCount());
		josnStr = generateUrl(josnStr, "title", "url");
		// UTF-8 must be set before getWriter, or the servlet API ignores it for the written JSON.
		response.setCharacterEncoding("UTF-8");
		// A write failure is only printed, and the method still returns null, so Struts renders
		// nothing either way.
		try {
			response.getWriter().print(josnStr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public PTTodoBS getPTTodoBS() {
		return pTTodoBS;
	}

	public void setPTTodoBS(PTTodoBS todoBS) {
		pTTodoBS = todoBS;
	}

	/**
	 * 将行数据中的用户Id替换为用户名
	 * 
	 * @param jsonString
	 * @param viewColomnName
	 * @param urlColomnName
	 * @return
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
					String taskId = (String) PropertyUtils.getProperty(object,
							"taskId");
					String headId = (String) PropertyUtils.getProperty(object,
							"headId");
					String param = (String) PropertyUtils.getProperty(object,
							"param");

					// Both ids must be present and numeric: a null or non-numeric value raises an
					// unchecked exception that is not caught and ends the request, unlike the
					// guarded lookups in the draft list.
					String userId = PropertyUtils.getProperty(object, "userId")
							.toString();
					String userName = pTTodoBS.getUserNameById(new Long(userId));
					String draftUserId = PropertyUtils.getProperty(object,
							"draftUserId").toString();
					String draftUserName = pTTodoBS.getUserNameById(new Long(
							draftUserId));
					// The id keys now hold names, e.g. a row with userId 42 is sent with that
					// user's name under userId.
					PropertyUtils.setProperty(object, "userId", userName);
					PropertyUtils
							.setProperty(object, "draftUserId", draftUserName);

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

	public Paginator getPaginator() {
		return paginator;
	}

	public void setPaginator(Paginator paginator) {
		this.paginator = paginator;
	}

	public PTEndBS getEndBS() {
		return endBS;
	}

	public void setEndBS(PTEndBS endBS) {
		this.endBS = endBS;
	}

	public PTEndUCC getEndUCC() {
		return endUCC;
	}

}
