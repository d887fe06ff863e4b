/*
 * Runs the query.do and button_execute.do actions and the DBService paging helpers against the
 * test database, and checks the SQL stored in the pagesql request attribute. The search test adds
 * its own rows and deletes them in a finally block, so its counts do not depend on other data. Its
 * calls share one session and must stay in order, because the page turn reuses the search left by
 * the earlier call.
 */
package com.daldetec.rdp4j.query.action;

import javax.servlet.http.HttpSession;

import org.springframework.jdbc.core.JdbcTemplate;

import com.daldetec.rdp4j.query.QueryTestCase;
import com.daldetec.rdp4j.query.service.DBService;

public class QueryActionTest extends QueryTestCase {

	public void testSearchNarrowsRowsAndPagingKeepsIt() throws Exception {
		JdbcTemplate jt = applicationContext.getBean(JdbcTemplate.class);
		// Adds 11 users with tids 660 to 670 and login ids pg60 to pg610; every one of them
		// matches like '%pg6%', which gives the count of 11.
		for (int i = 0; i < 11; i++) {
			jt.update("insert into p_t_user (tid, login_id, username, gender_cd) values (?, ?, ?, '004002')", 660 + i, "pg6" + i, "pg");
		}
		try {
			HttpSession session = login();
			assertEquals("/query/query/query.jsp", run(session, "/query/query.do", "actionsBeanID", "users"));
			String all = (String) request.getAttribute("pagesql");
			assertTrue(all, all.contains("where  1=1 and  1=1"));

			run(session, "/query/query.do", "actionsBeanID", "users", "QUERYFORM1", "pg6", "QUERYFORM2", "004002");
			String search = (String) request.getAttribute("pagesql");
			assertTrue(search, search.contains("login_id like '%pg6%'  and") && search.contains("gender_cd = '004002'"));
			assertEquals(11, DBService.getInt(search));

			// With no QUERYFORM values and only page=2, the SQL of the last search is kept and
			// iPage is set as the String 2.
			run(session, "/query/query.do", "actionsBeanID", "users", "page", "2");
			assertEquals(search, request.getAttribute("pagesql"));
			assertEquals("2", request.getAttribute("iPage"));
			// opening another definition in the same session is no page turn: its own SQL runs
			run(session, "/query/query.do", "actionsBeanID", "test");
			assertTrue((String) request.getAttribute("pagesql"), ((String) request.getAttribute("pagesql")).contains("viewer"));
			// 11 rows at 10 per page make 2 pages, so page 2 is in range and is shown as asked.
			assertTrue(DBService.getPageFooter1(search, "query.do?actionsBeanID=users", 2, 10)
					.contains("共<b>11</b>条&nbsp;&nbsp;分<b>2</b>页&nbsp;&nbsp;当前&nbsp;第<b>2</b>页"));

			// a quote in the input is doubled, so the search runs and finds nothing
			run(session, "/query/query.do", "actionsBeanID", "users", "QUERYFORM1", "o'k");
			String quoted = (String) request.getAttribute("pagesql");
			assertTrue(quoted, quoted.contains("'%o''k%'"));
			assertEquals(0, DBService.getInt(quoted));
		} finally {
			// between is inclusive, so this removes exactly the 11 rows added above.
			jt.update("delete from p_t_user where tid between 660 and 670");
		}
	}

	public void testFooterKeepsThePageWithinBounds() {
		String sql = "select tid from p_t_user where tid <= 5";
		// A page past the end is shown as the last page, 3 at size 2, and page 0 is shown as page
		// 1.
		assertTrue(DBService.getPageFooter1(sql, "query.do?actionsBeanID=users", 9, 2).contains("第<b>3</b>页"));
		assertTrue(DBService.getPageFooter1(sql, "query.do?actionsBeanID=users", 0, 2).contains("第<b>1</b>页"));
		assertTrue(DBService.getPageFooter1(sql, "query.do?actionsBeanID=users&page=2", 1, 2)
				.contains("href='query.do?actionsBeanID=users&page=2'"));
		// The count SQL drops the select list and the order by clause and trims the leading space,
		// which leaves two spaces before from.
		assertEquals("select count(*)  from t", new DBService().getCountSQL(" select a from t order by a"));
		try {
			DBService.getInt("select nosuch from p_t_user");
			fail("a failed count is no count of 0");
		} catch (RuntimeException e) {
		}
	}

	public void testConditionFormActionNamesTheQuery() throws Exception {
		assertEquals("/query/query/button.jsp", run(login(), "/query/button_execute.do", "bid", "users"));
		assertEquals("users", request.getAttribute("bid"));
	}
}
