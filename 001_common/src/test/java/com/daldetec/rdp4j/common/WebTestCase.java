package com.daldetec.rdp4j.common;

import javax.servlet.http.HttpSession;

import org.apache.struts2.StrutsSpringTestCase;
import org.apache.struts2.views.jsp.ComponentTagSupport;

import com.opensymphony.xwork2.ActionContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

/**
 * Runs action URLs through the real struts.xml and Spring context on the database stand-in.
 */
public abstract class WebTestCase extends StrutsSpringTestCase {

	/**
	 * This is a relative path, so tests must run from the module directory that holds WebRoot.
	 */
	protected String[] getContextLocations() {
		return new String[] { "file:WebRoot/WEB-INF/applicationContext.xml" };
	}

	/**
	 * Runs one request in the given session (none when null) with name/value parameter pairs and
	 * returns the page it forwards to, or the text it writes when it forwards nowhere.
	 */
	protected String run(HttpSession session, String uri, String... params) throws Exception {
		// each request starts from its own value stack, as in the container
		ActionContext.setContext(null);
		request = new MockHttpServletRequest(servletContext);
		response = new MockHttpServletResponse();
		if (session != null) {
			request.setSession(session);
		}
		// Parameters come in name/value pairs; a trailing name without a value is ignored.
		for (int i = 0; i + 1 < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		String written = executeAction(uri);
		// A forward wins over written text, so actions that forward return their page path.
		return response.getForwardedUrl() != null ? response.getForwardedUrl() : written;
	}

	/** Logs the seeded administrator in and returns the session. */
	protected HttpSession login() throws Exception {
		run(null, "/generalapps/authenticator_login.do", "loginId", "admin", "passwd", "admin");
		// request now holds the login request, whose session carries the logged-in user.
		return request.getSession();
	}

	/** Renders a JSP tag into a page of the current request, as a page would. */
	protected String renderTag(ComponentTagSupport tag) throws Exception {
		MockHttpServletResponse page = new MockHttpServletResponse();
		// UTF-8 is set so that Chinese output decodes correctly in getContentAsString.
		page.setCharacterEncoding("UTF-8");
		MockPageContext pageContext = new MockPageContext(servletContext, request, page);
		tag.setPageContext(pageContext);
		tag.doStartTag();
		tag.doEndTag();
		// Output stays buffered in the page writer until it is flushed.
		pageContext.getOut().flush();
		return page.getContentAsString();
	}
}
