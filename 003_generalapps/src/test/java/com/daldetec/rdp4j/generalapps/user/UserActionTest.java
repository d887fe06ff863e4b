/*
 * Covers the user actions end to end: adding with departments, viewing and editing, sorted and
 * searched lists, checkbox pickers, duplicate login ids and flag-only deletion. It also makes
 * direct calls on the user business service and the caches filled at start. Results are read back
 * from the Struts value stack, and added users are found again by their unique display name.
 */
package com.daldetec.rdp4j.generalapps.user;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import com.daldetec.rdp4j.common.WebTestCase;
import com.daldetec.rdp4j.common.model.orm.bo.PTDeptBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.generalapps.user.service.IUserBS;
import com.daldetec.rdp4j.generalapps.util.PswToMd5;
import com.daldetec.rdp4j.generalapps.util.ReferenceCache;
import com.daldetec.rdp4j.generalapps.util.UserCache;
import com.opensymphony.xwork2.util.ValueStack;

public class UserActionTest extends WebTestCase {

	/**
	 * Reads an expression from the value stack of the most recent request.
	 */
	private Object v(String expr) {
		return ((ValueStack) request.getAttribute("struts.valueStack")).findValue(expr);
	}

	/** Adds a user through user_add and returns it, found again by its (unique) name. */
	private PTUserBO addUser(HttpSession s, String loginId, String name, String depIds) throws Exception {
		assertEquals("/generalapps/user/toList.jsp", run(s, "/generalapps/user_add.do", "us.loginId", loginId,
				"us.password", "pw", "us.username", name, "us.rsvdNum1", "", "depIds", depIds));
		run(s, "/generalapps/user_getQueryUser.do", "userName", name);
		return (PTUserBO) ((List<?>) v("userListP.results")).get(0);
	}

	/**
	 * Opens the user's department list, checks the page and returns the listed department tids in
	 * list order.
	 */
	private List<Long> deptIdsOf(HttpSession s, Long userTid) throws Exception {
		assertEquals("/generalapps/user/listDept.jsp", run(s, "/generalapps/user_listDept.do", "us.tid", "" + userTid));
		List<Long> ids = new ArrayList<Long>();
		for (Object d : (List<?>) v("deptList")) {
			ids.add(((PTDeptBO) d).getTid());
		}
		return ids;
	}

	public void testAddViewEditUserWithDepartments() throws Exception {
		HttpSession s = login();
		PTUserBO u = addUser(s, "newuser", "用户甲", "2,3");
		assertEquals("newuser", u.getLoginId());
		// The stored password is the PswToMd5.StringToMid form of the posted one, not the plain
		// text.
		assertEquals(PswToMd5.StringToMid("pw"), u.getPassword());
		assertEquals("[2, 3]", deptIdsOf(s, u.getTid()).toString());
		assertEquals("用户甲", v("userName"));

		assertEquals("/generalapps/user/toView.jsp", run(s, "/generalapps/user_toUpdate.do", "us.tid", "" + u.getTid()));
		// The view page receives the department tids joined by commas, the same format as depIds
		// when adding.
		assertEquals("2,3", v("depTids"));
		assertEquals("/generalapps/user/toTrueUpdate.jsp", run(s, "/generalapps/user_toTrueUpdate.do", "us.tid", "" + u.getTid()));
		assertEquals("newuser", v("us.loginId"));

		// Posting depIds 4 replaces the earlier departments 2 and 3 rather than adding to them.
		run(s, "/generalapps/user_trueUpdate.do", "us.tid", "" + u.getTid(), "us.username", "用户乙", "us.email", "b@example.com", "depIds", "4");
		assertEquals("[4]", deptIdsOf(s, u.getTid()).toString());
		run(s, "/generalapps/user_toUpdate.do", "us.tid", "" + u.getTid());
		assertEquals("用户乙", v("us.username"));
		// No password is posted in the update, and the stored hash is kept.
		assertEquals(PswToMd5.StringToMid("pw"), v("us.password"));
	}

