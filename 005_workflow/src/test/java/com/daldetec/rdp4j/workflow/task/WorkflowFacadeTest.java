/*
 * Drives WorkflowUtilUCC both through TestAction's endpoints, which use fixed head ids 1234 and
 * 1235, and directly. The tests check next steps and candidate users for a to-do, and saving,
 * updating and deleting a draft. The TestAction run depends on the to-do ids in the table, so it
 * renumbers its own to-do before calling testCommitProc.
 */
package com.daldetec.rdp4j.workflow.task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.jbpm.api.ExecutionService;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.workflow.common.model.PTDraft;
import com.daldetec.rdp4j.workflow.common.model.PTTodo;
import com.daldetec.rdp4j.workflow.common.util.WorkflowUtil;
import com.daldetec.rdp4j.workflow.common.vo.DraftSaveVo;
import com.daldetec.rdp4j.workflow.task.service.PTDraftBS;
import com.daldetec.rdp4j.workflow.task.ucc.WorkflowUtilUCC;

/** The workflow API facade (WorkflowUtilUCC) as TestAction drives it, on the demo process and seeded users. */
public class WorkflowFacadeTest extends WorkflowBoxTestCase {

	public void testTestActionRunsTheDemoProcessThroughTheFacade() throws Exception {
		HttpSession session = loginWithDemo();
		assertEquals("/workflow/test/showDraft.jsp", run(session, "/workflow/test_showDraft.do"));
		assertEquals(Arrays.asList("组审核"), request.getAttribute("outComes"));
		assertEquals(KEY, request.getAttribute("processDefinitionKey"));

		run(session, "/workflow/test_testSaveAsDraft.do");
		run(session, "/workflow/test_testSaveAsDraft.do");
		// The two saves above share head id 1234, so one draft remains and it belongs to user 1.
		assertEquals(Long.valueOf(1), bean(PTDraftBS.class).findOneDraftByHeadId("1234").getUserId());

		run(session, "/workflow/test_testSaveDraftCommit.do");
		PTTodo todo = null;
		// The loop keeps the last of user 2's to-dos with head id 1235, null if none.
		for (Object o : bean(com.daldetec.rdp4j.workflow.task.service.PTTodoBS.class).findTodoListByUserId(2)) {
			todo = "1235".equals(((PTTodo) o).getHeadId()) ? (PTTodo) o : todo;
		}
		assertEquals("组审核", todo.getTaskName());
		// testCommitProc names to-do 1000, the first to-do of a fresh database: give ours that id
		PublicDao dao = bean(PublicDao.class);
		// Any other row already holding 1000 is negated first, so the next update does not clash
		// on the id; the inequality leaves ours alone if it is already 1000.
		dao.updateBySql("update P_T_TODO set ID = -ID where ID = 1000 and ID <> ?", new Object[] { todo.getId() });
		dao.updateBySql("update P_T_TODO set ID = 1000 where ID = ?", new Object[] { todo.getId() });
		run(session, "/workflow/test_testCommitProc.do");
		PTTodo next = openTodo("1235");
		// testCommitProc moves head 1235 on to 公司领导批示 for user 1, in the same process instance.
		assertEquals("公司领导批示", next.getTaskName());
		assertEquals(Long.valueOf(1), next.getUserId());
		assertEquals(todo.getProcInstId(), next.getProcInstId());

		run(session, "/workflow/test_draftCommit.do", "currentUserId", "1", "nextUserId", "3", "outCome", "组审核",
				"processDefinitionKey", KEY);
		// Both actions answer with an empty body.
		assertEquals("", run(session, "/workflow/test_testGetStep.do"));
		assertEquals("", run(session, "/workflow/test_testGetPerson.do"));
	}

	public void testNextStepsAndNextPersonsOfATodo() throws Exception {
		HttpSession session = loginWithDemo();
		PTTodo todo = commitDraft(session, unique("FN"), unique("facade-"), 1, 1);
		WorkflowUtilUCC facade = bean(WorkflowUtilUCC.class);
		// Copying into ArrayLists compares the outcomes in order, whatever list type getNextStep
		// returns.
		assertEquals(new ArrayList<String>(Arrays.asList("公司领导批示", "backto拟稿", "作废")),
				new ArrayList<String>(facade.getNextStep(todo.getId())));
		// 组审核: roles 1,2 within departments 1,2,3, plus users 1,2,3; zhaoliu (role 2, department 5) is out
		List<Long> tids = new ArrayList<Long>();
		// Candidate users are compared by tid.
		for (PTUserBO user : facade.getNextPerson(todo.getId())) {
			tids.add(user.getTid());
		}
		assertTrue(tids.toString(), tids.containsAll(Arrays.asList(1L, 2L, 3L)) && !tids.contains(5L));
		// without role and department lists only the user list
		ExecutionService executions = bean(WorkflowUtil.class).processEngine.getExecutionService();
		executions.setVariable(todo.getProcInstId(), "组审核roleList", null);
		executions.setVariable(todo.getProcInstId(), "组审核deptList", null);
		// With only the user list left, the candidates are exactly users 1, 2 and 3.
		assertEquals(3, facade.getNextPerson(todo.getId()).size());
	}

	public void testSaveAsDraftThenDelDraft() throws Exception {
		login();
		WorkflowUtilUCC facade = bean(WorkflowUtilUCC.class);
		String headId = unique("FD");
		// A second save with the same headId returns the same id and overwrites the title.
		Long id = facade.saveAsDraft(new DraftSaveVo(1L, "demo", headId, "first", "/form.do", null, "form"));
		assertEquals(id, facade.saveAsDraft(new DraftSaveVo(1L, "demo", headId, "second", "/form.do", null, "form")));
		PTDraft draft = bean(PTDraftBS.class).findOneDraftByHeadId(headId);
		assertEquals("second", draft.getTitle());
		// delDraft answers "OK" and removes the draft by head id.
		assertEquals("OK", facade.delDraft(headId));
		assertNull(bean(PTDraftBS.class).findOneDraftByHeadId(headId));
	}
}
