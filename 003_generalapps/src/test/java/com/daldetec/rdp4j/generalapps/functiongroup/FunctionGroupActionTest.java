/*
 * Drives the function-group web actions end to end through the inherited request runner, logging
 * in first and asserting both the view each call resolves to and the values it leaves in the
 * request or value stack. Each test creates its own groups, roles and resources through the
 * actions or the DAO, then reads them back through a later action or a direct SQL query. The order
 * of calls inside a test therefore matters: a group or role must exist before it is edited,
 * linked, listed or deleted. The column helper turns map-shaped result rows into lists of ids for
 * comparison.
 */
package com.daldetec.rdp4j.generalapps.functiongroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import com.daldetec.rdp4j.common.WebTestCase;
import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionGroupBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionResBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTRoleBO;
import com.daldetec.rdp4j.common.util.PageableList;

public class FunctionGroupActionTest extends WebTestCase {


	/**
	 * Pulls one column out of map-shaped rows, widening each numeric value to long so ids compare
	 * equal to Long literals whatever numeric type the query returned; a row missing the key or
	 * holding a non-number throws rather than being skipped.
	 */
	private static List<Long> column(List<?> rows, String name) {
		List<Long> values = new ArrayList<Long>();
		for (Object row : rows) {
			values.add(((Number) ((Map<?, ?>) row).get(name)).longValue());
		}
		return values;
	}

	/**
	 * Posts a new leaf group under parent 3, pointing at resource 18 with menu flag 1 and sort
	 * order 99, and returns the id the saved group received; later actions in the same test
	 * address the group by that id.
	 */
	private Long addGroup(HttpSession session, String name) throws Exception {
		assertEquals("/generalapps/functiongroup/addsub.jsp", run(session, "/generalapps/functionGroup_addsub.do",
				"functionGroup.funcGroupName", name, "functionGroup.parId", "3", "functionGroup.functionId", "18",
				"functionGroup.isLeaf", "1", "functionGroup.sortOrder", "99", "functionGroup.systemMenu", "1"));
		return ((PTFunctionGroupBO) findValueAfterExecute("functionGroup")).getTid();
	}

	public void testGroupTreeAndPagedList() throws Exception {
		HttpSession session = login();
		assertEquals("/generalapps/functiongroup/toTree.jsp", run(session, "/generalapps/functionGroup_toTree.do"));
		// The first page of the list holds exactly ten rows, the first with id 1.
		assertEquals("/generalapps/functiongroup/list.jsp", run(session, "/generalapps/functionGroup_list.do"));
		PageableList page = (PageableList) request.getAttribute("list");
		assertEquals(10, page.getResults().size());
		assertEquals(Long.valueOf(1), column(page.getResults(), "TID").get(0));
		// Page two is requested through the paginator's currentPage parameter and is expected to
		// open at id 15, so the window must really move rather than repeat page one.
		run(session, "/generalapps/functionGroup_list.do", "functiongrouplist.paginator.currentPage", "2");
		assertEquals(Long.valueOf(15), column(((PageableList) request.getAttribute("list")).getResults(), "TID").get(0));
	}

	public void testAddEditDeleteGroup() throws Exception {
		HttpSession session = login();
		assertEquals("/generalapps/functiongroup/add.jsp", run(session, "/generalapps/functionGroup_add.do"));
		// The add form receives the menu-type select as ready-made HTML, with option '2'
		// preselected; after a group is saved with flag 1, the edit form must preselect option '1'
		// instead.
		String select = (String) findValueAfterExecute("menutypeselect");
		assertTrue(select, select.startsWith("<select name='functionGroup.systemMenu'") && select.contains("value='2' selected>业务菜单"));
		Long tid = addGroup(session, "new group");

		assertEquals("/generalapps/functiongroup/edit.jsp", run(session, "/generalapps/functionGroup_edit.do", "tid", tid.toString()));
		// The edit action looks up the resource by the group's functionId, so the group created
		// with resource 18 shows that resource's name.
		assertEquals("功能资源", ((PTFunctionResBO) findValueAfterExecute("functionres")).getFunctionName());
		assertTrue(((String) findValueAfterExecute("menutypeselect")).contains("value='1' selected>系统菜单"));
		// no resource posted: stored as 0 and not looked up
		assertEquals("/generalapps/functiongroup/editsub.jsp", run(session, "/generalapps/functionGroup_editsub.do", "tid", tid.toString(),
				"functionGroup.funcGroupName", "new group 2", "functionGroup.parId", "3", "functionGroup.systemMenu", "2"));
		assertNull(findValueAfterExecute("functionres"));
		// Reopening the edit form shows the stored values; with functionId 0 the resource slot
		// holds an empty object whose tid is null, not a null reference.
		run(session, "/generalapps/functionGroup_edit.do", "tid", tid.toString());
		PTFunctionGroupBO group = (PTFunctionGroupBO) findValueAfterExecute("functionGroup");
		assertEquals("new group 2", group.getFuncGroupName());
		assertEquals(Long.valueOf(0), group.getFunctionId());
		assertEquals("2", group.getSystemMenu());
		assertNull(((PTFunctionResBO) findValueAfterExecute("functionres")).getTid());

		// The resource picker's first row is expected to be resource 10.
		assertEquals("/generalapps/functiongroup/selectfuncres.jsp", run(session, "/generalapps/functionGroup_selectfuncres.do"));
		assertEquals(Long.valueOf(10), ((PTFunctionResBO) ((PageableList) request.getAttribute("list")).getResults().get(0)).getTid());
		assertEquals("/generalapps/functiongroup/del.jsp", run(session, "/generalapps/functionGroup_del.do", "tid", tid.toString()));
		// The delete is confirmed with raw SQL against the group table, so the check does not
		// depend on the action's own lookup.
		assertTrue(applicationContext.getBean(PublicDao.class).queryForList("select * from p_t_function_group where tid=?",
				new Object[] { tid }).isEmpty());
	}

