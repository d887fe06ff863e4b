package com.daldetec.rdp4j.workflow.task;

import java.util.List;

import javax.servlet.http.HttpSession;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import com.daldetec.rdp4j.common.WebTestCase;
import com.daldetec.rdp4j.workflow.common.model.PTTodo;
import com.daldetec.rdp4j.workflow.task.service.PTTodoBS;
import com.daldetec.rdp4j.workflow.task.ucc.WorkflowUtilUCC;

/**
 * Runs the demo process (process/demo.jpdl.xml) through the program to produce the rows the boxes show.
 */
public abstract class WorkflowBoxTestCase extends WebTestCase {

	/**
	 * The key of the demo process. commitDraft starts it, and the history test also matches it as
	 * the instance name.
	 */
	protected static final String KEY = "确权主流程";

	private static int serial;

	/** A value no other test uses. */
	protected static synchronized String unique(String prefix) {
		// Keeps the last 8 digits of the clock in milliseconds. Clock digits 00123456 with serial
		// 1 give "UT123456-1". The serial keeps two calls within one millisecond apart;
		// synchronized keeps the increment whole across threads.
		return prefix + System.currentTimeMillis() % 100000000 + "-" + (++serial);
	}

	protected HttpSession loginWithDemo() throws Exception {
		HttpSession session = login();
		// Every test deploys the demo process so that KEY can be started.
		assertEquals("/workflow/usertask/deployPD.jsp",
				run(session, "/workflow/userTask_deployPD.do", "pdFileName", "process/demo.jpdl.xml"));
		return session;
	}

	/** First submission of a form's draft by currentUser to nextUser at 组审核; returns nextUser's to-do. */
	protected PTTodo commitDraft(HttpSession session, String headId, String title, long currentUser, long nextUser)
			throws Exception {
		return commitDraft(session, KEY, headId, title, currentUser, nextUser);
	}

	protected PTTodo commitDraft(HttpSession session, String key, String headId, String title, long currentUser,
			long nextUser) throws Exception {
		// The drafting user is always 2 and the first step always 组审核, whatever currentUser is.
		run(session, "/workflow/ptDraft_draftCommit.do", "draftCommitVo.headId", headId, "draftCommitVo.title", title,
				"draftCommitVo.procInstKey", key, "draftCommitVo.nextStep", "组审核", "draftCommitVo.draftUserId", "2",
				"draftCommitVo.currentUserId", String.valueOf(currentUser), "draftCommitVo.nextNodeUserId",
				String.valueOf(nextUser), "draftCommitVo.toDoUrl", "/todo.do", "draftCommitVo.didUrl", "/did.do",
				"draftCommitVo.subSystem", "demo");
		return openTodo(headId);
	}

	/** The open to-do of a form, null when none. */
	protected PTTodo openTodo(String headId) {
		for (Object o : bean(PTTodoBS.class).findTodoListByHeadId(headId)) {
			// Status "1" marks an open to-do. If there are several, the first in the list wins.
			if ("1".equals(((PTTodo) o).getStatu())) {
				return (PTTodo) o;
			}
		}
		return null;
	}

	/** Completes a to-do through the facade; returns the form's next open to-do. */
	protected PTTodo commitProc(PTTodo todo, String outCome, long nextUser) {
		// Any reply other than "OK" fails the test before the next to-do is looked up.
		assertEquals("OK", bean(WorkflowUtilUCC.class).commitProc(nextUser, outCome, "/todo.do", "/did.do",
				todo.getId(), "/end.do"));
		return openTodo(todo.getHeadId());
	}

	protected <T> T bean(Class<T> type) {
		return applicationContext.getBean(type);
	}

	protected static JSONArray rows(String json) {
		return JSONObject.fromObject(json).getJSONArray("rows");
	}

	protected static JSONObject row(String json) {
		JSONArray rows = rows(json);
		// Exactly one row is required, so a filter that also matches other data fails here rather
		// than passing on the wrong row.
		assertEquals(1, rows.size());
		return rows.getJSONObject(0);
	}

	protected static int size(Object list) {
		return ((List<?>) list).size();
	}
}
