/*
 * Exercises login, menu loading and logout, checking the forwarded page and what each request
 * leaves in the session or request attributes; login() gives a session already holding the admin
 * user.
 */
package com.daldetec.rdp4j.generalapps.user;

import javax.servlet.http.HttpSession;

import com.daldetec.rdp4j.common.WebTestCase;
import com.daldetec.rdp4j.common.util.IUser;

public class AuthenticatorActionTest extends WebTestCase {

	public void testRightPasswordShowsWelcomeAndMenu() throws Exception {
		HttpSession session = login();
		assertEquals("/generalapps/welcome.jsp", response.getForwardedUrl());
		assertEquals("admin", ((IUser) session.getAttribute("user")).getUserLoginId());
		assertEquals("/generalapps/menu/mainpageleftmenutree.jsp",
				run(session, "/generalapps/menu_mainpageleftmenutree.do"));
		assertFalse(((java.util.List<?>) request.getAttribute("menulist")).isEmpty());
	}

	public void testWrongPasswordRelogsWithAlert() throws Exception {
		// Passing no session runs the request fresh; a bad password forwards back to the login
		// page with an alert set and no user stored.
		assertEquals("/login.jsp", run(null, "/generalapps/authenticator_login.do", "loginId", "admin", "passwd", "bad"));
		assertNotNull(request.getAttribute("alertMessage"));
		assertNull(request.getSession().getAttribute("user"));
	}

	public void testProtectedActionWithoutSessionGivesLogin() throws Exception {
		// Without a logged-in user the menu action is diverted to the login page.
		assertEquals("/login.jsp", run(null, "/generalapps/menu_mainpageleftmenutree.do"));
	}

	public void testLogoutEndsSession() throws Exception {
		HttpSession session = login();
		run(session, "/generalapps/authenticator_logout.do");
		assertEquals("/login.jsp", response.getForwardedUrl());
		assertTrue(((org.springframework.mock.web.MockHttpSession) session).isInvalid());
	}
}
