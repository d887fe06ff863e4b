/*
 * Drives the generic list action over several tables, checking paging, sorting and the rejection
 * of bad names. The table, key and sort state persist in the session between requests, so later
 * calls pass only order or goInput and act on the table chosen before.
 */
package com.daldetec.rdp4j.query.action;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.springframework.jdbc.core.JdbcTemplate;

import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.query.QueryTestCase;

public class ListActionTest extends QueryTestCase {

	/**
	 * Login id of the first row on the current page of historyList.
	 */
	private String firstLogin() {
		List rows = ((PageableList) request.getAttribute("historyList")).getResults();
		return (String) ((Map) rows.get(0)).get("LOGIN_ID");
	}

	/**
	 * Reads TID through Number so any numeric type returned for the column works.
	 */
	private int tid(Object row) {
		return ((Number) ((Map) row).get("TID")).intValue();
	}

	public void testRowsOfATableSortedByAColumn() throws Exception {
		JdbcTemplate jt = applicationContext.getBean(JdbcTemplate.class);
		HttpSession session = login();
		assertEquals("/query/list/list.jsp", run(session, "/query/list.do", "tablename", "P_T_USER", "key", "TID"));
		PageableList list = (PageableList) request.getAttribute("historyList");
		assertEquals(jt.queryForInt("select count(*) from p_t_user"), list.getPaginator().getCount());

		// The first order on a column sorts descending: the highest login id comes first.
		run(session, "/query/list.do", "order", "LOGIN_ID");
		assertEquals(jt.queryForObject("select max(login_id) from p_t_user", String.class), firstLogin());
		// the same column again turns the order round
		run(session, "/query/list.do", "order", "LOGIN_ID");
		assertEquals(jt.queryForObject("select min(login_id) from p_t_user", String.class), firstLogin());
		// a newly chosen table starts without the user table's sort column
		run(session, "/query/list.do", "tablename", "P_T_DEPT", "key", "TID");
		assertNotNull(request.getAttribute("historyList"));
	}

	public void testSortDirectionKeptForPagingAndToggledByTheColumn() throws Exception {
		JdbcTemplate jt = applicationContext.getBean(JdbcTemplate.class);
		HttpSession session = login();
		run(session, "/query/list.do", "tablename", "P_T_FUNCTION_RES", "key", "TID");
		run(session, "/query/list.do", "order", "TID");
		run(session, "/query/list.do", "order", "TID");
		// After two clicks the order is ascending, and paging to page 2 keeps it.
		run(session, "/query/list.do", "goInput", "2");
		List rows = ((PageableList) request.getAttribute("historyList")).getResults();
		assertTrue(tid(rows.get(0)) < tid(rows.get(rows.size() - 1)));
		// A third click turns it descending, and row 0 now holds the table's highest TID, so the
		// listing starts again from the top.
		run(session, "/query/list.do", "order", "TID");
		rows = ((PageableList) request.getAttribute("historyList")).getResults();
		assertEquals(jt.queryForInt("select max(tid) from p_t_function_res"), tid(rows.get(0)));
	}

	public void testNameThatFailsTheGuardShowsNoList() throws Exception {
		HttpSession session = login();
		// A table name carrying extra SQL text is refused: the page still opens but no historyList
		// is set.
		assertEquals("/query/list/list.jsp", run(session, "/query/list.do", "tablename", "P_T_USER where 1=1 --", "key", "TID"));
		assertNull(request.getAttribute("historyList"));
		// An order value with a semicolon is refused the same way.
		run(session, "/query/list.do", "tablename", "P_T_USER", "order", "tid;drop");
		assertNull(request.getAttribute("historyList"));
	}
}