	public void testGroupsAndUsersOfRoleAndRolesOfGroup() throws Exception {
		HttpSession session = login();
		run(session, "/generalapps/role_addSub.do", "newRole.roleName", "group role");
		String role = ((PTRoleBO) findValueAfterExecute("newRole")).getTid().toString();
		assertEquals("/generalapps/functiongroup/rolefuncgrop.jsp", run(session, "/generalapps/functionGroup_rolefuncgrop.do"));
		// A freshly created role has no groups: the checkbox tree leaves out root id 1 and emits
		// an empty check script.
		assertEquals("/generalapps/functiongroup/checkboxtree.jsp", run(session, "/generalapps/functionGroup_checkboxtree.do", "tid", role));
		assertFalse(column((List<?>) request.getAttribute("funcgrouptreelist"), "TID").contains(1L));
		assertEquals("", findValueAfterExecute("strjschecktree"));
		// Ticked nodes are posted as "groupId@parentId"; after saving, the tree emits one
		// checked=true statement per group, in the posted order, each ending with a newline.
		assertEquals("/generalapps/functiongroup/roleaddfungroup.jsp", run(session, "/generalapps/functionGroup_roleaddfungroup.do",
				"tid", role, "node", "20@3", "node", "22@3"));
		run(session, "/generalapps/functionGroup_checkboxtree.do", "tid", role);
		assertEquals("document.getElementById('node20').checked=true;\ndocument.getElementById('node22').checked=true;\n",
				findValueAfterExecute("strjschecktree"));
		// no node ticked: the role loses its function groups
		assertEquals("/generalapps/functiongroup/roleaddfungroup.jsp", run(session, "/generalapps/functionGroup_roleaddfungroup.do", "tid", role));
		run(session, "/generalapps/functionGroup_checkboxtree.do", "tid", role);
		assertEquals("", findValueAfterExecute("strjschecktree"));

		// The user tree for the role must list some users before one is assigned.
		assertEquals("/generalapps/functiongroup/usercheckboxtree.jsp", run(session, "/generalapps/functionGroup_usercheckboxtree.do", "tid", role));
		assertFalse(((List<?>) request.getAttribute("usersList")).isEmpty());
		// Assigning user 5 makes the user tree tick the element user5.
		run(session, "/generalapps/functionGroup_updateUserRole.do", "tid", role, "userid", "5");
		run(session, "/generalapps/functionGroup_usercheckboxtree.do", "tid", role);
		assertTrue(((String) findValueAfterExecute("strjschecktreeuser")).contains("getElementById('user5').checked=true"));
		// no user ticked: the role loses its users
		assertEquals("/generalapps/functiongroup/roleaddfungroup.jsp", run(session, "/generalapps/functionGroup_updateUserRole.do", "tid", role));
		run(session, "/generalapps/functionGroup_usercheckboxtree.do", "tid", role);
		assertEquals("", findValueAfterExecute("strjschecktreeuser"));

		Long group = addGroup(session, "group with roles");
		assertEquals("/generalapps/functiongroup/fungroupaddrole.jsp", run(session, "/generalapps/functionGroup_fungroupaddrole.do"));
		// Roles are attached to a group through repeated roleids values; here the new role and
		// role 1.
		assertEquals("/generalapps/functiongroup/subrole.jsp", run(session, "/generalapps/functionGroup_subrole.do",
				"tid", group.toString(), "roleids", role, "roleids", "1"));
		assertEquals("/generalapps/functiongroup/rolelist.jsp", run(session, "/generalapps/functionGroup_rolelist.do", "tid", group.toString()));
		// The expected script ticks the new role before role 1, matching the posted order.
		assertEquals("document.getElementById('node" + role + "').checked=true;\ndocument.getElementById('node1').checked=true;\n",
				findValueAfterExecute("strjschecktree"));
		// The role list shown beside the group still includes seeded role 107, which was not
		// attached.
		assertTrue(column((List<?>) request.getAttribute("rolelist"), "TID").contains(107L));
		// Posting subrole with no roleids clears the group's roles, leaving an empty script.
		run(session, "/generalapps/functionGroup_subrole.do", "tid", group.toString());
		run(session, "/generalapps/functionGroup_rolelist.do", "tid", group.toString());
		assertEquals("", findValueAfterExecute("strjschecktree"));
	}

