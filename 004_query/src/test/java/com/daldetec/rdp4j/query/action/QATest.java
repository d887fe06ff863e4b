/*
 * Drives the qa_execute action through one logged-in session and reads its results from the
 * request and the Struts value stack. The calls must run in this order, since the second and third
 * send no bid and rely on what the first call left behind.
 */
package com.daldetec.rdp4j.query.action;

import java.util.List;

import javax.servlet.http.HttpSession;

import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.query.QueryTestCase;
import com.opensymphony.xwork2.util.ValueStack;

public class QATest extends QueryTestCase {

	/**
	 * Evaluates an OGNL expression on the value stack that the action left under the request
	 * attribute struts.valueStack.
	 */
	private Object value(String expression) {
		return ((ValueStack) request.getAttribute("struts.valueStack")).findValue(expression);
	}

	public void testSortablePagedRowsFromTheFormulas() throws Exception {
		HttpSession session = login();
		assertEquals("/query/qa/qa.jsp", run(session, "/query/qa_execute.do", "bid", "users"));
		List rows = ((PageableList) request.getAttribute("qlist")).getResults();
		assertEquals(2, rows.size());
		// The HTML in the third column comes back as stored, not escaped.
		assertEquals("[1, admin, <b>系统管理员</b>]", java.util.Arrays.toString((Object[]) rows.get(0)));
		String head = (String) value("headsort");
		assertTrue(head, head.contains("onclick='sort(\"desc\",\"LOGIN_ID\")'") && head.contains("登录名"));
		String fields = (String) value("queryFields");
		// queryFields is a JSON string, so the check looks for the quoted key and value pairs.
		assertTrue(fields, fields.contains("\"fieldLabel\":\"登录名\"") && fields.contains("\"xtype\":\"ec_combo\""));

		// without bid the query of the session; all rows are sorted by the chosen column before the page is cut
		run(session, "/query/qa_execute.do", "paginator.sortname", "LOGIN_ID", "paginator.sorttye", "desc");
		rows = ((PageableList) request.getAttribute("qlist")).getResults();
		assertEquals("zhaoliu", ((Object[]) rows.get(0))[1]);
		assertEquals("zhangsan", ((Object[]) rows.get(1))[1]);

		run(session, "/query/qa_execute.do", "QUERYFORM1", "zhao", "paginator.currentPage", "1");
		PageableList found = (PageableList) request.getAttribute("qlist");
		assertEquals(1, found.getPaginator().getCount());
		assertEquals("zhaoliu", ((Object[]) found.getResults().get(0))[1]);
	}
}
