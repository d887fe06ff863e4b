/*
 * Exercises circulation messages. flowProc sends a message to a comma list of users, and listed()
 * reloads the read or unread page and finds a message by its text. readMsg moves a message between
 * the two lists, JSON queries report all records besides the page, and workflow_circulation lets
 * messages be listed by form head id.
 */
package com.daldetec.rdp4j.workflow.task;

import java.util.List;

import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;

import com.daldetec.rdp4j.workflow.common.model.PTMessage;
import com.daldetec.rdp4j.workflow.task.service.PTMessageBS;
import com.daldetec.rdp4j.workflow.task.service.WorkflowBS;

public class PTMessageActionTest extends WorkflowBoxTestCase {

	/**
	 * method picks the ptMessage action and page the JSP it must forward to; returns the message
	 * with this exact text, or null.
	 */
	private PTMessage listed(HttpSession session, String method, String page, String message) throws Exception {
		assertEquals("/workflow/message/" + page + ".jsp", run(session, "/workflow/ptMessage_" + method + ".do"));
		for (Object o : (List<?>) request.getAttribute("messageList")) {
			if (message.equals(((PTMessage) o).getMessage())) {
				return (PTMessage) o;
			}
		}
		return null;
	}

	public void testFlowProcSendsUnreadMessagesAndReadingMovesThem() throws Exception {
		HttpSession session = login();
		String message = unique("circulate-");
		assertEquals("success", run(session, "/workflow/ptMessage_flowProc.do", "userIds", "1,2", "message", message,
				"messageUrl", "/msg.do"));
		PTMessage unread = listed(session, "findNoReadMessages", "showNoReadMessages", message);
		assertEquals("/msg.do", unread.getUrl());
		// Until readMsg runs, the message is only in the unread list.
		assertNull(listed(session, "findReadMessages", "showReadMessages", message));

		JSONObject row = row(run(session, "/workflow/ptMessage_queryString_NoRead.do", "taskqueryvo.title", message));
		assertEquals("系统管理员", row.getString("sendUserId"));
		assertEquals("系统管理员", row.getString("userId"));

		bean(WorkflowBS.class).readMsg(unread.getId());
		assertNotNull(listed(session, "findReadMessages", "showReadMessages", message));
		assertNull(listed(session, "findNoReadMessages", "showNoReadMessages", message));
		assertEquals(message, row(run(session, "/workflow/ptMessage_queryString_Read.do", "taskqueryvo.title", message))
				.getString("message"));
	}

	public void testMessageJsonCountsAllRecordsNotThePage() throws Exception {
		HttpSession session = login();
		String message = unique("paged-");
		for (int i = 0; i < 3; i++) {
			run(session, "/workflow/ptMessage_flowProc.do", "userIds", "1", "message", message + i, "messageUrl", "/m");
		}
		// No currentPage is sent, so the first page comes back: 2 rows out of 3 records, 2 pages
		// in all.
		JSONObject page = JSONObject.fromObject(run(session, "/workflow/ptMessage_queryString_NoRead.do",
				"taskqueryvo.title", message, "paginator.pageSize", "2"));
		assertEquals(3, page.getInt("records"));
		assertEquals(2, page.getInt("total"));
		assertEquals(2, page.getJSONArray("rows").size());
	}

	public void testListMessageByHeadIdNamesTheReceivers() throws Exception {
		HttpSession session = login();
		assertEquals("/workflow/message/listMessage.jsp", run(session, "/workflow/ptMessage_listMessage.do"));
		String headId = unique("MH"), piId = unique(KEY + ".");
		// assignId lists user 2 twice plus user 3; the message for user 3 is then found under this
		// process instance id.
		assertEquals("/workflow/workflow/circulation.jsp", run(session, "/workflow/workflow_circulation.do", "piId", piId,
				"assignId", "2,2,3", "circulationTitle", "传阅", "url", "workflow/workflow_taskHisGraph.do", "param",
				"headId=" + headId + "&piId=" + piId));
		assertEquals(Long.valueOf(3), bean(PTMessageBS.class).findPTMessageByUserPi(3, piId).getUserId());
		// The second circulation's head id is the first one with "1" appended, so a receiver who
		// only gets this one must stay out of the list for headId.
		run(session, "/workflow/workflow_circulation.do", "piId", piId + "1", "assignId", "2,4", "circulationTitle", "传阅",
				"url", "workflow/workflow_taskHisGraph.do", "param", "headId=" + headId + "1&piId=" + piId + "1");
		String names = run(session, "/workflow/ptMessage_listMessageByHeadId.do", "headid", headId);
		assertTrue(names, names.contains("张三") && names.contains("李四") && !names.contains("王五"));
	}
}
