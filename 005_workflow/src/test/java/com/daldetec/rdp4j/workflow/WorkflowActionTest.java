/*
 * Runs the workflow web endpoints end to end against the demo process. Each test calls an action
 * URL through run(session, ...), checks the page it forwards to, then checks both the engine state
 * through WorkflowUtil and the draft, to-do, done, end, abandon and message records through the
 * service beans. Most tests start from commitDraft, which moves a new demo form from 拟稿 to 组审核,
 * and then use single to assert that exactly one open to-do and one engine task agree on step and
 * person.
 */
package com.daldetec.rdp4j.workflow;

import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.jbpm.api.task.Task;

import com.daldetec.rdp4j.common.WebTestCase;
import com.daldetec.rdp4j.workflow.common.model.PTAbandon;
import com.daldetec.rdp4j.workflow.common.model.PTDid;
import com.daldetec.rdp4j.workflow.common.model.PTDraft;
import com.daldetec.rdp4j.workflow.common.model.PTEnd;
import com.daldetec.rdp4j.workflow.common.model.PTMessage;
import com.daldetec.rdp4j.workflow.common.model.PTTodo;
import com.daldetec.rdp4j.workflow.common.util.WorkflowUtil;
import com.daldetec.rdp4j.workflow.common.vo.DraftCommitVo;
import com.daldetec.rdp4j.workflow.common.vo.WorkflowVO;
import com.daldetec.rdp4j.workflow.task.service.IUserTaskBS;
import com.daldetec.rdp4j.workflow.task.service.PTAbandonBS;
import com.daldetec.rdp4j.workflow.task.service.PTDidBS;
import com.daldetec.rdp4j.workflow.task.service.PTDraftBS;
import com.daldetec.rdp4j.workflow.task.service.PTEndBS;
import com.daldetec.rdp4j.workflow.task.service.PTMessageBS;
import com.daldetec.rdp4j.workflow.task.service.PTTodoBS;
import com.daldetec.rdp4j.workflow.task.ucc.WorkflowUtilUCC;
import com.daldetec.rdp4j.workflow.task.vo.WorkflowSvgComponentVO;

/**
 * The approval flow of WorkflowAction (and the example form DemoFormAction) on the demo process.
 */
public class WorkflowActionTest extends WebTestCase {

	/**
	 * Process definition key of the demo process, passed to the actions as pdk or pdName.
	 */
	private static final String KEY = "确权主流程";

	/**
	 * Result URL that the demo form endpoints forward to when they hand control back to the form.
	 */
	private static final String FORM = "/workflow/demoForm_toResult.do?result=form";

	private HttpSession session;

	protected void setUp() throws Exception {
		super.setUp();
		session = login();
		// Deploys only when no version of the key exists, so repeated runs reuse the latest
		// deployed version.
		if (util().getProcessDefinitionByPDK(KEY) == null) {
			run(session, "/workflow/workflow_deployPD.do", "pdFileName", "process/demo.jpdl.xml");
		}
	}

	private <T> T bean(Class<T> type) {
		return applicationContext.getBean(type);
	}

	private WorkflowUtil util() {
		return bean(WorkflowUtil.class);
	}

	private WorkflowVO vo() {
		// The actions leave their WorkflowVO in the request under "workflowVO".
		return (WorkflowVO) request.getAttribute("workflowVO");
	}

	/** Commits a new draft of the example form to 组审核, for the given "deptId,userId". */
	private PTTodo commitDraft(String headId, String assignId) throws Exception {
		// assignId is "deptId,userId", and the user part is parsed by split(",")[1]; for example,
		// "2,1" assigns user 1 in department 2.
		assertEquals("/workflow/workflow/draftCommit.jsp", run(session, "/workflow/demoForm_draftCommit.do", "headId", headId,
			"title", "标题" + headId, "pdk", KEY, "outCome", "组审核", "assignId", assignId,
			"todoUrl", "workflow/demoForm_todo.do", "nextTodoUrl", "workflow/demoForm_todo.do", "didUrl", "workflow/workflow_did.do"));
		return single(headId, "组审核", Long.valueOf(assignId.split(",")[1]));
	}

	/** The process of the form has one open to-do and the engine one task, both for the same step and person. */
	private PTTodo single(String headId, String taskName, Long userId) {
		// A to-do with statu "1" counts as open, and a second open one fails the test. The engine
		// must then hold exactly one task with the same id, whose assignee is the user id as text.
		PTTodo open = null;
		for (Object o : bean(PTTodoBS.class).findTodoListByHeadId(headId)) {
			if ("1".equals(((PTTodo) o).getStatu())) {
				assertNull("more than one open to-do", open);
				open = (PTTodo) o;
			}
		}
		assertEquals(taskName, open.getTaskName());
		assertEquals(userId, open.getUserId());
		List<Task> tasks = util().queryFlowTaskInfo(open.getProcInstId());
		assertEquals(1, tasks.size());
		assertEquals(open.getTaskId(), tasks.get(0).getId());
		assertEquals(String.valueOf(userId), tasks.get(0).getAssignee());
		return open;
	}

