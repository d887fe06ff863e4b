/*
 * Exercises the definition registry, the XML parser and QueryService against definitions this test
 * writes itself. The first setUp creates a temporary folder, writes five definition files and adds
 * their paths to QueryLoaderListener.fileList. The static folder field keeps that from happening
 * again in later tests. Before each service call, result() installs a fresh ActionContext and a
 * mock request carrying the session, so session-dependent parts such as the extension's condition
 * can read the logged-in user. It also fails the test on any error text. The tests cover parsing
 * defaults, server paging, footers, sorting, export modes, quoting of searched and opened values,
 * tree collapsing, HQL and the extension condition.
 */
package com.daldetec.rdp4j.query.service;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;
import org.springframework.mock.web.MockHttpServletRequest;

import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.query.IQueryExtension;
import com.daldetec.rdp4j.query.QueryTestCase;
import com.daldetec.rdp4j.query.model.ColumnConfig;
import com.daldetec.rdp4j.query.model.ConditionConfig;
import com.daldetec.rdp4j.query.model.DicItemReplacement;
import com.daldetec.rdp4j.query.model.QueryConfig;
import com.daldetec.rdp4j.query.model.QueryParameter;
import com.daldetec.rdp4j.query.model.QueryResultForm;
import com.opensymphony.xwork2.ActionContext;

public class QueryServiceTest extends QueryTestCase {

	/** QUERY_EXTENSION of the definition ext: only the row of the user logged in. */
	public static class OwnRowExtension implements IQueryExtension {
		/**
		 * Quotes the session user's login id straight into SQL text; the ext test expects this
		 * condition to replace QUERY_EXTENSION, joined with AND.
		 */
		public String getExtCondition(Map<String, Object> session) {
			return "login_id = '" + ((IUser) session.get("user")).getUserLoginId() + "'";
		}

		public String getLogicOperator() {
			return AND;
		}

		public List<DicItemReplacement> getReplacements() {
			// No dictionary replacements; the ext test shows a null list is accepted.
			return null;
		}
	}

	/**
	 * Shared by all test methods; while it is null, setUp knows the definitions have not been
	 * written yet.
	 */
	private static File folder;

	/**
	 * The QueryID and the file name are passed separately so the parsing test can write a file
	 * whose name differs from its ID; UTF-8 keeps the Chinese footers readable.
	 */
	private static File write(String id, String name, String body) throws Exception {
		File file = new File(folder, name + ".xml");
		Files.write(file.toPath(), ("<Query><QueryID>" + id + "</QueryID>" + body + "</Query>").getBytes("UTF-8"));
		return file;
	}

	private static String column(int order, String id, String footer) {
		return "<Column><ColumnID>" + id + "</ColumnID><ColumnOrder>" + order + "</ColumnOrder><Formula>@field00" + order
				+ "</Formula><Footer>" + footer + "</Footer></Column>";
	}

	protected void setUp() throws Exception {
		super.setUp();
		loadDefinitions();
		if (folder == null) {
			folder = Files.createTempDirectory("query").toFile();
			String names = "<Columns>" + column(1, "LOGIN_ID", "") + column(2, "USERNAME", "") + "</Columns>";
			// Each pair is a QueryID, also used as the file name, and its body. "page" reads five
			// users two rows at a time in rsvd_num1 order, with a label, count and sum footer. The
			// two tree definitions collapse on column 1. "hql" is written in HQL, and "ext" holds
			// both placeholders that the extension and the data constraint fill.
			String[][] definitions = {
				{ "page", "<QuerySentence>select login_id, username, rsvd_num1 from p_t_user where tid between 1 and 5</QuerySentence>"
						+ "<DBServerType>oracle</DBServerType><PageRows>2</PageRows><DefaultOrderBy>order by rsvd_num1</DefaultOrderBy><Columns>"
						+ column(1, "LOGIN_ID", "合计") + column(2, "USERNAME", "count") + column(3, "RSVD_NUM1", "sum") + "</Columns>" },
				{ "tree", "<QuerySentence>select login_id, username from p_t_user where tid in (1, 2)</QuerySentence>"
						+ "<ClolapseColumns>1</ClolapseColumns>" + names },
				{ "nulltree", "<QuerySentence>select cellphone, login_id, home_phone from p_t_user where tid in (1, 2)</QuerySentence>"
						+ "<ClolapseColumns>1</ClolapseColumns><Columns>" + column(1, "CELLPHONE", "") + column(2, "LOGIN_ID", "")
						+ column(3, "HOME_PHONE", "") + "</Columns>" },
				{ "hql", "<QuerySentence>select u.loginId, u.username from PTUserBO u where u.tid in (1, 2) order by u.tid</QuerySentence>"
						+ "<LangueType>HQL</LangueType>" + names },
				{ "ext", "<QuerySentence>select login_id, username from p_t_user where 1=1 QUERY_EXTENSION and DATA_CONSTRAINT</QuerySentence>"
						+ "<QueryExtInterface>" + OwnRowExtension.class.getName() + "</QueryExtInterface><Columns>"
						+ column(1, "LOGIN_ID", "count") + column(2, "USERNAME", "") + "</Columns>" } };
			for (String[] definition : definitions) {
				QueryLoaderListener.fileList.add(write(definition[0], definition[0], definition[1]).getPath());
			}
		}
	}

