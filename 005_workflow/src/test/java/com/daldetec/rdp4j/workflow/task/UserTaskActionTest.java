/*
 * Covers the user task actions. Tests check the to-do page and its JSON rows and paging, the
 * engine's to-do, ended-instance, done-step and draft lists, and the participants of a task's next
 * step. Each test creates its own forms on the demo process through WorkflowBoxTestCase.
 */
package com.daldetec.rdp4j.workflow.task;

import java.util.List;

import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;

import com.daldetec.rdp4j.workflow.common.model.PTDid;
import com.daldetec.rdp4j.workflow.common.model.PTDraft;
import com.daldetec.rdp4j.workflow.common.model.PTTodo;
import com.daldetec.rdp4j.workflow.common.vo.ProcessInstanceVO;
import com.daldetec.rdp4j.workflow.common.vo.TaskVO;

public class UserTaskActionTest extends WorkflowBoxTestCase {

	/**
	 * nextUser 1 puts the to-do with the logged-in user 1, so the user's own to-do query finds it.
	 */
	public void testMyTodoPageAndJsonWithNamesAndCounterSignCounts() throws Exception {
		HttpSession session = loginWithDemo();
		String title = unique("usertask-todo-");
		PTTodo todo = commitDraft(session, unique("UT"), title, 1, 1);
		assertEquals("组审核", todo.getTaskName());

		assertEquals("/workflow/usertask/todoList.jsp", run(session, "/workflow/userTask_findMyTodo.do"));
		

		JSONObject row = row(run(session, "/workflow/userTask_queryString.do", "taskqueryvo.title", title));
		assertEquals(todo.getTaskId(), row.getString("taskId"));
		assertEquals("系统管理员", row.getString("draftUserId"));
		assertEquals("系统管理员", row.getString("sendUserId"));
		// The JSON keys are spelled unFinishCounterSignCounr and finishedCounterSignCounr; with no
		// counter-signing both are "0".
		assertEquals("0", row.getString("unFinishCounterSignCounr"));
		assertEquals("0", row.getString("finishedCounterSignCounr"));
	}

	public void testMyTodoJsonPages() throws Exception {
		HttpSession session = loginWithDemo();
		String title = unique("usertask-page-");
		for (int i = 0; i < 3; i++) {
			commitDraft(session, unique("UP"), title + i, 1, 1);
		}
		JSONObject page = JSONObject.fromObject(run(session, "/workflow/userTask_queryString.do", "taskqueryvo.title",
				title, "paginator.pageSize", "2", "paginator.currentPage", "2"));
		assertEquals(3, page.getInt("records"));
		assertEquals(2, page.getInt("total"));
		// page echoes the requested currentPage, here 2 of 2.
		assertEquals(2, page.getInt("page"));
		assertEquals(1, page.getJSONArray("rows").size());
	}

	public void testEngineListsDraftsAndHistory() throws Exception {
		HttpSession session = loginWithDemo();
		String headId = unique("UH");
		PTTodo todo = commitDraft(session, headId, unique("usertask-his-"), 1, 1);
		// Running 公司领导批示 and then 结束 ends the process, so no open to-do remains.
		todo = commitProc(commitProc(todo, "公司领导批示", 1), "结束", 1);
		assertNull(todo);

		assertEquals("/workflow/usertask/todoTasks.jsp", run(session, "/workflow/userTask_findTodoTasks.do"));
		// tasks is read from the action's value stack rather than the request attributes.
		assertFalse(((List<?>) findValueAfterExecute("tasks")).isEmpty());

		assertEquals("/workflow/usertask/historyEndedTasks.jsp",
				run(session, "/workflow/userTask_findHistoryEndedTasks.do"));
		boolean ended = false;
		for (Object vo : (List<?>) findValueAfterExecute("processInstances")) {
			// Passes once any instance of the demo key has an end time.
			ended |= ((ProcessInstanceVO) vo).getProcInstEndTime() != null && KEY.equals(((ProcessInstanceVO) vo).getProcInstName());
		}
		assertTrue(ended);

		assertEquals("/workflow/usertask/historyActiveTasks.jsp",
				run(session, "/workflow/userTask_findHistoryActiveTasks.do"));
		int dids = 0;
		for (Object did : (List<?>) request.getAttribute("didList")) {
			dids += headId.equals(((PTDid) did).getHeadId()) ? 1 : 0;
		}
		// Three done rows for this head id, one for each completed step: the draft commit, 组审核 and
		// 公司领导批示.
		assertEquals(3, dids);

		String draftHead = unique("UD");
		// The draft is saved without subsystem or url.
		run(session, "/workflow/ptDraft_saveAsDraft.do", "draft.headId", draftHead, "draft.userId", "1", "draft.title", "t");
		assertEquals("/workflow/usertask/drafts.jsp", run(session, "/workflow/userTask_findDrafts.do"));
		boolean found = false;
		for (Object draft : (List<?>) request.getAttribute("draftList")) {
			found |= draftHead.equals(((PTDraft) draft).getHeadId());
		}
		assertTrue(found);
	}

	public void testParticipationListOfTheNextTask() throws Exception {
		HttpSession session = loginWithDemo();
		PTTodo todo = commitDraft(session, unique("UL"), unique("usertask-pl-"), 1, 1);
		// The taskId identifies the process, and the outcome names the next task whose lists are
		// read.
		assertEquals("/workflow/usertask/participationList.jsp", run(session,
				"/workflow/userTask_getParticipationList.do", "taskId", todo.getTaskId(), "outCome", "公司领导批示"));
		assertEquals("1,2", session.getAttribute("deptList"));
		assertEquals("1", session.getAttribute("roleList"));
		assertEquals("1,2", session.getAttribute("userList"));
	}
}