	public void testListsSortSearchAndPickers() throws Exception {
		HttpSession s = login();
		assertEquals("/generalapps/user/toList.jsp", run(s, "/generalapps/user_toList.do",
				"userListP.paginator.sortname", "loginId", "userListP.paginator.sorttye", "asc"));
		List<?> page = (List<?>) v("userListP.results");
		assertTrue(page.size() > 1);
		// Each loginId must be strictly less than the next, which proves ascending order with no
		// two equal ids on the page.
		for (int i = 1; i < page.size(); i++) {
			assertTrue(((PTUserBO) page.get(i - 1)).getLoginId().compareTo(((PTUserBO) page.get(i)).getLoginId()) < 0);
		}
		Object all = v("userListP.paginator.count");
		// an empty search lists every active user
		run(s, "/generalapps/user_getQueryUser.do", "userName", "");
		assertEquals(all, v("userListP.paginator.count"));
		// Searching by one character of a display name finds lisi first.
		run(s, "/generalapps/user_getQueryUser.do", "userName", "四");
		assertEquals("lisi", ((PTUserBO) ((List<?>) v("userListP.results")).get(0)).getLoginId());

		assertEquals("/generalapps/user/toListUsers.jsp", run(s, "/generalapps/user_toListUsers.do"));
		assertTrue(((List<?>) v("listUsers")).size() >= 5);
		// Each tids value is a tid, an ampersand and a name; the names after the ampersand are
		// concatenated into buffer1, giving 李四王五 for these two values.
		assertEquals("/generalapps/user/toAdd.jsp", run(s, "/generalapps/user_getCheckBoxValue.do", "tids", "3&李四", "tids", "4&王五"));
		assertEquals("李四王五", v("buffer1").toString());
		// nothing ticked, or a value with the tid alone
		assertEquals("/generalapps/user/toAdd.jsp", run(s, "/generalapps/user_getCheckBoxValue.do"));
		assertEquals("/generalapps/user/toAdd.jsp", run(s, "/generalapps/user_getCheckBoxValue.do", "tids", "3"));
		// A value with no ampersand contributes nothing, leaving buffer1 empty.
		assertEquals("", v("buffer1").toString());
		assertEquals("/generalapps/user/toAdd.jsp", run(s, "/generalapps/user_toAdd.do"));
		// the general-handling user (role 107) of dept 5 sits in its parent dept 4
		assertEquals("4", run(s, "/generalapps/user_getZhUserByDept.do", "deptID", "5"));
	}

	public void testDuplicateLoginIdIsRefusedWithItsMessage() throws Exception {
		HttpSession s = login();
		// A login id already in use sends the request to the business error page, with the
		// clashing id in the message.
		assertEquals("/generalapps/user/bizError.jsp", run(s, "/generalapps/user_add.do", "us.loginId", "zhangsan", "us.password", "x", "us.username", "重复"));
		assertEquals("用户登录名称重复<zhangsan>", v("exception.message"));
		run(s, "/generalapps/user_getQueryUser.do", "userName", "重复");
		// The refused user is not stored: searching its name finds nothing.
		assertTrue(((List<?>) v("userListP.results")).isEmpty());
	}

	public void testDeleteOneAndSeveralOnlyFlagTheUsers() throws Exception {
		HttpSession s = login();
		PTUserBO a = addUser(s, "del1", "删甲", "");
		PTUserBO b = addUser(s, "del2", "删乙", "");
		PTUserBO c = addUser(s, "del3", "删丙", "");
		assertEquals("/generalapps/user/toList.jsp", run(s, "/generalapps/user_deleteOne.do", "us.tid", "" + a.getTid()));
		// Several users are deleted in one request by repeating tids.
		run(s, "/generalapps/user_delete.do", "tids", "" + b.getTid(), "tids", "" + c.getTid());
		run(s, "/generalapps/user_getQueryUser.do", "userName", "删");
		// Deleted users drop out of searches and the full user list, yet toUpdate still loads one,
		// now carrying delete flag code 002001.
		assertTrue(((List<?>) v("userListP.results")).isEmpty());
		run(s, "/generalapps/user_toListUsers.do");
		assertFalse(((List<?>) v("listUsers")).contains(a));
		run(s, "/generalapps/user_toUpdate.do", "us.tid", "" + c.getTid());
		assertEquals("002001", v("us.delFlagCd"));
		// a deleted login id may be taken again
		PTUserBO d = addUser(s, "del1", "删丁", "");
		assertEquals("删丁", d.getUsername());
		// the portal login by login id finds the active user, not the deleted one
		assertEquals(d.getTid(), applicationContext.getBean(IUserBS.class).getUser("del1").getUserTid());
	}

	public void testUserLookupsByRoleAndDepartment() throws Exception {
		IUserBS bs = applicationContext.getBean(IUserBS.class);
		// Direct service calls need no login: department 2 holds exactly one user with role 107,
		// zhangsan.
		List<PTUserBO> zh = bs.getUsersByDeptIdAndRoleId(2L, 107L);
		assertEquals(1, zh.size());
		assertEquals("zhangsan", zh.get(0).getLoginId());
		List<PTUserBO> notIn = bs.getUsersNotInRole(107L);
		// That user is left out of the users lacking role 107, while user 3 is included.
		assertFalse(notIn.contains(zh.get(0)));
		assertTrue(notIn.contains(bs.getSingleById(3L)));
	}

	public void testCachesLoadedAtStart() throws Exception {
		// The caches answer lookups by tid and by login id without any request being run first.
		assertEquals("孙七", UserCache.getUsernameById(550L));
		assertEquals(Long.valueOf(2L), UserCache.getUserBO("zhangsan").getTid());
		// ReferenceCache maps the delete flag code seen above to its display name.
		assertEquals("已删除", applicationContext.getBean(ReferenceCache.class).getReferenceNameByCode("002001"));
	}
}
