/*
 * Times each action call and logs it at info level, bracketed by begin and end lines that share an
 * id made of thread id and start time. Before the call it builds a summary of the namespace,
 * action name, class and method, adding the session user's login id and name when a user is
 * present. After the call it prepends the result and the elapsed milliseconds and logs the
 * summary. If the action throws, the exception is logged and rethrown, and no end lines are
 * written.
 */
package com.daldetec.rdp4j.common.web.interceptor;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.ActionProxy;
import com.opensymphony.xwork2.interceptor.Interceptor;
import com.daldetec.rdp4j.common.util.impl.UserImpl;

import java.text.Format;
import java.text.SimpleDateFormat;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

public class ProfilerInterceptor implements Interceptor {

	private static final Log logger = LogFactory.getLog(ProfilerInterceptor.class);

	private static final long serialVersionUID = -4013049768110237861L;

	private static final Format formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	/**
	 * @see com.opensymphony.xwork2.interceptor.Interceptor#destroy()
	 */
	public void destroy() {
		if (logger.isInfoEnabled()) {
			logger.info("ProfilerInterceptor destroy");
		}
	}

	/**
	 * @see com.opensymphony.xwork2.interceptor.Interceptor#init()
	 */
	public void init() {
		if (logger.isInfoEnabled()) {
			logger.info("ProfilerInterceptor init");
		}
	}

	/**
	 * @see com.opensymphony.xwork2.interceptor.Interceptor#intercept(com.opensymphony.xwork2.ActionInvocation)
	 */
	public String intercept(ActionInvocation aActionInvocation) throws Exception {

		long timeStamp = System.currentTimeMillis();
		// Stays empty when info logging is off; the end line that uses it is guarded by the same
		// check.
		String requestId = "";
		if (logger.isInfoEnabled()) {
			long threadId = Thread.currentThread().getId();
			// For example, thread 12 starting at millisecond 5000 yields the id "12.5000".
			requestId = Long.toString(threadId) + "." + Long.toString(timeStamp);
			logger.info("request begin thread_id.time =" + requestId);
		}

		ActionProxy proxy = aActionInvocation.getProxy();
		String msg = null;
		msg = "Name space: [" + proxy.getNamespace() + "], ";
		msg += "Action name: [" + proxy.getActionName() + "], ";
		msg += "Action class: [" + proxy.getAction().getClass() + "], ";
		msg += "Method: [" + proxy.getMethod() + "], ";

		long threadId = Thread.currentThread().getId();

		if (logger.isInfoEnabled()) {
			logger.info("");
			logger.info(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
			logger.info("$$$ Invoking intercept method on ProfilerInterceptor class start...");
			logger.info("$$$ Thread Id: [" + threadId + "]");
			logger.info("$$$ Action classs: [" + proxy.getAction().getClass() + "]");
			logger.info("$$$ Method: [" + proxy.getMethod() + "]");
		}
		HttpServletRequest request = ServletActionContext.getRequest();
		// Calling getSession with no argument creates a session if none exists.
		HttpSession session = request.getSession();
		UserImpl user = (UserImpl) session.getAttribute("user");
		// Requests without a session user are still timed; they simply leave out the user fields.
		if (user != null) {
			msg += "User's id: [" + user.getUserLoginId() + "], ";
			msg += "User's name: [" + user.getUsername() + "], ";
			if (logger.isInfoEnabled()) {
				logger.info("$$$ User's id: [" + user.getUserLoginId() + "]");
				logger.info("$$$ User's name: [" + user.getUsername() + "]");
			}
		}

		String result = null;
		try {
			result = aActionInvocation.invoke();
		} catch (Exception e) {
			// Logs before rethrowing so the failure is recorded even if outer code handles it
			// silently.
			logger.error(e);
			throw e;
		}
		long elapse = System.currentTimeMillis() - timeStamp;

		// Prepending puts the outcome first. For example, a call taking 35 ms that returns
		// "success" logs "Elapse: [35] ms, Result: [success], Name space: [...]", followed by the
		// rest of the summary.
		msg = "Result: [" + result + "], " + msg;
		msg = "Elapse: [" + elapse + "] ms, " + msg;

		if (logger.isInfoEnabled()) {
			logger.info("$$$ Invoking intercept method on ProfilerInterceptor class end...");
			logger.info(msg);
			logger.info("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
			logger.info("");
		}

		if (logger.isInfoEnabled()) {
			Long timeStamp2 = System.currentTimeMillis();
			// Measured again, so this figure can be slightly larger than the elapsed time above
			// because it includes the time spent logging.
			Long ll = timeStamp2 - timeStamp;
			logger.info("request end thread_id.time =" + requestId + "for " + ll.toString());
		}
		return result;
	}

}
