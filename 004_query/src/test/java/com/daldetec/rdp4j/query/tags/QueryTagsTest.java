/*
 * Renders the query tags by hand after running the list and query actions, so the tags read the
 * same session, request and value stack a page would give them. Tag inputs such as pagesql, iPage
 * and iPageSize come from request attributes set by the preceding action, so each tag must be
 * built after its run call. The table browser test adds a row and removes it in a finally block.
 */
package com.daldetec.rdp4j.query.tags;

import java.sql.SQLException;

import javax.servlet.http.HttpSession;

import org.apache.struts2.StrutsException;
import org.apache.struts2.views.jsp.ComponentTagSupport;

import org.springframework.jdbc.core.JdbcTemplate;

import com.daldetec.rdp4j.query.QueryTestCase;

/** The query part's tags on the value stack of query.jsp and list.jsp. */
public class QueryTagsTest extends QueryTestCase {

	public void testQueryPageFormTableAndFooter() throws Exception {
		// Counted first so that the total in the table footer can be checked whatever rows the
		// database holds.
		int users = applicationContext.getBean(JdbcTemplate.class).queryForInt("select count(*) from p_t_user");
		assertEquals("/query/query/query.jsp", run(login(), "/query/query.do", "actionsBeanID", "users"));
		String sql = (String) request.getAttribute("pagesql");

		// <q:queryform name="historyList" actionbeanid="users"/>: the action's historyList is on the stack
		QueryFormTag form = new QueryFormTag();
		form.setName("historyList");
		form.setActionbeanid("users");
		String conditions = renderTag(form);
		// The condition form names its inputs QUERYFORM1 and QUERYFORM2 in order, the same names
		// the query action reads as search values.
		assertTrue(conditions, conditions.contains("<td>登录名</td><td> <input type='text' name='QUERYFORM1'"));
		assertTrue(conditions, conditions.contains("<td>性别</td><td> <select  name='QUERYFORM2'"));
		assertTrue(conditions, conditions.contains("<OPTION value='004001'>男</OPTION>"));

		// <q:querytable bid="users" sql="${pagesql}" ipage="${iPage}" ipagesize="${iPageSize}"/>
		QueryTableTag table = new QueryTableTag();
		table.setBid("users");
		table.setSql(sql);
		table.setIpage((String) request.getAttribute("iPage"));
		table.setIpagesize((String) request.getAttribute("iPageSize"));
		String rows = renderTag(table);
		assertTrue(rows, rows.contains("<tr><th>编号</th><th>登录名</th><th>姓名</th></tr>"));
		assertTrue(rows, rows.contains("<tr><td >1</td><td >admin</td><td ><b>系统管理员</b></td></tr>"));
		assertTrue(rows, rows.contains("共<b>" + users + "</b>条"));

		// queryfooter (url is the query's id) shows the rows of one page: page 2 of 2 rows
		QueryFooterTag footer = new QueryFooterTag();
		footer.setUrl("users");
		footer.setSql(sql);
		footer.setIpage("2");
		footer.setIpagesize("2");
		String page = renderTag(footer);
		// Page 2 at 2 rows per page holds the third and fourth rows, lisi and wangwu, so admin on
		// page 1 is absent.
		assertTrue(page, page.contains("<tr><td >3</td><td >lisi</td><td ><b>李四</b></td></tr>"));
		assertTrue(page, page.contains("<td >wangwu</td>"));
		assertFalse(page, page.contains("admin"));

		// a paged query the database refuses shows its own error, not a NullPointerException
		table.setSql("select nosuch from p_t_user");
		footer.setSql("select nosuch from p_t_user");
		// Both tags go through the same failing SQL, and each must wrap the SQLException in a
		// StrutsException.
		for (ComponentTagSupport tag : new ComponentTagSupport[] { table, footer }) {
			try {
				renderTag(tag);
				fail();
			} catch (StrutsException e) {
				assertTrue(e.getCause() instanceof SQLException);
			}
		}
	}

	public void testTableBrowserList() throws Exception {
		HttpSession session = login();
		assertEquals("/query/list/list.jsp", run(session, "/query/list.do", "tablename", "P_T_DEPT", "key", "TID"));
		assertNotNull(request.getAttribute("historyList"));
		// <q:eclist bid="${sessionScope.tablename}"/>: the component lists t_user, newest tid first
		EcListTag list = new EcListTag();
		list.setBid((String) session.getAttribute("tablename"));
		JdbcTemplate jt = applicationContext.getBean(JdbcTemplate.class);
		// A name with &, < and > checks that cell values are HTML-escaped.
		jt.update("insert into p_t_user (tid, login_id, username) values (693, 'tj693', 'Tom & <Jerry>')");
		try {
			String html = renderTag(list);
			assertTrue(html, html.contains("<a href='list.do?order=LOGIN_ID'>LOGIN_ID</a>"));
			assertTrue(html, html.contains("<tr><td><a href='' target='_blank' >1</a></td><td>admin</td>"));
			// admin, with tid 1, must come after zhangsan.
			assertTrue(html, html.indexOf(">zhangsan<") < html.indexOf(">admin<"));
			assertTrue(html, html.contains("<td>Tom &amp; &lt;Jerry&gt;</td>"));
		} finally {
			// Removes the inserted row even when an assertion fails.
			jt.update("delete from p_t_user where tid = 693");
		}
	}
}
