/*
 * Signs in once and then calls each switch action of the approval demo on that shared session. For
 * each one it checks that the form state seen when the result starts equals the action's suffix,
 * that the demo page is the forward, and that the itrVO.applicant parameter reached the bound
 * form.
 */
package com.daldetec.rdp4j.dynamicform.demo.action;

import javax.servlet.http.HttpSession;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.daldetec.rdp4j.common.WebTestCase;
import com.daldetec.rdp4j.dynamicform.util.FormStateHolder;
import com.opensymphony.xwork2.ActionProxy;

public class IndeedTheRightActionTest extends WebTestCase {

	/**
	 * The pre-result listener sets this field and the loop reads it after execute; it is a field
	 * because a lambda cannot assign a local variable.
	 */
	private String state;

	public void testEachSwitchShowsTheFormInItsState() throws Exception {
		HttpSession session = login();
		for (String wf : new String[] { "wf01", "wf02", "wf03" }) {
			request = new MockHttpServletRequest(servletContext);
			response = new MockHttpServletResponse();
			request.addParameter("itrVO.applicant", "张三");
			ActionProxy proxy = getActionProxy("/dynamicform/indeedTheRight_switch2" + wf + ".do");
			request.setSession(session); // getActionProxy gives the request a new session
			// the state the page renders with, taken when the result starts
			proxy.getInvocation().addPreResultListener((invocation, result) -> state = FormStateHolder.getFormStateBean().getState());
			assertEquals("success", proxy.execute());
			assertEquals(wf, state);
			assertEquals("/dynamicform/demo/indeedTheRight.jsp", response.getForwardedUrl());
			assertEquals("张三", ((IndeedTheRightAction) proxy.getAction()).getItrVO().getApplicant());
		}
	}
}
