/*
 * Drives the common interceptor stack through WebTestCase's login and run helpers, always on the
 * same index action, and checks what the request guard leaves behind. On a signed-in call the
 * guard stores the action name, method and module on the session user, writes a matching row to
 * P_T_FUNCTION_RES and clears UserThreadLocal afterwards. Without a session the call forwards to
 * /login.jsp. Further tests cover sign-in from the iv-user header, tokens that are accepted once,
 * paging parameters copied into a request attribute while the profiler logs the call, and
 * AlertFilter turning a login error into a popup script.
 */
package com.daldetec.rdp4j.common.web.interceptor;

import java.io.StringWriter;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.opensymphony.xwork2.ActionContext;
import com.daldetec.rdp4j.common.WebTestCase;
import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.Pagination;
import com.daldetec.rdp4j.common.util.UserThreadLocal;
import com.daldetec.rdp4j.common.web.filter.AlertFilter;

/** The request guard, paging capture and profiling, the alert popup. */
public class RequestGuardTest extends WebTestCase {

	/**
	 * The action's success forwards to the according index page, so the guard runs on a real
	 * mapping in every test.
	 */
	private static final String INDEX = "/common/accordingManagement_index.do";

	/**
	 * run returns the forwarded URL, which makes each outcome a single string comparison; a null
	 * session stands for a request with no signed-in user.
	 */
	public void testGuardBindsUserRecordsAccessAndRegistersFunction() throws Exception {
		HttpSession session = login();
		assertEquals("/common/according/index.jsp", run(session, INDEX, "bdid", "H0003"));
		IUser user = (IUser) session.getAttribute("user");
		assertEquals("accordingManagement_index", user.getUai().getActionName());
		assertEquals("index", user.getUai().getMethodName());
		assertEquals("/common", user.getUai().getModule());
		// The guard must empty UserThreadLocal once the request ends, or a later request served on
		// this thread would still see this user.
		assertNull(UserThreadLocal.get());
		JdbcTemplate jdbc = applicationContext.getBean(JdbcTemplate.class);
		// The count is limited to rows updated by this user's tid, so exactly one means this call
		// registered its module, action and method.
		assertEquals(1, jdbc.queryForInt("select count(*) from P_T_FUNCTION_RES where MODULE_NAME='/common'"
				+ " and ACTION_NAME='accordingManagement_index' and METHOD_NAME='index' and SYS_UPDATE_USER=?",
				user.getUserTid()));
		assertEquals("/login.jsp", run(null, INDEX));
	}

	public void testPortalHeaderSignsUserIn() throws Exception {
		request = new MockHttpServletRequest(servletContext);
		response = new MockHttpServletResponse();
		servletContext.addInitParameter("portalIvRemoteAddress", "127.0.0.1");
		request.addHeader("iv-user", "zhangsan");
		executeAction(INDEX);
		assertEquals("/common/according/index.jsp", response.getForwardedUrl());
		assertEquals("zhangsan", ((IUser) request.getSession().getAttribute("user")).getUserLoginId());
		// the action of this first request already sees the user
		assertEquals("zhangsan", ((IUser) findValueAfterExecute("user")).getUserLoginId());
		// from any other address the header signs no one in
		ActionContext.setContext(null);
		request = new MockHttpServletRequest(servletContext);
		request.setRemoteAddr("10.0.0.9");
		request.addHeader("iv-user", "zhangsan");
		executeAction(INDEX);
		assertNull(request.getSession().getAttribute("user"));
	}

	/**
	 * The first use removes the token from the user's map, so a replay gets an empty result and no
	 * forward, and the thread-local user is still cleared on that rejected path.
	 */
	public void testTokenIsUsedOnce() throws Exception {
		HttpSession session = login();
		IUser user = (IUser) session.getAttribute("user");
		user.getTokenMap().put("t500", "t500");
		assertEquals("/common/according/index.jsp", run(session, INDEX, "token", "t500"));
		assertFalse(user.getTokenMap().containsKey("t500"));
		assertEquals("", run(session, INDEX, "token", "t500"));
		assertNull(response.getForwardedUrl());
		assertNull(UserThreadLocal.get());
	}

	public void testPaginationFieldsAreCapturedAndCallIsProfiled() throws Exception {
		HttpSession session = login();
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		// Captures the ProfilerInterceptor output in memory; the finally block removes the
		// appender even if run throws, so later tests log as before.
		Logger.getLogger(ProfilerInterceptor.class).addAppender(appender);
		try {
			run(session, INDEX, "pagination", "true", "requestPage", "2", "length", "15", "order", "bh", "xSort",
					"bt", "sort", "desc");
		} finally {
			Logger.getLogger(ProfilerInterceptor.class).removeAppender(appender);
		}
		Pagination pagination = (Pagination) request.getAttribute("_pagination_key");
		assertEquals(2, pagination.getRequestPage());
		assertEquals(15, pagination.getLength());
		assertEquals("bh", pagination.getOrder());
		assertEquals("bt", pagination.getXSort());
		assertEquals("desc", pagination.getSort());
		assertTrue(log.toString().contains("Action name: [accordingManagement_index]"));
		// This second call has no pagination parameter, so it must leave no _pagination_key
		// attribute on its request.
		run(session, INDEX);
		assertNull(request.getAttribute("_pagination_key"));
	}

	/**
	 * A lambda serves as the filter chain, so the failed login runs inside AlertFilter exactly as
	 * a container would pass it through.
	 */
	public void testAlertMessageBecomesPopupScript() throws Exception {
		request = new MockHttpServletRequest(servletContext);
		response = new MockHttpServletResponse();
		response.setCharacterEncoding("UTF-8");
		request.addParameter("loginId", "admin");
		request.addParameter("passwd", "bad");
		new AlertFilter().doFilter(request, response, (req, res) -> {
			executeAction("/generalapps/authenticator_login.do");
			res.getWriter().close(); // as the container does when the forward ends
		});
		// The popup script is read only after doFilter returns, because the filter writes it once
		// the chain has finished.
		assertEquals("/login.jsp", response.getForwardedUrl());
		assertTrue(response.getContentAsString().contains("sAlert(\"用户名或密码错误，请重新登录\");"));
	}
}
