/*
 * Tests the menu actions: the left menu built for whoever is logged in, the lazily loaded menu
 * tree data, the menu and function-group trees, and the menu forms. Rows come back as maps and are
 * read through a column helper. Most assertions check that ids or links are present or absent
 * rather than comparing whole lists, so extra seed rows do not break them.
 */
package com.daldetec.rdp4j.generalapps.functiongroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import com.daldetec.rdp4j.common.WebTestCase;

public class MenuActionTest extends WebTestCase {


	/**
	 * Reads one column from the list stored under the named request attribute, widening numbers to
	 * long and passing other values such as URL strings through unchanged, so one helper serves
	 * both ids and links.
	 */
	private List<Object> column(String attribute, String name) {
		List<Object> values = new ArrayList<Object>();
		for (Object row : (List<?>) request.getAttribute(attribute)) {
			Object v = ((Map<?, ?>) row).get(name);
			values.add(v instanceof Number ? (Object) ((Number) v).longValue() : v);
		}
		return values;
	}

	/** The administrator's left menu links the jobs of every part as <namespace>/<action>_<method>.do. */
	public void testAdminMenuReachesEveryPart() throws Exception {
		assertEquals("/generalapps/menu/mainpageleftmenutree.jsp", run(login(), "/generalapps/menu_mainpageleftmenutree.do"));
		List<Object> links = column("menulist", "URL1");
		String[] expected = { "/generalapps/user_toList.do", "/generalapps/dept_toList.do", "/generalapps/depUser_toUsersInDep.do",
				"/generalapps/userRole_userList.do", "/generalapps/role_list.do", "/generalapps/functionGroup_list.do",
				"/generalapps/functionRes_findFunctionResList.do", "/generalapps/menu_menutree.do", "/generalapps/reference_toList.do",
				"/common/accordingManagement_index.do", "/query/query.do", "/query/list.do", "/workflow/userTask_findMyTodo.do",
				"/workflow/ptDraft_findDrafts.do", "/workflow/ptDid_findDids.do", "/workflow/ptEnd_findEnds.do",
				"/workflow/ptMessage_findNoReadMessages.do", "/workflow/processDefinition_findPDList.do",
				"/dynamicform/indeedTheRight_switch2wf01.do" };
		for (String link : expected) {
			assertTrue(link, links.contains(link));
		}
		// URL2 holds the query string that goes with the URL1 link; the query link must carry its
		// bean id.
		assertEquals("?actionsBeanID=users", column("menulist", "URL2").get(links.indexOf("/query/query.do")));
		// the department-users link names the department under the parameter its action reads
		String[] param = ((String) column("menulist", "URL2").get(links.indexOf(expected[2]))).substring(1).split("=");
		run(login(), expected[2], param[0], param[1]);
		assertFalse(((List<?>) findValueAfterExecute("usersList")).isEmpty());
	}

	/** A user gets the groups of his roles only. */
	public void testMenuFollowsUserRoles() throws Exception {
		// Logs in directly with another account instead of login(), then reuses the session that
		// login request created.
		run(null, "/generalapps/authenticator_login.do", "loginId", "lisi", "passwd", "123456");
		run(request.getSession(), "/generalapps/menu_mainpageleftmenutree.do");
		List<Object> groups = column("menulist", "TID");
		// This user's menu must contain groups 30 and 40 and must lack groups 10 and 20.
		assertTrue(groups.contains(30L) && groups.contains(40L));
		assertFalse(groups.contains(10L) || groups.contains(20L));
	}

	public void testMenuTreeAndForms() throws Exception {
		HttpSession session = login();
		assertEquals("/generalapps/menu/menutreedata.jsp", run(session, "/generalapps/menu_menutreedata.do"));
		// With no id the tree data returns the top-level menus 2 and 3 in that order; id 2 returns
		// its children 4, 5 and 6.
		assertEquals(java.util.Arrays.asList(2L, 3L), column("menutreedatalist", "MENUID"));
		run(session, "/generalapps/menu_menutreedata.do", "id", "2");
		assertEquals(java.util.Arrays.asList(4L, 5L, 6L), column("menutreedatalist", "MENUID"));
		// a non-numeric id is read as the top level
		run(session, "/generalapps/menu_menutreedata.do", "id", "2 or 1=1");
		// The result must equal the no-id call exactly, not a larger set.
		assertEquals(java.util.Arrays.asList(2L, 3L), column("menutreedatalist", "MENUID"));

		assertEquals("/generalapps/menu/menutree.jsp", run(session, "/generalapps/menu_menutree.do"));
		// The menu tree includes menu 9 but not root 1; the group tree likewise includes group 2
		// but not root 1.
		assertTrue(column("menulist", "MENUID").contains(9L) && !column("menulist", "MENUID").contains(1L));
		assertEquals("/generalapps/menu/functiongrouptree.jsp", run(session, "/generalapps/menu_functiongrouptree.do"));
		assertTrue(column("functiongrouptreelist", "TID").contains(2L) && !column("functiongrouptreelist", "TID").contains(1L));

		assertEquals("/generalapps/menu/add.jsp", run(session, "/generalapps/menu_add.do", "UpperID", "2"));
		// The UpperID parameter comes back unchanged as the string attribute upperid for the add
		// form.
		assertEquals("2", request.getAttribute("upperid"));
		assertEquals("/generalapps/menu/toAddParent.jsp", run(session, "/generalapps/menu_toAddParent.do"));
		// The parent-add form is expected to be offered menu id 10.
		assertEquals(Long.valueOf(10), findValueAfterExecute("menuId"));
		assertEquals("/generalapps/menu/toUpdate.jsp", run(session, "/generalapps/menu_toUpdate.do", "menuId", "4"));
		assertEquals("/generalapps/menu/rolelist.jsp", run(session, "/generalapps/menu_rolelist.do", "menuId", "4"));
		assertEquals("/generalapps/menu/editsub.jsp", run(session, "/generalapps/menu_editsub.do", "menuId", "4"));
		assertEquals("/generalapps/menu/addrole.jsp", run(session, "/generalapps/menu_addrole.do", "menuid", "4", "roleid", "1"));
	}
}
