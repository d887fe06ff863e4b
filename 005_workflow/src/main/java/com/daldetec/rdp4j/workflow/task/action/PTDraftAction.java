/*
 * Lists, saves, submits and deletes workflow drafts for the current user. findDrafts puts the
 * user's drafts into a request attribute for the page. queryString pages the drafts through
 * PTDraftBS and writes JSON in which generateUrl has replaced user id keys with names. saveAsDraft
 * and deleteDraft write to storage from bound or request values, and draftCommit hands the bound
 * DraftCommitVo to WorkflowUtilUCC.
 */
package com.daldetec.rdp4j.workflow.task.action;

import com.daldetec.rdp4j.common.util.BodyListToJSON;
import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.common.util.UserThreadLocal;
import com.daldetec.rdp4j.common.web.action.CommonAction;
import com.daldetec.rdp4j.common.web.vo.CommonBO;
import com.daldetec.rdp4j.workflow.common.model.PTDraft;
import com.daldetec.rdp4j.workflow.common.vo.DraftCommitVo;
import com.daldetec.rdp4j.workflow.task.service.PTDraftBS;
import com.daldetec.rdp4j.workflow.task.service.PTTodoBS;
import com.daldetec.rdp4j.workflow.task.ucc.WorkflowUtilUCC;
import com.daldetec.rdp4j.workflow.task.vo.TaskQueryVO;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.beanutils.PropertyUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 
 * 草稿Action
 * 
 */
public class PTDraftAction extends CommonAction {

	@Autowired
	public WorkflowUtilUCC workflowUtilUCC;// utilUCC

	private PTDraft draft;
	private String subSystem;
	private DraftCommitVo draftCommitVo;
	@Autowired
	PTDraftBS draftBS;
	private TaskQueryVO taskqueryvo = new TaskQueryVO();

	public TaskQueryVO getTaskqueryvo() {
		return taskqueryvo;
	}

	public void setTaskqueryvo(TaskQueryVO taskqueryvo) {
		this.taskqueryvo = taskqueryvo;
	}

	private Paginator paginator = new Paginator();

	@Autowired
	PTTodoBS pTTodoBS;

