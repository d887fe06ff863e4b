/*
 * Tests the role actions and the role services behind them: sorting and querying the list,
 * creating roles with function and role links, editing and deleting them together with their
 * links, the users of a role, and the walk over role-to-role links. Helpers read the link tables
 * with raw SQL, so each assertion sees what was stored rather than what an action reports. Roles
 * made in a test are addressed by the id the add action returned; only seeded roles 1, 2 and 107
 * and seeded users are assumed.
 */
package com.daldetec.rdp4j.generalapps.privileges;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import com.daldetec.rdp4j.common.WebTestCase;
import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.PTRoleBO;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.generalapps.privileges.service.IFunctionRoleBS;
import com.daldetec.rdp4j.generalapps.privileges.ucc.IFunctionRoleUCC;
import com.daldetec.rdp4j.generalapps.user.vo.RoleVO;

public class RoleActionTest extends WebTestCase {


	/**
	 * Collects role ids in page order, so index 0 is the first row as sorted by the action.
	 */
	private List<Long> roleTids(PageableList list) {
		List<Long> tids = new ArrayList<Long>();
		for (Object o : list.getResults()) {
			tids.add(((PTRoleBO) o).getTid());
		}
		return tids;
	}

	/**
	 * Reads the group ids linked to a role, sorted ascending so they can be compared to an ordered
	 * list.
	 */
	private List<Long> groupsOf(Long roleTid) {
		List<Long> groups = new ArrayList<Long>();
		for (Map<String, Object> row : applicationContext.getBean(PublicDao.class).queryForList(
				"select func_group_id from p_t_role_l_func_group where role_id=? order by func_group_id", new Object[] { roleTid })) {
			groups.add(((Number) row.get("func_group_id")).longValue());
		}
		return groups;
	}

	/** The role's function ('0') and role ('1') links as "is_role:link_id". */
	private List<Object> linksOf(Long roleTid) {
		List<Object> links = new ArrayList<Object>();
		for (Map<String, Object> row : applicationContext.getBean(PublicDao.class).queryForList(
				"select is_role || ':' || link_id l from p_t_role_l_rolefun where role_id=? order by 1", new Object[] { roleTid })) {
			links.add(row.get("l"));
		}
		return links;
	}

	/**
	 * Prepends the role name to the extra name/value pairs: addRole(s, "x", "roleTid", "2") posts
	 * newRole.roleName=x and roleTid=2, then returns the new role's id.
	 */
	private Long addRole(HttpSession session, String name, String... params) throws Exception {
		String[] all = new String[params.length + 2];
		all[0] = "newRole.roleName";
		all[1] = name;
		System.arraycopy(params, 0, all, 2, params.length);
		assertEquals("/generalapps/role/addSub.jsp", run(session, "/generalapps/role_addSub.do", all));
		return ((PTRoleBO) findValueAfterExecute("newRole")).getTid();
	}

	public void testListSortsAndQueriesRoles() throws Exception {
		HttpSession session = login();
		assertEquals("/generalapps/role/rolelist.jsp", run(session, "/generalapps/role_list.do",
				"roleList.paginator.sortname", "tid", "roleList.paginator.sorttye", "asc"));
		List<Long> tids = roleTids((PageableList) findValueAfterExecute("roleList"));
		assertEquals(Long.valueOf(1), tids.get(0));
		// a sort name that is not a bare property falls back to tid desc
		run(session, "/generalapps/role_list.do", "roleList.paginator.sortname", "tid desc, roleName");
		tids = roleTids((PageableList) findValueAfterExecute("roleList"));
		// Only the direction is checked: after the fallback the first id must exceed the last,
		// which holds for descending order.
		assertTrue(tids.get(0) > tids.get(tids.size() - 1));

		assertEquals("/generalapps/role/rolelist.jsp", run(session, "/generalapps/role_query.do", "roleVo.roleName", "综合处理"));
		// Querying by a name fragment must match seeded role 107 alone.
		assertEquals(java.util.Arrays.asList(107L), roleTids((PageableList) findValueAfterExecute("roleList")));
		assertEquals("/generalapps/role/sublist.jsp", run(session, "/generalapps/role_sublist.do"));
	}