	private QueryService service() {
		return applicationContext.getBean(QueryService.class);
	}

	/** The result of a query asked during a request of the given session. */
	private QueryResultForm result(HttpSession session, String id, QueryParameter parameter, String export) throws Exception {
		// An ActionContext on a new empty map for each call, so nothing from an earlier call is
		// carried over.
		ActionContext.setContext(new ActionContext(new HashMap<String, Object>()));
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext);
		request.setSession(session);
		ServletActionContext.setRequest(request);
		QueryResultForm form = service().getQueryResult(true, id, parameter, export);
		// An empty error text means the query ran without failing.
		assertEquals("", form.getErr());
		return form;
	}

	private static String row(QueryResultForm form, int i) {
		return Arrays.toString((Object[]) form.getShowResult().get(i));
	}

	public void testRegistryHoldsTheConfiguredFolder() throws Exception {
		// Files from the configured folder are registered by absolute path.
		assertTrue(QueryLoaderListener.fileList.toString(), QueryLoaderListener.fileList.contains(
				new File("../004_query/src/main/webapp/WEB-INF/conf/queryext/test.xml").getAbsolutePath()));
		QueryConfig test = (QueryConfig) QueryDefinitions.getQueryDefTable().get("test");
		assertEquals("用户一览", test.getDescription());
		assertTrue(new QueryDefinitions().getQueryDefList().contains(test));
		assertEquals("del_flag_cd", service().getECConditionByDefid("test", "2").getColumnName());
		assertEquals("RSVD_NUM1", service().getECColumnByDefid("test", "3").getColumnID());
		// the case of a QUERYID must be the file's
		assertNull(service().getECQueryByDefid("TEST"));
		// a configured location that is no folder adds no file
		QueryLoaderListener.getFiles(new File(folder, "none"));
	}

	public void testParsingFillsTheDefaults() throws Exception {
		// The two columns share order 1, and the table keeps only one of them, A. The condition
		// gives only an ID and a ShowControl, so every other value comes from the parser's
		// defaults.
		String body = "<QuerySentence>select 1 from dual</QuerySentence><Columns><Column><ColumnID>A</ColumnID><ColumnOrder>1</ColumnOrder></Column>"
				+ "<Column><ColumnID>B</ColumnID><ColumnOrder>1</ColumnOrder></Column></Columns>"
				+ "<Conditions><Condition><ConditionID>1</ConditionID><ShowControl>01</ShowControl></Condition></Conditions>";
		QuerySerializerXml parser = new QuerySerializerXml();
		assertTrue(parser.DeSerialize(write("min", "min", body).getPath()));
		QueryConfig query = (QueryConfig) parser.getQueryDefTable().get("min");
		assertEquals("查询 10 false Query_Query,Query_ToExcel SERVER SQL ORACLE", query.getDescription() + " " + query.getPageRows() + " "
				+ query.getIsQueryWhenFirst() + " " + query.getButtons() + " " + query.getPaginationType() + " "
				+ query.getLangueType() + " " + query.getDbServerType());
		assertEquals(1, query.getColumnTable().size());
		ColumnConfig column = (ColumnConfig) query.getColumnTable().get(1);
		assertEquals("A text formula string A", column.getTitle() + " " + column.getColumnType() + " " + column.getFormulaType()
				+ " " + column.getDataType() + " " + column.getOrderColumnName());
		ConditionConfig condition = (ConditionConfig) query.getConditionTable().get(1);
		// The two-character ShowControl is stored as the longer value shown, and the description
		// defaults to a numbered label.
		assertEquals("条件1 text 010200 true", condition.getDescription() + " " + condition.getInputType() + " "
				+ condition.getShowControl() + " " + condition.getReplaceExpression());
		// a file named otherwise than its QueryID is refused
		assertFalse(new QuerySerializerXml().DeSerialize(write("min", "other", body).getPath()));
	}

	public void testServerPagingCountFooterSortAndExport() throws Exception {
		HttpSession session = login();
		QueryParameter last = new QueryParameter();
		// Five rows at two per page leave only the fifth row for page 3, so the first and last row
		// of the page are both 5.
		last.setCurPageNumber(3);
		QueryResultForm form = result(session, "page", last, "");
		assertEquals("[zhaoliu, 赵六, 5]", row(form, 0) + "");
		assertEquals("5 1 5 5", form.getRowCount() + " " + form.getShowResult().size() + " " + form.getFirstRowOfCurPage() + " "
				+ form.getLastRowOfCurPage());
		// Footers cover all rows, not just the page: the label keeps a leading space, count is 5
		// and the sum of rsvd_num1 over the five users is 15.
		assertEquals("[ 合计, 5, 15]", form.getFooterList().toString());

		QueryParameter sorted = new QueryParameter();
		// Sorting column 1 descending puts zhaoliu first on page 1.
		sorted.setSortColumnOrder(1);
		sorted.setSortType("desc");
		assertEquals("[zhaoliu, 赵六, 5]", row(result(session, "page", sorted, ""), 0));
		// a sort type other than asc or desc keeps the default order
		sorted.setSortType("up");
		assertEquals("[admin, 系统管理员, 1]", row(result(session, "page", sorted, ""), 0));

		// a searched value with a quote is a value: the search runs and finds no row
		QueryParameter search = new QueryParameter();
		// With defaults off, only these two conditions apply: a like on o'k and an empty equality.
		search.setUseDefaultValue(false);
		for (int id = 1; id <= 2; id++) {
			ConditionConfig condition = new ConditionConfig();
			condition.setOperator(id == 1 ? "like" : "=");
			condition.setQueryValue(id == 1 ? "o'k" : "");
			search.getParameterTable().put(id, condition);
		}
		assertEquals(0, result(session, "test", search, "").getRowCount());

		// "excel" returns all five rows in allResult whatever the page size, and "model" returns
		// each row as a map keyed by column ID.
		assertEquals(5, result(session, "page", new QueryParameter(), "excel").getAllResult().size());
		assertEquals("admin", ((Map) result(session, "page", new QueryParameter(), "model").getAllResult().get(0)).get("LOGIN_ID"));

		// outside a request the SQL runs as it is
		ActionContext.setContext(null);
		assertEquals(2, service().getQueryResult(true, "page", new QueryParameter(), "").getShowResult().size());
	}

	public void testTreeHqlAndExtension() throws Exception {
		HttpSession session = login();
		QueryParameter open = new QueryParameter();
		open.getClolapseTable().put(1, "admin");
		QueryResultForm tree = result(session, "tree", open, "");
		// The two groups plus the one opened admin row make 3; the opened row shows its grouped
		// column empty, and its place in the order is not fixed.
		assertEquals(3, tree.getRowCount());
		assertTrue(tree.getShowResult().toString(), row(tree, 0).equals("[, 系统管理员]") || row(tree, 1).equals("[, 系统管理员]"));
		// an opened value with a quote is a value: it opens nothing
		open.getClolapseTable().put(1, "o'k");
		assertEquals(2, result(session, "tree", open, "").getRowCount());
		// an empty group shows as [空] and opens to its rows, whose empty values show empty
		open.getClolapseTable().put(1, "[空]");
		QueryResultForm empty = result(session, "nulltree", open, "");
		// Both users have an empty cellphone, so they form one [空] group, shown first and opened
		// to two rows.
		assertEquals("3 [[空], , ] [, admin, ]", empty.getRowCount() + " " + row(empty, 0) + " " + row(empty, 1));

		QueryResultForm hql = result(session, "hql", new QueryParameter(), "");
		assertEquals("2 [admin, 系统管理员] [zhangsan, 张三]", hql.getRowCount() + " " + row(hql, 0) + " " + row(hql, 1));
		// The description is the parser's default "查询", since the hql definition sets none.
		assertEquals("hql 查询", hql.getQueryID() + " " + hql.getDescription());

		QueryResultForm own = result(session, "ext", new QueryParameter(), "");
		assertEquals(1, own.getShowResult().size());
		assertEquals("[admin, 系统管理员]", row(own, 0));
		// The count footer counts the single row the extension lets through.
		assertEquals("[1]", own.getFooterList().toString());
		// QUERY_EXTENSION becomes AND plus the extension's condition, and DATA_CONSTRAINT becomes
		// (1=1) for this user.
		assertTrue(own.getSql(), own.getSql().endsWith("where 1=1  AND login_id = 'admin' and (1=1)"));
	}
}
