/*
 * Checks editing a user's roles: after adding a user it finds that user's tid in the role user
 * list, opens the role page and posts role sets, reading which roles are ticked each time.
 */
package com.daldetec.rdp4j.generalapps.user;

import java.util.List;

import javax.servlet.http.HttpSession;

import com.daldetec.rdp4j.common.WebTestCase;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.generalapps.user.vo.UserRolesListVO;
import com.opensymphony.xwork2.util.ValueStack;

public class UserRoleActionTest extends WebTestCase {

	private Object v(String expr) {
		return ((ValueStack) request.getAttribute("struts.valueStack")).findValue(expr);
	}

	/**
	 * Joins the tids of the selected role entries with spaces and trims the end, so no selection
	 * gives an empty string and roles 2 and 107 give "2 107".
	 */
	private String ticked() {
		StringBuilder b = new StringBuilder();
		for (Object o : (List<?>) v("userRoleVO.userRoleList")) {
			UserRolesListVO r = (UserRolesListVO) o;
			b.append(r.isSelected() ? r.getTid() + " " : "");
		}
		return b.toString().trim();
	}

	public void testEditAUsersRoles() throws Exception {
		HttpSession s = login();
		run(s, "/generalapps/user_add.do", "us.loginId", "roleuser", "us.password", "pw", "us.username", "roleuser");
		assertEquals("/generalapps/userrole/userlist.jsp", run(s, "/generalapps/userRole_userList.do"));
		String tid = null;
		// The loop keeps the tid of the last entry whose login id is roleuser; tid stays null if
		// none matches.
		for (Object o : (List<?>) v("userList")) {
			tid = "roleuser".equals(((PTUserBO) o).getLoginId()) ? "" + ((PTUserBO) o).getTid() : tid;
		}
		assertEquals("/generalapps/userrole/userrole.jsp", run(s, "/generalapps/userRole_edit.do", "tid", tid));
		assertEquals("roleuser", v("userRoleVO.userName"));
		assertTrue(((List<?>) v("userRoleVO.userRoleList")).size() >= 3);
		assertEquals("", ticked());

		assertEquals("/generalapps/userrole/editsub.jsp", run(s, "/generalapps/userRole_editSub.do", "userId", tid, "roleId", "2", "roleId", "107"));
		assertFalse(((List<?>) v("userList")).isEmpty());
		run(s, "/generalapps/userRole_edit.do", "tid", tid);
		assertEquals("2 107", ticked());
		// Posting only role 1 replaces the earlier set, so 2 and 107 are no longer ticked.
		run(s, "/generalapps/userRole_editSub.do", "userId", tid, "roleId", "1");
		run(s, "/generalapps/userRole_edit.do", "tid", tid);
		assertEquals("1", ticked());
	}
}