	public void testFunctionResourcesOfRoleUserAndDelete() throws Exception {
		HttpSession session = login();
		// Role 2's resource ids; the role query and the user query for user 3 must both return
		// exactly this set, compared as sets so row order does not matter.
		java.util.Set<Long> ofRole2 = new java.util.HashSet<Long>(java.util.Arrays.asList(22L, 23L, 25L, 26L, 27L, 28L, 29L, 32L));
		assertEquals("/generalapps/functiongroup/listfunctionres.jsp", run(session, "/generalapps/functionGroup_queryFunctionres.do",
				"type", "role", "roleid", "2"));
		assertEquals(ofRole2, new java.util.HashSet<Long>(column((List<?>) request.getAttribute("listfunction"), "TID")));
		run(session, "/generalapps/functionGroup_queryFunctionres.do", "type", "user", "userid", "3");
		assertEquals(ofRole2, new java.util.HashSet<Long>(column((List<?>) request.getAttribute("listfunction"), "TID")));
		// Type 'all' must return at least resources 1, 10 and 22.
		run(session, "/generalapps/functionGroup_queryFunctionres.do", "type", "all");
		assertTrue(column((List<?>) request.getAttribute("listfunction"), "TID").containsAll(java.util.Arrays.asList(1L, 10L, 22L)));
		// Passing only a resource tid narrows the result to that single resource.
		run(session, "/generalapps/functionGroup_queryFunctionres.do", "tid", "18");
		assertEquals(java.util.Arrays.asList(18L), column((List<?>) request.getAttribute("listfunction"), "TID"));
		// nothing given: the administrator's role
		run(session, "/generalapps/functionGroup_queryFunctionres.do");
		assertTrue(column((List<?>) request.getAttribute("listfunction"), "TID").contains(10L));

		PublicDao dao = applicationContext.getBean(PublicDao.class);
		List<String> tids = new ArrayList<String>();
		// Three resources are saved straight through Hibernate, so their ids are known only after
		// each save.
		for (int i = 0; i < 3; i++) {
			PTFunctionResBO res = new PTFunctionResBO();
			res.setFunctionName("new resource");
			dao.getHibernateTemplate().save(res);
			tids.add(res.getTid().toString());
		}
		assertEquals("/generalapps/functiongroup/listfunctionres.jsp", run(session, "/generalapps/functionGroup_listfunctionres.do"));
		List<Long> all = column((List<?>) request.getAttribute("listfunction"), "TID");
		// The full resource list must include a freshly saved resource yet leave out resource 1.
		assertTrue(all.contains(Long.valueOf(tids.get(0))) && !all.contains(1L));
		// Repeated functionid values delete two of the three new resources in one call; the count
		// of one that follows also assumes no other row carries the name 'new resource'.
		assertEquals("/generalapps/functiongroup/deletefuncres.jsp", run(session, "/generalapps/functionGroup_deletefuncres.do",
				"functionid", tids.get(1), "functionid", tids.get(2)));
		assertEquals(1, dao.queryForList("select * from p_t_function_res where function_name='new resource'", new Object[0]).size());
		// The single-resource delete takes the remaining resource by tid, and raw SQL confirms the
		// row is gone.
		assertEquals("/generalapps/functiongroup/deletefunctionres.jsp", run(session, "/generalapps/functionGroup_deletefunctionres.do",
				"tid", tids.get(0)));
		assertTrue(dao.queryForList("select * from p_t_function_res where tid=?", new Object[] { Long.valueOf(tids.get(0)) }).isEmpty());
	}
}
