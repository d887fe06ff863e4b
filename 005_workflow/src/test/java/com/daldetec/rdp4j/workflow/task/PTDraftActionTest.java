/*
 * Drives the draft box actions through the web layer. saveAsDraft posts a draft and returns the
 * response body as its id, and listed() reloads the draft list page to look for a head id. The
 * tests cover one draft per form, JSON paging and case-insensitive search, comma-list deletion
 * limited to the owner, and a commit closing the draft.
 */
package com.daldetec.rdp4j.workflow.task;

import java.util.List;

import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;

import com.daldetec.rdp4j.workflow.common.model.PTDraft;
import com.daldetec.rdp4j.workflow.common.model.PTTodo;

public class PTDraftActionTest extends WorkflowBoxTestCase {

	/**
	 * The response body is the draft's id, which callers reuse for delete requests.
	 */
	private String saveAsDraft(HttpSession session, String headId, String title) throws Exception {
		return run(session, "/workflow/ptDraft_saveAsDraft.do", "draft.headId", headId, "draft.title", title,
				"draft.userId", "1", "draft.subsystem", "demo", "draft.url", "/form.do");
	}

	/**
	 * Each call runs the list action again and scans the draftList request attribute, so it sees
	 * deletions and commits made since the last call.
	 */
	private boolean listed(HttpSession session, String headId) throws Exception {
		assertEquals("/workflow/draft/showDrafts.jsp", run(session, "/workflow/ptDraft_findDrafts.do"));
		for (Object draft : (List<?>) request.getAttribute("draftList")) {
			if (headId.equals(((PTDraft) draft).getHeadId())) {
				return true;
			}
		}
		return false;
	}

	public void testSaveAsDraftWritesTheIdAndKeepsOneDraftPerForm() throws Exception {
		HttpSession session = login();
		String headId = unique("DS");
		String id = saveAsDraft(session, headId, "first");
		assertTrue(id.matches("\\d+"));
		// Saving again under the same headId returns the same id, so one form keeps a single
		// draft.
		assertEquals(id, saveAsDraft(session, headId, "second"));
		assertTrue(listed(session, headId));
	}

	public void testJsonSearchPagesAndNamesTheUser() throws Exception {
		HttpSession session = login();
		String title = unique("draft-json-");
		for (int i = 0; i < 3; i++) {
			saveAsDraft(session, unique("DJ"), title + i);
		}
		JSONObject page = JSONObject.fromObject(run(session, "/workflow/ptDraft_queryString.do", "taskqueryvo.title",
				title, "paginator.pageSize", "2", "paginator.currentPage", "2"));
		assertEquals(3, page.getInt("records"));
		assertEquals(2, page.getInt("total"));
		assertEquals(1, page.getJSONArray("rows").size());
		assertEquals("系统管理员", page.getJSONArray("rows").getJSONObject(0).getString("userId"));
		// Appending "x" to the title matches nothing, so the filter needs the whole title.
		assertEquals(0, rows(run(session, "/workflow/ptDraft_queryString.do", "taskqueryvo.title", title + "x")).size());
		assertEquals(3, rows(run(session, "/workflow/ptDraft_queryString.do", "taskqueryvo.title", title.toUpperCase())).size());
	}

	public void testDeleteDraftTakesACommaList() throws Exception {
		HttpSession session = login();
		String a = unique("DD"), b = unique("DD"), c = unique("DD");
		// Joining two ids with a comma gives the list form deleteDraft accepts.
		String ids = saveAsDraft(session, a, "a") + "," + saveAsDraft(session, b, "b");
		String cId = saveAsDraft(session, c, "c");
		run(session, "/workflow/ptDraft_deleteDraft.do", "draftId", ids);
		assertFalse(listed(session, a));
		assertFalse(listed(session, b));
		assertTrue(listed(session, c));
		// Logging in as another user puts a new session on request; the delete below runs in that
		// session.
		run(null, "/generalapps/authenticator_login.do", "loginId", "zhangsan", "passwd", "123456");
		run(request.getSession(), "/workflow/ptDraft_deleteDraft.do", "draftId", cId);
		// The other user's delete leaves the owner's draft listed.
		assertTrue(listed(session, c));
	}

	public void testDraftCommitStartsTheProcessAndClosesTheDraft() throws Exception {
		HttpSession session = loginWithDemo();
		String headId = unique("DC");
		saveAsDraft(session, headId, "to commit");
		// Committing under the draft's headId starts the process and removes the draft from the
		// list.
		PTTodo todo = commitDraft(session, headId, "committed", 1, 2);
		assertEquals(Long.valueOf(2), todo.getUserId());
		assertEquals("组审核", todo.getTaskName());
		assertEquals(KEY, todo.getProcInstName());
		assertFalse(listed(session, headId));
	}
}