	/**
	 * 按用户Id查询草稿事项
	 * 
	 * @return
	 */
	public String findDrafts() {
		IUser user = UserThreadLocal.get();
		// Fails the request when no user is bound to the thread, before any query runs.
		if (user == null) {
			logger.error("Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
			throw new RuntimeException(
					"Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
		}
		// subSystem is null when the request did not bind one; the list is stored under draftList
		// for the showDrafts result.
		List<PTDraft> draftList = draftBS.findDraftsByUserId(user.getUserTid(),
				subSystem);
		request.setAttribute("draftList", draftList);

		return "showDrafts";
	}

	/**
	 * 保存草稿
	 * 
	 * @return
	 */
	public String saveAsDraft() {
		// The creation time and state "1" are set here, overriding anything the request bound into
		// the draft; draft must have been bound or this line throws.
		draft.setCreateDate(new Date());
		draft.setState("1");
		Long draftId = draftBS.saveAsDraft(draft);
		try {
			// The new draft's id is the whole response body, so the caller reads it as plain text;
			// Struts renders nothing for the null return.
			response.getWriter().print(draftId);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String draftCommit() {
		// Returns null with no body, so on success the caller gets an empty response.
		workflowUtilUCC.draftCommit(draftCommitVo);
		return null;
	}

	public String getSubSystem() {
		return subSystem;
	}

	public void setSubSystem(String subSystem) {
		this.subSystem = subSystem;
	}

	public void setDraft(PTDraft draft) {
		this.draft = draft;
	}

	public PTDraft getDraft() {
		return draft;
	}

	public void setDraftCommitVo(DraftCommitVo draftCommitVo) {
		this.draftCommitVo = draftCommitVo;
	}

	public void setWorkflowUtilUCC(WorkflowUtilUCC workflowUtilUCC) {
		this.workflowUtilUCC = workflowUtilUCC;
	}

	public DraftCommitVo getDraftCommitVo() {
		return draftCommitVo;
	}

	public String queryString() {
		String josnStr = null;
		IUser user = UserThreadLocal.get();
		if (user == null) {
			logger.error("Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
			throw new RuntimeException(
					"Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
		}
		List<PTDraft> list = draftBS.findDraftsByUserId_page(user.getUserTid(),
				subSystem, paginator, taskqueryvo);
		System.out
				.println("list\n\n\n\n\n\n\n\n\n\n\n\n" + list.size());
		// Same path as the handled list: copy to a CommonBO array, build page JSON from the
		// paginator's counts, then swap ids for names.
		CommonBO[] boArray = new CommonBO[list.size()];
		list.toArray(boArray);
		josnStr = BodyListToJSON.getJSON(boArray, paginator.getPageCount(),
				paginator.getCurrentPage(), paginator.getCount());
		josnStr = generateUrl(josnStr, "title", "url");
		response.setCharacterEncoding("UTF-8");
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
					String key = PropertyUtils.getProperty(object,
							"processDefinitionKey").toString();
					// userId, unlike the two ids below, is not guarded: a null throws on toString
					// and is not caught here.
					String userId = PropertyUtils.getProperty(object, "userId")
							.toString();
					String userName = pTTodoBS.getUserNameById(new Long(userId));
					// String.valueOf turns a missing value into the text "null", which is why the
					// check below compares with "null"; a row with no draftUserId keeps an empty
					// name instead of failing the number parse.
					String draftUserId = String.valueOf(PropertyUtils
							.getProperty(object, "draftUserId"));
					String draftUserName = "";
					if (draftUserId != null && !"".equals(draftUserId)
							&& !"null".equals(draftUserId))
						draftUserName = pTTodoBS.getUserNameById(new Long(
								draftUserId));
					String sendUserId = String.valueOf(PropertyUtils
							.getProperty(object, "sendUserId"));
					String sendUserName = "";
					if (sendUserId != null && !"".equals(sendUserId)
							&& !"null".equals(sendUserId))
						sendUserName = pTTodoBS.getUserNameById(new Long(
								sendUserId));
					// Each id key is replaced by the looked-up name, or by an empty string when
					// the draft or sender id was absent.
					PropertyUtils.setProperty(object, "userId", userName);
					PropertyUtils
							.setProperty(object, "draftUserId", draftUserName);
					PropertyUtils.setProperty(object, "sendUserId",
							sendUserName);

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

	public String deleteDraft() {
		System.out.println("===========deleteDraft=======");
		// draftId is a comma-separated list, e.g. "3, 7" splits into "3" and " 7"; the trim below
		// lets " 7" match an owned id.
		String draftids = request.getParameter("draftId");
		String[] draftid = draftids.split(",");
		//只删除当前用户自己的草稿
		List<String> ownDraftIds = new ArrayList<String>();
		// Collects the ids of the current user's own drafts, looked up with a null subSystem, so a
		// requested id not among them is skipped silently: with own drafts 3 and 5, a request for
		// "3,7" deletes only 3.
		for (PTDraft ownDraft : draftBS.findDraftsByUserId(UserThreadLocal.get().getUserTid(), null)) {
			ownDraftIds.add(String.valueOf(ownDraft.getId()));
		}
		for(int i = 0;i<draftid.length;i++){
			if (ownDraftIds.contains(draftid[i].trim())) {
				draftBS.delPTDraftById(draftid[i]);
			}
		}
		// No response body is written, so the caller gets no count of what was deleted.
		return null;
	}

	public PTDraftBS getDraftBS() {
		return draftBS;
	}

	public void setDraftBS(PTDraftBS draftBS) {
		this.draftBS = draftBS;
	}

	public WorkflowUtilUCC getWorkflowUtilUCC() {
		return workflowUtilUCC;
	}

}