	private PTTodo complete(PTTodo todo, String outCome, String assignId) throws Exception {
		assertEquals("/workflow/workflow/completeTask.jsp", run(session, "/workflow/demoForm_completeTask.do", "taskId", todo.getTaskId(),
			"title", todo.getTitle(), "outCome", outCome, "assignId", assignId, "nextTodoUrl", "workflow/demoForm_todo.do"));
		// Expects the next step to be named like the outcome taken, as with "公司领导批示", which is
		// both a transition name and a task name.
		return single(todo.getHeadId(), outCome, Long.valueOf(assignId.split(",")[1]));
	}

	public void testDeployAndStartLatestVersion() throws Exception {
		// Redeploying must raise the latest version by exactly one, and a start by key must then
		// use that new version.
		int version = util().getProcessDefinitionByPDK(KEY).getVersion();
		assertEquals("/workflow/workflow/deployPD.jsp", run(session, "/workflow/workflow_deployPD.do", "pdFileName", "process/demo.jpdl.xml"));
		String latest = util().getProcessDefinitionByPDK(KEY).getId();
		assertEquals(version + 1, util().getProcessDefinitionByPDK(KEY).getVersion());

		assertEquals("/workflow/workflow/startPD.jsp", run(session, "/workflow/workflow_startPD.do", "pdName", KEY, "title", "wf-start"));
		PTTodo started = null;
		// Keeps the last to-do titled "wf-start" in list order, since earlier runs can leave
		// to-dos with the same title.
		for (Object o : bean(PTTodoBS.class).findTodoListByUserId(1L)) {
			if ("wf-start".equals(((PTTodo) o).getTitle())) {
				started = (PTTodo) o;
			}
		}
		assertEquals("拟稿", started.getTaskName());
		assertEquals("workflow/workflow_todo.do", started.getUrl());
		assertEquals(latest, util().getProcessDefinitionByTaskId(started.getTaskId()).getId());
		// The logged-in user, id 1 here, starts the process and holds its 拟稿 task.
		assertEquals("1", util().getTaskById(started.getTaskId()).getAssignee());
	}

	public void testNewSaveOpenAndCommitDraft() throws Exception {
		assertEquals("/workflow/workflow/newDraft.jsp", run(session, "/workflow/workflow_newDraft.do", "pdk", KEY));
		assertEquals("拟稿", vo().getTaskName());
		assertEquals(Arrays.asList("组审核"), Arrays.asList(vo().getOutComes().toArray()));

		assertEquals(FORM, run(session, "/workflow/demoForm_saveDraft.do", "headId", "wf-d1", "title", "草稿一", "pdk", KEY, "url", "workflow/demoForm_toDraft.do"));
		assertEquals(KEY, bean(PTDraftBS.class).findOneDraftByHeadId("wf-d1").getProcessDefinitionKey());
		boolean listed = false;
		for (PTDraft d : bean(IUserTaskBS.class).findDrafts(1L)) {
			listed |= "wf-d1".equals(d.getHeadId());
		}
		assertTrue(listed);
		assertEquals("/workflow/workflow/toDraft.jsp", run(session, "/workflow/workflow_toDraft.do", "headId", "wf-d1", "pdk", KEY));
		assertEquals("草稿一", ((PTDraft) request.getAttribute("draft")).getTitle());

		// Committing removes the draft and records a done item for 拟稿 that points to the new 组审核
		// task.
		PTTodo todo = commitDraft("wf-d1", "2,2");
		assertEquals(Long.valueOf(2), todo.getDeptId());
		assertEquals("标题wf-d1", todo.getTitle());
		assertNull(bean(PTDraftBS.class).findOneDraftByHeadId("wf-d1"));
		PTDid did = bean(PTDidBS.class).findPTDidByTaskId(todo.getUperTaskId());
		assertEquals("拟稿", did.getTaskName());
		assertEquals(Long.valueOf(1), did.getUserId());
		assertEquals(todo.getTaskId(), did.getNextTaskId());
	}