	public void testAddEditDeleteRole() throws Exception {
		HttpSession session = login();
		assertEquals("/generalapps/role/add.jsp", run(session, "/generalapps/role_add.do"));
		assertFalse(((List<?>) findValueAfterExecute("roleList2")).isEmpty());
		Long tid = addRole(session, "new role", "newRole.roleDesc", "d", "roleTid", "2", "functionId", "22");
		// roleTid 2 and functionId 22 are stored as a role link and a function link, and no groups
		// are linked yet.
		assertEquals(java.util.Arrays.asList("0:22", "1:2"), linksOf(tid));
		assertTrue(groupsOf(tid).isEmpty());
		// Group 20 and user 5 are attached through the function-group actions so that every link
		// table has a row for the delete below to clear.
		run(session, "/generalapps/functionGroup_roleaddfungroup.do", "tid", tid.toString(), "node", "20@3");
		run(session, "/generalapps/functionGroup_updateUserRole.do", "tid", tid.toString(), "userid", "5");

		assertEquals("/generalapps/role/edit.jsp", run(session, "/generalapps/role_edit.do", "tid", tid.toString()));
		assertEquals("new role", ((RoleVO) findValueAfterExecute("roleVo")).getRoleName());
		assertEquals("/generalapps/role/editFunc.jsp", run(session, "/generalapps/role_editFunc.do", "tid", tid.toString()));
		// Editing with only functionId 24 replaces the role's links wholesale: function 22 and
		// role link 2 both disappear, while group 20 survives because the edit leaves the group
		// links alone.
		assertEquals("/generalapps/role/editSub.jsp", run(session, "/generalapps/role_editSub.do", "oldRole.tid", tid.toString(),
				"oldRole.roleName", "new role 2", "oldRole.description", "d2", "functionId", "24"));
		assertEquals(java.util.Arrays.asList("0:24"), linksOf(tid));
		assertEquals(java.util.Arrays.asList(20L), groupsOf(tid));
		run(session, "/generalapps/role_edit.do", "tid", tid.toString());
		assertEquals("d2", ((RoleVO) findValueAfterExecute("roleVo")).getDescription());

		// Deleting a role must clear its function and role links, its group links and its user
		// links.
		assertEquals("/generalapps/role/deleterole.jsp", run(session, "/generalapps/role_deleterole.do", "tid", tid.toString()));
		assertTrue(linksOf(tid).isEmpty() && groupsOf(tid).isEmpty());
		assertTrue(applicationContext.getBean(PublicDao.class).queryForList("select * from p_t_user_l_role where role_id=?",
				new Object[] { tid }).isEmpty());
		Long a = addRole(session, "new role a"), b = addRole(session, "new role b");
		// delAll takes repeated roleids and forwards to the list view, checked through the
		// response's forwarded URL rather than a returned view.
		run(session, "/generalapps/role_delAll.do", "roleids", a.toString(), "roleids", b.toString());
		assertEquals("/generalapps/role/rolelist.jsp", response.getForwardedUrl());
		// After the deletes, querying the service by the name 'new role' must return nothing.
		assertTrue(applicationContext.getBean(IFunctionRoleUCC.class).queryRole("new role",
				new com.daldetec.rdp4j.common.util.Paginator()).getResults().isEmpty());
	}

	public void testUsersOfRoleAndRolesOfUser() throws Exception {
		HttpSession session = login();
		assertEquals("/generalapps/role/listuser.jsp", run(session, "/generalapps/role_listUser.do", "tid", "1"));
		boolean admin = false;
		// Seeded role 1 must include the admin account among its users.
		for (Object u : (List<?>) request.getAttribute("userList")) {
			admin |= "admin".equals(((com.daldetec.rdp4j.common.model.orm.bo.PTUserBO) u).getLoginId());
		}
		assertTrue(admin);
		// a role without users is the code's own checked mistake: its message page, not an error
		Long empty = addRole(session, "role without users");
		assertEquals("/generalapps/user/bizError.jsp", run(session, "/generalapps/role_listUser.do", "tid", empty.toString()));

		PTRoleBO role107 = null;
		// Keeps the last role with id 107 among user 2's roles; if none is found the variable
		// stays null and the next assertion fails with a NullPointerException.
		for (PTRoleBO role : applicationContext.getBean(IFunctionRoleUCC.class).getByUserId(2L)) {
			role107 = role.getTid() == 107L ? role : role107;
		}
		assertEquals("部门综合处理", role107.getRoleName());
		assertEquals("部门的综合处理人员，拥有普通用户的权限", role107.getRoleDesc());
	}

	/** Roles above the role in the is_role='1' chain (CONNECT BY) are disabled, the ones it links to (outer join) ticked. */
	public void testRoleLinkWalk() throws Exception {
		HttpSession session = login();
		// Three roles are chained by role links: c links to b and b links to a, stored as
		// (role_id, link_id) rows with is_role '1'.
		Long a = addRole(session, "link a"), b = addRole(session, "link b"), c = addRole(session, "link c");
		PublicDao dao = applicationContext.getBean(PublicDao.class);
		String link = "insert into P_T_ROLE_L_ROLEFUN (tid, role_id, link_id, is_role) values (SEQ_P_T_ROLE_L_ROLEFUN.nextval, ?, ?, '1')";
		dao.updateBySql(link, new Object[] { c, b });
		dao.updateBySql(link, new Object[] { b, a });

		IFunctionRoleBS bs = applicationContext.getBean(IFunctionRoleBS.class);
		// For a, the role itself is excluded, b and c sit above it in the chain and are disabled,
		// and nothing is ticked because a links to no role.
		for (RoleVO vo : bs.getRoleListByRoleId(a)) {
			assertFalse(vo.getTid().equals(a));
			assertEquals(vo.getRoleName(), !(vo.getTid().equals(b) || vo.getTid().equals(c)), vo.isEnable());
			assertFalse(vo.isSelected());
		}
		int seen = 0;
		// For b, a is ticked because b links to it, c is disabled because it links to b, and every
		// other role stays enabled.
		for (RoleVO vo : bs.getRoleListByRoleId(b)) {
			assertEquals(vo.getTid().equals(a), vo.isSelected());
			assertEquals(!vo.getTid().equals(c), vo.isEnable());
			seen++;
		}
		// The count proves exactly one role, b itself, is left out of b's list.
		assertEquals(bs.find().size() - 1, seen);
	}
}
