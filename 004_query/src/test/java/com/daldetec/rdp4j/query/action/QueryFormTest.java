/*
 * Drives the query module's Struts actions through the harness's run helper with a logged-in
 * session and checks what they leave on the request. The first test adds a user whose delete flag
 * the default condition leaves out. It checks the default listing, paging and a search against
 * counts and orderings read back through JdbcTemplate. A finally block removes that row and the
 * extra registered name so later tests see the fixture unchanged. The second test checks how the
 * default action binds the form, and the JSON and script fragments the module builds from the
 * "test" definition.
 */
package com.daldetec.rdp4j.query.action;

import java.util.Arrays;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.springframework.jdbc.core.JdbcTemplate;

import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.query.QueryTestCase;
import com.daldetec.rdp4j.query.service.QueryLoaderListener;

public class QueryFormTest extends QueryTestCase {

	/**
	 * The action stores its paged result under the queryForm attribute; this is null when the
	 * action found no definition for the QUERYID.
	 */
	private PageListData data() {
		return (PageListData) request.getAttribute("queryForm");
	}

	public void testModuleShowsTheDefaultsThenSearchesAndPages() throws Exception {
		loadDefinitions();
		JdbcTemplate jt = applicationContext.getBean(JdbcTemplate.class);
		// The flag 002001 differs from the 002002 of the default listing, so this row must be
		// missing from the first count but found by the search below.
		jt.update("insert into p_t_user (tid, login_id, username, rsvd_num1, del_flag_cd) values (691, 'gone691', 'gone', 99, '002001')");
		try {
			HttpSession session = login();
			assertEquals("/query/queryForm/queryForm.jsp", run(session, "/query/queryForm_initData.do", "QUERYID", "test"));
			assertEquals("用户一览", request.getAttribute("formTitle"));
			// The expected total is read live from the table rather than fixed, so the check holds
			// for whatever users the fixture has.
			assertEquals(jt.queryForInt("select count(*) from p_t_user where del_flag_cd = '002002'"), data().getTotalCount());
			assertEquals(2, data().getList().size());

			// start is a zero-based row offset: with two rows per page, start 2 opens the second
			// page, whose first row is the third login by rsvd_num1, index 2 of the list.
			run(session, "/query/queryForm_onPaging.do", "QUERYID", "test", "start", "2");
			assertEquals(jt.queryForList("select login_id from p_t_user where del_flag_cd = '002002' order by rsvd_num1", String.class).get(2),
					((Object[]) data().getList().get(0))[0]);

			// the search leaves the default condition out, so the deleted user is found; @USERNAME@ is the session's
			run(session, "/query/queryForm_onPaging.do", "QUERYID", "test", "fromsearch", "1", "1", "gone69", "2", "", "start", "0");
			assertEquals(1, data().getTotalCount());
			assertEquals("[gone691, gone, 99, 系统管理员]", Arrays.toString((Object[]) data().getList().get(0)));

			run(session, "/query/queryForm_initData.do", "QUERYID", "nosuch");
			assertNull(data());
			// a file of that name without its definition: nothing shown, as for an unknown QUERYID
			QueryLoaderListener.fileList.add("nodef.xml");
			assertEquals("/query/queryForm/queryForm.jsp", run(session, "/query/queryForm_initData.do", "QUERYID", "nodef"));
			assertNull(data());
		} finally {
			QueryLoaderListener.fileList.remove("nodef.xml");
			jt.update("delete from p_t_user where tid = 691");
		}
	}

	public void testModuleBindsTheFormAndDescribesItsDefinition() throws Exception {
		// _field carries the command, and loginId and username are bound onto the definition's
		// PTUserBO, which is exposed as data under _sys_actions_.
		run(login(), "/query/queryForm_defaultAction.do", "QUERYID", "test", "_field", "save", "loginId", "neo", "username", "Neo");
		Map actions = (Map) request.getAttribute("_sys_actions_");
		assertEquals("save", actions.get("cmd"));
		assertEquals(PTUserBO.class, actions.get("pojoClass"));
		assertEquals("neo", ((PTUserBO) actions.get("data")).getLoginId());

		QueryForm module = new QueryForm();
		assertEquals("2", module.getRowsPerPage());
		assertEquals("Query_Query,Query_ToExcel,Query_Add", module.getCommands());
		assertTrue(module.getQueryModel(), module.getQueryModel().startsWith("{\"css\":\"width:120;\",\"dataIndex\":\"LOGIN_ID\",\"width\":120,\"header\":\"登录名\"}"));
		// The VIEWER column stays in the model but is marked not visible.
		assertTrue(module.getQueryModel(), module.getQueryModel().contains("\"dataIndex\":\"VIEWER\",\"visiable\":false"));
		assertTrue(module.getQueryFields(), module.getQueryFields().contains("\"xtype\":\"ec_combo\",\"fieldLabel\":\"删除标志\",\"name\":\"2\""));
		assertEquals("{\"iconCls\":\"icon-view\",\"qtip\":\"查看\"}", module.getRowAction());
		// The row action function switches on the clicked icon class and runs the script
		// configured for that action.
		assertTrue(module.getRowActionFunc().contains("case 'icon-view' : {alert(record.get('LOGIN_ID'));} break;"));
		assertEquals("showUser", module.getSelectFunc());
	}
}