	// open, save and complete a to-do
	public void testOpenSaveAndCompleteTodo() throws Exception {
		// "2,1" gives the to-do to user 1, so this same session can open it.
		PTTodo todo = commitDraft("wf-t1", "2,1");
		assertEquals("/workflow/workflow/todo.jsp", run(session, "/workflow/workflow_todo.do", "taskId", todo.getTaskId()));
		assertEquals("组审核", vo().getTaskName());
		assertEquals(Arrays.asList("公司领导批示", "作废"), Arrays.asList(vo().getOutComes().toArray()));
		assertEquals("admin", vo().getAssign().getLoginId());

		// Saving the to-do also carries the new title into the done item of the step before.
		assertEquals(FORM, run(session, "/workflow/demoForm_saveTodo.do", "taskId", todo.getTaskId(), "title", "改过的标题", "sheetId", "S-1"));
		PTTodo saved = bean(PTTodoBS.class).findPTTodoByTaskId(todo.getTaskId());
		assertEquals("改过的标题", saved.getTitle());
		assertEquals("S-1", saved.getSheetId());
		assertEquals("改过的标题", bean(PTDidBS.class).findPTDidByTaskId(todo.getUperTaskId()).getTitle());

		// The completed to-do turns to statu "0", and its done item names the next step and the
		// user it was sent to.
		PTTodo next = complete(saved, "公司领导批示", "3,3");
		assertEquals("0", bean(PTTodoBS.class).findPTTodoByTaskId(todo.getTaskId()).getStatu());
		assertEquals(Long.valueOf(1), next.getSendUserId());
		PTDid did = bean(PTDidBS.class).findPTDidByTaskId(todo.getTaskId());
		assertEquals("公司领导批示", did.getNextTaskName());
		assertEquals(Long.valueOf(3), did.getSendUserId());
	}

	// next-step participant lists
	public void testParticipationListsGoToTheSession() throws Exception {
		PTTodo todo = commitDraft("wf-p1", "2,1");
		// The participant lists end up in the session as comma-separated strings, together with
		// the outCome, taskName and taskId that were asked for.
		run(session, "/workflow/workflow_getParticipationList.do", "taskId", todo.getTaskId(), "outCome", "公司领导批示", "taskName", "组审核");
		assertEquals("/workflow/workflow/participationList.jsp", response.getForwardedUrl());
		assertEquals("1,2", session.getAttribute("deptList"));
		assertEquals("1", session.getAttribute("roleList"));
		assertEquals("1,2", session.getAttribute("userList"));
		assertEquals("公司领导批示", session.getAttribute("outCome"));
		assertEquals("组审核", session.getAttribute("taskName"));
		assertEquals(todo.getTaskId(), session.getAttribute("taskId"));

		run(session, "/workflow/workflow_getDraftParticipationList.do", "pdk", KEY, "outCome", "组审核");
		assertEquals("1,2,3", session.getAttribute("deptList"));
		assertEquals("false", session.getAttribute("multiple"));
		run(session, "/workflow/workflow_getCirculationParticipationList.do");
		// Circulation lists come back empty and allow choosing several people, unlike the draft
		// list.
		assertEquals("", session.getAttribute("deptList"));
		assertEquals("true", session.getAttribute("multiple"));
	}

	// a done item and taking a task back
	public void testDidAndBacktoResultCodes() throws Exception {
		PTTodo todo = commitDraft("wf-b1", "2,1");
		String draftTaskId = todo.getUperTaskId();
		assertEquals("/workflow/workflow/did.jsp", run(session, "/workflow/workflow_did.do", "taskId", draftTaskId));
		assertEquals("组审核", vo().getTaskName());
		assertTrue(vo().isCanBackto());

		// Each take-back attempt reports its outcome through the "result" request attribute. An
		// unknown task id gives 2 and a successful take-back gives 0.
		assertEquals("/workflow/workflow/backto.jsp", run(session, "/workflow/workflow_backto.do", "taskId", "no-such-task"));
		assertEquals(2, request.getAttribute("result"));
		run(session, "/workflow/workflow_backto.do", "taskId", draftTaskId);
		assertEquals(0, request.getAttribute("result"));
		PTTodo back = single("wf-b1", "拟稿", 1L);
		// the task taken back has no way back to 组审核
		run(session, "/workflow/workflow_backto.do", "taskId", back.getUperTaskId());
		// Taking back from the returned 拟稿 task gives 3.
		assertEquals(3, request.getAttribute("result"));

		PTTodo read = commitDraft("wf-b2", "2,1");
		run(session, "/workflow/workflow_todo.do", "taskId", read.getTaskId());
		// Once the next to-do has been opened, taking back gives 1 and the to-do stays with its
		// holder, as single below checks.
		run(session, "/workflow/workflow_backto.do", "taskId", read.getUperTaskId());
		assertEquals(1, request.getAttribute("result"));
		single("wf-b2", "组审核", 1L);
	}

