/*
 * Walks a department through the department-user actions. It creates a department and two users in
 * department 2, lists the users not yet in it, links them with different stat choices, checks each
 * user's departments, then unlinks one. Ids are read back from the Struts value stack, so each
 * helper depends on the request just run.
 */
package com.daldetec.rdp4j.generalapps.user;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import com.daldetec.rdp4j.common.WebTestCase;
import com.daldetec.rdp4j.common.model.orm.bo.PTDeptBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.opensymphony.xwork2.util.ValueStack;

public class DepUserActionTest extends WebTestCase {

	/**
	 * Evaluates an expression against the value stack that the last request left in the request
	 * attributes.
	 */
	private Object v(String expr) {
		return ((ValueStack) request.getAttribute("struts.valueStack")).findValue(expr);
	}

	/**
	 * Creates the user, then searches by the same name and takes the first hit's tid, so that name
	 * must find this user first.
	 */
	private Long newUser(HttpSession s, String loginId, String depIds) throws Exception {
		run(s, "/generalapps/user_add.do", "us.loginId", loginId, "us.password", "pw", "us.username", loginId, "depIds", depIds);
		run(s, "/generalapps/user_getQueryUser.do", "userName", loginId);
		return ((PTUserBO) ((List<?>) v("userListP.results")).get(0)).getTid();
	}

	/**
	 * Collects tids from a list on the value stack; entries that are not users are cast to
	 * departments, so any other type fails with a ClassCastException.
	 */
	private List<Long> tids(String listExpr) {
		List<Long> ids = new ArrayList<Long>();
		for (Object o : (List<?>) v(listExpr)) {
			ids.add(o instanceof PTUserBO ? ((PTUserBO) o).getTid() : ((PTDeptBO) o).getTid());
		}
		return ids;
	}

	public void testAddAndRemoveUsersOfADepartment() throws Exception {
		HttpSession s = login();
		run(s, "/generalapps/dept_add.do", "dep.parId", "1", "dep.deptName", "人员部门", "dep.sortOrder", "9");
		run(s, "/generalapps/dept_getQueryDep.do", "depName", "人员部门");
		// The new department's tid is kept as a String, since request parameters are passed as
		// strings.
		String dep = "" + ((PTDeptBO) ((List<?>) v("deptListP.results")).get(0)).getTid();
		Long moved = newUser(s, "depuser1", "2");
		Long kept = newUser(s, "depuser2", "2");

		assertEquals("/generalapps/depuser/toAdd.jsp", run(s, "/generalapps/depUser_toAdd.do"));
		assertEquals("/generalapps/depuser/toUsersNotInDep.jsp", run(s, "/generalapps/depUser_toUsersNotInDep.do", "dep.tid", dep));
		assertEquals("人员部门", v("dep.deptName"));
		assertTrue(tids("usersList").containsAll(java.util.Arrays.asList(moved, kept)));
		assertEquals("/generalapps/depuser/toUsersNotInDep.jsp", run(s, "/generalapps/depUser_getQueryUser.do", "dep.tid", dep, "userName", "depuser1"));
		assertEquals("[" + moved + "]", tids("usersList").toString());

		// an empty selection links nobody
		assertEquals("/generalapps/depuser/toUsersInDep.jsp", run(s, "/generalapps/depUser_add.do", "dep.tid", dep));
		assertTrue(tids("usersList").isEmpty());
		// every ticked user is linked; stat<tid>=no first removes the user's other departments
		run(s, "/generalapps/depUser_add.do", "dep.tid", dep, "tids", "" + moved, "tids", "" + kept, "stat" + moved, "no", "stat" + kept, "yes");
		assertEquals("/generalapps/depuser/toUsersInDep.jsp", response.getForwardedUrl());
		assertEquals(2, tids("usersList").size());
		run(s, "/generalapps/user_listDept.do", "us.tid", "" + moved);
		assertEquals("[" + dep + "]", tids("deptList").toString());
		run(s, "/generalapps/user_listDept.do", "us.tid", "" + kept);
		// Sorting through a TreeSet makes the check independent of list order: the kept user still
		// has department 2 beside the new one.
		assertEquals("[2, " + dep + "]", new java.util.TreeSet<Long>(tids("deptList")).toString());

		// Unlinking the kept user forwards to the success page and leaves only the moved user in
		// the department.
		assertEquals("/generalapps/depuser/success.jsp", run(s, "/generalapps/depUser_deleteUsers.do", "depUser.deptId", dep, "tids", "" + kept));
		run(s, "/generalapps/depUser_toUsersInDep.do", "dep.tid", dep);
		assertEquals("[" + moved + "]", tids("usersList").toString());
	}
}
