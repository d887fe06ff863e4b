/*
 * Drives the accordingManagement action through its URLs as the logged-in administrator. It covers
 * page forwards, the JSON list of links for a form, searching ended processes, and adding and
 * deleting links. JSON answers are parsed and read through their rows array.
 */
package com.daldetec.rdp4j.common.web.action;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import com.daldetec.rdp4j.common.WebTestCase;

/** Reference-document links of a form, chosen from the user's ended processes. */
public class AccordingManagementActionTest extends WebTestCase {

	/**
	 * Each test appends a method name and .do to this prefix.
	 */
	private static final String ACTION = "/common/accordingManagement_";

	public void testPagesAndLinksOfAForm() throws Exception {
		HttpSession session = login();
		assertEquals("/common/according/index.jsp", run(session, ACTION + "index.do", "bdid", "H0003"));
		assertEquals("/common/according/openAccordingView.jsp", run(session, ACTION + "openAccordingView.do", "bdid", "H0003"));
		JSONObject row = links(session, "H0003").getJSONObject(0);
		assertEquals("leave.1", row.getString("lcid"));
		// The title comes back as a ready link to the ended-process view, with the ampersand
		// escaped as &amp;.
		assertEquals("<a href='/workflow/workflow_endView.do?id=1&amp;headId=H0001' target='_blank'>请假申请（张三）</a>",
				row.getString("bt"));
	}

	public void testEndedProcessesAreSearchedAddedAndDeleted() throws Exception {
		HttpSession session = login();
		// isEAM1 false and true return different process sets: the leave processes in one,
		// tbtb0001 in the other.
		JSONObject page = workflow(session, "", "false");
		assertTrue(lcids(page).contains("leave.1"));
		assertTrue(lcids(page).contains("leave.2"));
		assertFalse(lcids(page).contains("tbtb0001"));
		assertEquals(1, page.getInt("page"));
		assertTrue(lcids(workflow(session, "", "true")).contains("tbtb0001"));
		assertFalse(lcids(workflow(session, "", "true")).contains("leave.1"));
		// Two space-separated words narrow the search to leave.2.
		List<String> found = lcids(workflow(session, "请假 王五", "false"));
		assertTrue(found.contains("leave.2"));
		assertFalse(found.contains("leave.1"));

		workflow(session, "", "false");
		// lcids is a comma-separated list; both processes become links of form FORM.
		assertEquals("success", run(session, ACTION + "addAccording.do", "bdid", "FORM", "lcids", "leave.1,leave.2",
				"sxms", "参照"));
		JSONArray rows = links(session, "FORM");
		assertEquals(2, rows.size());
		JSONObject row = rows.getJSONObject(0);
		// userCode and sysUpdateUser both come out as 1 for the administrator who logged in.
		assertEquals("1", row.getString("userCode"));
		assertEquals(1, row.getInt("sysUpdateUser"));
		assertEquals("参照", row.getString("sxms"));
		// yjids may start with a comma; both ids are removed.
		assertEquals("success", run(session, ACTION + "delAccording.do", "yjids",
				"," + row.getLong("id") + "," + rows.getJSONObject(1).getLong("id")));
		assertTrue(links(session, "FORM").isEmpty());
	}

	public void testQueryWithoutPagingAndUnknownIds() throws Exception {
		HttpSession session = login();
		// Leaving out the paginator parameters still returns a rows array.
		JSONObject page = JSONObject.fromObject(run(session, ACTION + "queryWorkflow.do", "title", "", "isEAM1", "false",
				"oaModule", ""));
		assertTrue(lcids(page).contains("leave.1"));
		// none.1 matches no ended process and adds no link, so only leave.1 is stored.
		assertEquals("success", run(session, ACTION + "addAccording.do", "bdid", "NOPAGE", "lcids", "leave.1,none.1"));
		assertEquals(1, links(session, "NOPAGE").size());
	}

	private JSONArray links(HttpSession session, String bdid) throws Exception {
		return JSONObject.fromObject(run(session, ACTION + "query4View.do", "bdid", bdid)).getJSONArray("rows");
	}

	private JSONObject workflow(HttpSession session, String title, String isEAM1) throws Exception {
		return JSONObject.fromObject(run(session, ACTION + "queryWorkflow.do", "title", title, "isEAM1", isEAM1,
				"oaModule", "", "paginator.currentPage", "1", "paginator.pageSize", "10"));
	}

	private static List<String> lcids(JSONObject page) {
		List<String> result = new ArrayList<String>();
		for (Object row : page.getJSONArray("rows")) {
			result.add(((JSONObject) row).getString("lcid"));
		}
		return result;
	}
}