	public void testEndAndAbandonLeaveRecords() throws Exception {
		// Goes from 组审核 to 公司领导批示 held by user 1, then ends the process from there with the
		// outcome 结束.
		PTTodo last = complete(commitDraft("wf-e1", "2,1"), "公司领导批示", "2,1");
		assertEquals("/workflow/workflow/endPi.jsp", run(session, "/workflow/workflow_endPi.do", "taskId", last.getTaskId(),
			"outCome", "结束", "url", "workflow/workflow_endView.do", "sheetId", "S-E1"));
		// After ending, the engine has no task and the history shows an end time. No open to-dos
		// or done items remain, and a single end record keeps the url, sheetId and headId.
		assertTrue(util().queryFlowTaskInfo(last.getProcInstId()).isEmpty());
		assertNotNull(util().queryFlowInfo(last.getProcInstId()).get(0).getEndTime());
		assertTrue(bean(PTTodoBS.class).findUnfinishedTodoListByPiId(last.getProcInstId()).isEmpty());
		assertTrue(bean(PTDidBS.class).findDidListByPiId(last.getProcInstId()).isEmpty());
		PTEnd end = bean(PTEndBS.class).findPTEndByPiId(last.getProcInstId());
		assertEquals("workflow/workflow_endView.do", end.getUrl());
		assertEquals("S-E1", end.getSheetId());
		assertEquals("wf-e1", end.getHeadId());
		boolean inBox = false;
		for (PTEnd e : bean(PTEndBS.class).findEndListByUserId(1L, null)) {
			inBox |= e.getId().equals(end.getId());
		}
		assertTrue(inBox);
		assertEquals("/workflow/workflow/endView.jsp", run(session, "/workflow/workflow_endView.do", "id", end.getId().toString()));
		assertEquals("end", vo().getStep());
		assertEquals(last.getProcInstId(), vo().getPiId());

		PTTodo review = commitDraft("wf-a1", "2,1");
		// Abandoning from 组审核 clears tasks, to-dos and done items in the same way, and leaves an
		// abandon record owned by user 1.
		assertEquals("/workflow/workflow/abandonPi.jsp", run(session, "/workflow/workflow_abandonPi.do", "taskId", review.getTaskId(),
			"outCome", "作废", "url", "workflow/workflow_abandonView.do"));
		assertTrue(util().queryFlowTaskInfo(review.getProcInstId()).isEmpty());
		assertTrue(bean(PTTodoBS.class).findUnfinishedTodoListByPiId(review.getProcInstId()).isEmpty());
		assertTrue(bean(PTDidBS.class).findDidListByPiId(review.getProcInstId()).isEmpty());
		PTAbandon abandon = bean(PTAbandonBS.class).findPTAbandonByPiId(review.getProcInstId());
		assertEquals("workflow/workflow_abandonView.do", abandon.getUrl());
		assertEquals(Long.valueOf(1), abandon.getUserId());
		assertEquals("/workflow/workflow/abandonView.jsp", run(session, "/workflow/workflow_abandonView.do", "id", abandon.getId().toString()));
		assertEquals("abandon", vo().getStep());
		assertEquals(review.getProcInstId(), vo().getPiId());
	}

	public void testCirculationAndReadingAMessage() throws Exception {
		PTTodo todo = commitDraft("wf-c1", "2,1");
		// In assignId "2,3,4", the first entry is the department and the rest are readers, so
		// users 3 and 4 each get one message tagged with department 2.
		assertEquals("/workflow/workflow/circulation.jsp", run(session, "/workflow/demoForm_circulation.do", "step", "todo",
			"taskId", todo.getTaskId(), "title", "传阅前保存", "assignId", "2,3,4", "circulationTitle", "wf-传阅",
			"url", "workflow/workflow_readMsg.do", "piId", todo.getProcInstId()));
		assertEquals("传阅前保存", bean(PTTodoBS.class).findPTTodoByTaskId(todo.getTaskId()).getTitle());
		PTMessage msg = null;
		for (Long user : new Long[] { 3L, 4L }) {
			// Reset per reader, so after the loop msg is user 4's message, and reading it marks it
			// "1".
			msg = null;
			for (PTMessage m : bean(PTMessageBS.class).findMessageListByUserId(user, null, "0")) {
				if ("wf-传阅".equals(m.getMessage()) && todo.getProcInstId().equals(m.getProcInstId())) {
					assertNull("one message per reader", msg);
					assertEquals(Long.valueOf(2), m.getDeptId());
					msg = m;
				}
			}
			assertNotNull(msg);
		}
		assertEquals("/workflow/workflow/readMsg.jsp", run(session, "/workflow/workflow_readMsg.do", "msgId", msg.getId().toString()));
		assertEquals("wf-传阅", ((PTMessage) request.getAttribute("msg")).getMessage());
		assertEquals("1", bean(PTMessageBS.class).findMessageById(msg.getId()).getIsRead());
	}

