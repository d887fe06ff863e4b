/*
 * Checks the done box (ptDid) and the ended box (ptEnd). Each test logs in, deploys the demo
 * process, and pushes forms through commitDraft and commitProc from WorkflowBoxTestCase. It then
 * reads the box's JSON query filtered by a title from unique(). Because the title is unique, only
 * this test's rows match, so the row and record counts are exact.
 */
package com.daldetec.rdp4j.workflow.task;

import javax.servlet.http.HttpSession;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import com.daldetec.rdp4j.workflow.common.model.PTTodo;

public class DidAndEndBoxTest extends WorkflowBoxTestCase {

	/**
	 * commitDraft with currentUser 1 and nextUser 2 leaves user 1 one done row at 拟稿, whose next
	 * task is 组审核. userId shows user 1's name; draftUserId shows user 2's name, because
	 * commitDraft always sends draftUserId 2.
	 */
	public void testDoneBoxJsonNamesTheUsersAndTheNextTask() throws Exception {
		HttpSession session = loginWithDemo();
		assertEquals("/workflow/did/showDids.jsp", run(session, "/workflow/ptDid_findDids.do"));
		String title = unique("did-json-");
		PTTodo todo = commitDraft(session, unique("DI"), title, 1, 2);

		// row() fails unless exactly one row matches the title.
		JSONObject row = row(run(session, "/workflow/ptDid_queryString.do", "taskqueryvo.title", title));
		assertEquals("拟稿", row.getString("taskName"));
		assertEquals("组审核", row.getString("nextTaskName"));
		assertEquals("系统管理员", row.getString("userId"));
		assertEquals("张三", row.getString("draftUserId"));
		assertEquals(todo.getProcInstId(), row.getString("procInstId"));
	}

	public void testDoneBoxJsonPages() throws Exception {
		HttpSession session = loginWithDemo();
		String title = unique("did-page-");
		// Each title is the shared prefix plus 0, 1 or 2, so one filter on the prefix matches all
		// three.
		for (int i = 0; i < 3; i++) {
			commitDraft(session, unique("DP"), title + i, 1, 2);
		}
		// With 3 records and pageSize 2, total is 2 pages and page 2 holds the 1 remaining row.
		JSONObject page = JSONObject.fromObject(run(session, "/workflow/ptDid_queryString.do", "taskqueryvo.title",
				title, "paginator.pageSize", "2", "paginator.currentPage", "2"));
		assertEquals(3, page.getInt("records"));
		assertEquals(2, page.getInt("total"));
		assertEquals(1, page.getJSONArray("rows").size());
	}

	public void testSeededFinishedProcessesAreNotInTheDoneBox() throws Exception {
		// Plain login() without deploying the demo process; the filter on this title must come
		// back empty.
		assertEquals(0, rows(run(login(), "/workflow/ptDid_queryString.do", "taskqueryvo.title", "请假申请")).size());
	}

	public void testEndedBoxJsonLinksEachRow() throws Exception {
		HttpSession session = loginWithDemo();
		assertEquals("/workflow/end/showEnds.jsp", run(session, "/workflow/ptEnd_findEnds.do"));
		String title = unique("end-json-");
		// User 1 is both sender and receiver here, so every step of this process is done by the
		// logged-in user.
		PTTodo todo = commitDraft(session, unique("EN"), title, 1, 1);
		// 公司领导批示 and then 结束 finish the process, so the last commitProc finds no open to-do and
		// returns null.
		assertNull(commitProc(commitProc(todo, "公司领导批示", 1), "结束", 1));

		JSONArray rows = rows(run(session, "/workflow/ptEnd_queryString.do", "taskqueryvo.title", title));
		// Three completed steps give three ended rows for the one process instance.
		assertEquals(3, rows.size());
		for (int i = 0; i < rows.size(); i++) {
			JSONObject row = rows.getJSONObject(i);
			assertEquals(todo.getProcInstId(), row.getString("procInstId"));
			// The url is the "/end.do" passed by commitProc, followed by the row's own id and a
			// trailing "&null".
			assertEquals("/end.do?id=" + row.getString("id") + "&null", row.getString("url"));
			assertEquals("系统管理员", row.getString("userId"));
			// Rows differ in draftUserId, so either user's name is accepted.
			assertTrue(row.getString("draftUserId").matches("张三|系统管理员"));
		}
		JSONObject page = JSONObject.fromObject(run(session, "/workflow/ptEnd_queryString.do", "taskqueryvo.title",
				title, "paginator.pageSize", "2", "paginator.currentPage", "2"));
		assertEquals(3, page.getInt("records"));
		assertEquals(1, page.getJSONArray("rows").size());
		// The upper-cased title still finds all 3 rows, so the title filter ignores case.
		assertEquals(3, rows(run(session, "/workflow/ptEnd_queryString.do", "taskqueryvo.title", title.toUpperCase())).size());
		assertEquals("/workflow/workflow/did.jsp", run(session, "/workflow/workflow_did.do", "taskId", todo.getTaskId()));
	}
}