	public void testHistoryPageAndResultRouter() throws Exception {
		// A piId that is not an engine instance id, "tbtb0001", forwards to the taskHisGraph4EAM1
		// page with a two-step list, whose second step is checked.
		assertEquals("/workflow/workflow/taskHisGraph4EAM1.jsp", run(session, "/workflow/workflow_taskHisGraph.do", "piId", "tbtb0001"));
		List<?> steps = (List<?>) findValueAfterExecute("list");
		assertEquals(2, steps.size());
		WorkflowSvgComponentVO approval = (WorkflowSvgComponentVO) steps.get(1);
		assertEquals("审批", approval.getHjmc());
		assertEquals("2023-11-21 16:00", approval.getTjsj());
		assertEquals("办结", approval.getZt());

		PTTodo todo = commitDraft("wf-h1", "2,1");
		assertEquals("/workflow/workflow/taskHisGraph.jsp", run(session, "/workflow/workflow_taskHisGraph.do", "piId", todo.getProcInstId(), "pdk", KEY));
		assertEquals(todo.getProcInstId(), request.getAttribute("piId"));
		// toResult maps the result name "endPiResult" to the endPi page.
		assertEquals("/workflow/workflow/endPi.jsp", run(session, "/workflow/workflow_toResult.do", "result", "endPiResult"));
	}

	// an opened draft or to-do hands the form its state
	public void testOpenedFormCarriesTheTaskState() throws Exception {
		// Opening a new draft or a to-do through the demo form forwards to FORM with the state
		// name in "workflowStateEAM".
		assertEquals(FORM, run(session, "/workflow/demoForm_newDraft.do", "pdk", KEY));
		assertEquals("draft", request.getAttribute("workflowStateEAM"));
		assertEquals("拟稿", vo().getTaskName());
		PTTodo todo = commitDraft("wf-f1", "2,1");
		assertEquals(FORM, run(session, "/workflow/demoForm_todo.do", "taskId", todo.getTaskId()));
		assertEquals("todo", request.getAttribute("workflowStateEAM"));
		assertEquals("组审核", vo().getTaskName());
		assertEquals("标题wf-f1", ((PTTodo) request.getAttribute("ptTodo")).getTitle());
	}

	// DraftCommitImpl keeps one call's process and tasks in fields: a failed start must not reuse an earlier call's;
	// a failed start or step is reported as an error
	public void testFacadeDraftCommitKeepsNoEarlierState() throws Exception {
		WorkflowUtilUCC ucc = bean(WorkflowUtilUCC.class);
		// The facade returns null on success and a message starting with "ERROR:" on failure.
		assertNull(ucc.draftCommit(commitVo("wf-u1", KEY, 1L, 4L)));
		PTTodo first = single("wf-u1", "组审核", 4L);
		assertTrue(ucc.draftCommit(commitVo("wf-u2", "no-such-process", 4L, 5L)).startsWith("ERROR:"));
		// The failed start leaves the first form's open to-do and engine task untouched and
		// creates no to-do for wf-u2.
		single("wf-u1", "组审核", 4L);
		assertTrue(bean(PTTodoBS.class).findTodoListByHeadId("wf-u2").isEmpty());
		assertEquals(first.getTaskId(), util().getTodoTaskIdByPiId(first.getProcInstId()));
		DraftCommitVo noSuchStep = commitVo("wf-u3", KEY, 1L, 4L);
		// 作废 is not an outcome of 拟稿, so committing with it must fail.
		noSuchStep.setNextStep("作废");
		assertTrue(ucc.draftCommit(noSuchStep).startsWith("ERROR:"));
	}

	private DraftCommitVo commitVo(String headId, String key, Long currentUserId, Long nextUserId) {
		DraftCommitVo vo = new DraftCommitVo();
		vo.setHeadId(headId);
		vo.setTitle(headId);
		vo.setProcInstKey(key);
		// The next step is 组审核 for the demo key and 公司领导批示 for any other key.
		vo.setNextStep(key.equals(KEY) ? "组审核" : "公司领导批示");
		vo.setCurrentUserId(currentUserId);
		vo.setNextNodeUserId(nextUserId);
		return vo;
	}
}
