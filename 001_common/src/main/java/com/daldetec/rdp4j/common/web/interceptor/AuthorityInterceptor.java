/*
 * Makes sure a Struts action runs only for a session user, and binds that user to the current
 * thread while the action runs. When the session has no user, it trusts the "iv-user" header only
 * if the caller's address equals the "portalIvRemoteAddress" context parameter. In that case it
 * loads the user through userUCCimpl and stores it in the session. It then records request and
 * action details in a UserAccessInfo and returns "login" if there is still no user. Otherwise it
 * binds the user through UserThreadLocal, calls functionUserUCCimpl.checkFunctionUser, consumes a
 * one-time token and invokes the action.
 */
package com.daldetec.rdp4j.common.web.interceptor;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.ActionProxy;
import com.opensymphony.xwork2.interceptor.Interceptor;
import com.daldetec.rdp4j.common.exception.TokenException;
import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.UserAccessInfo;
import com.daldetec.rdp4j.common.util.UserThreadLocal;
import com.daldetec.rdp4j.common.util.impl.UserImpl;
import com.daldetec.rdp4j.common.util.ucc.IFunctionUserUCC;
import com.daldetec.rdp4j.generalapps.user.ucc.IUserUCC;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;

public class AuthorityInterceptor implements Interceptor {

	private static final long serialVersionUID = -6121990057127419966L;
	protected Log logger = LogFactory.getLog(getClass());

	@Autowired
	IFunctionUserUCC functionUserUCCimpl;
	@Autowired
	IUserUCC userUCCimpl;

	public void destroy() {
		if (logger.isDebugEnabled()) {
			logger.debug("ActionInterceptor destroy");
		}
	}

	public void init() {
		if (logger.isDebugEnabled()) {
			logger.debug("ActionInterceptor init");
		}
	}

	public String intercept(ActionInvocation invocation) throws Exception {
		ActionProxy proxy = invocation.getProxy();
		if (logger.isDebugEnabled()) {
			logger.debug("$$$ Invoking intercept method on ActionInterceptor class start...");
		}
		HttpServletRequest request = ServletActionContext.getRequest();
		// Only a missing user triggers the portal header check; an existing session user skips it
		// entirely.
		IUser sUser = (IUser) request.getSession().getAttribute("user");
		if (sUser == null) {
			String userName = request.getHeader("iv-user");
			String portalAuth = request.getHeader("iv_server_name");

			// If this init parameter is not configured it is null, the address comparison below is
			// false, and the header is never trusted.
			String portalStr = ServletActionContext.getServletContext().getInitParameter(
					"portalIvRemoteAddress");

			if (logger.isDebugEnabled()) {
				logger.debug("$$$$$$$$$$$$$$$   门户用户名：" + userName);
				logger.debug("$$$$$$$$$$$$$$$   门户实例名：" + portalAuth);
				logger.debug("$$$$$$$$$$$$$$$   配置参数名：" + portalStr);
			}
			logger.info("$$$$$$$$$$$$$$$   门户实例名：" + portalAuth);
			// 只信任来自配置的门户地址的门户用户名
			if (userName != null && userName.length() > 0 && request.getRemoteAddr().equals(portalStr)) {
				IUser user = getUserUCCimpl().getUser(userName);
				// The Struts session map writes through to the HTTP session, so the later read of
				// "user" from the HttpSession finds this object.
				invocation.getInvocationContext().getSession().put("user", user);
				request.getSession().setAttribute("USERNAME", user.getUsername());
				logger.info("$$$$$$$$$$$$$$$   门户推送用户名" + userName + "登录成功！");
			}
		}

		HttpSession session = request.getSession();
		String token = request.getParameter("token");

		UserAccessInfo uai = new UserAccessInfo();
		// Holds whatever the container reports as the authenticated user, which is null when the
		// container itself did no authentication.
		uai.setUserId(request.getRemoteUser());
		uai.setActionName(proxy.getActionName());
		uai.setMethodName(proxy.getMethod());
		uai.setNameSpace(proxy.getNamespace());
		uai.setUserIP(request.getRemoteHost());
		uai.setFromUrl(request.getHeader("Referer"));
		uai.setModule(proxy.getNamespace());
		uai.setToken(token);
		// The system property takes precedence, and the host name from the request is used only
		// when it is unset.
		String serverHost = System.getProperty("java.rmi.server.hostname");
		if (serverHost == null) {
			serverHost = request.getServerName();
		}

		uai.setServerHost(serverHost);
		uai.setClassname(proxy.getAction().getClass().getName());

		UserImpl user = (UserImpl) session.getAttribute("user");
		// Returning "login" skips the action and happens before anything is bound to the thread,
		// so there is nothing to clean up.
		if (user == null) {
			return "login";
		}
		// The session id and access info are attached before binding, so the function check and
		// the action can read them from the thread-bound user.
		user.setSessionId(session.getId());
		user.setUserAccessInfo(uai);
		UserThreadLocal.set(user);
		functionUserUCCimpl.checkFunctionUser(uai, user);
		//...重复提交验证
		if (token != null && token.trim().length() > 0) {
			Map<String, String> tokenmap = user.getTokenMap();
			if (tokenmap == null || (tokenmap).get(token) == null) {
				// The thread binding has to be cleared here because the finally block below has
				// not been entered yet.
				UserThreadLocal.remove();
				throw new TokenException("重复提交");
			} else {
				tokenmap.remove(token);
			}
		}
		String result = null;
		try {
			result = invocation.invoke();
		} catch (Exception e) {
			logger.error(e);
			throw e;
		} finally {
			// Clears the binding whether the action returns or throws, so a pooled thread does not
			// carry this user into the next request.
			UserThreadLocal.remove();
		}

		if (logger.isDebugEnabled()) {
			logger.debug("$$$ Invoking intercept method on ActionInterceptor class end...");
		}

		return result;
	}

	/**
	 * These accessors use names that differ in case from the fields, and they give an alternative
	 * to the field autowiring.
	 */
	public IFunctionUserUCC getFunctionUserUccImpl() {
		return functionUserUCCimpl;
	}

	public void setFunctionUserUccImpl(IFunctionUserUCC functionUserUCCimpl) {
		this.functionUserUCCimpl = functionUserUCCimpl;
	}

	public IUserUCC getUserUCCimpl() {
		return userUCCimpl;
	}

	public void setUserUCCimpl(IUserUCC userUCCimpl) {
		this.userUCCimpl = userUCCimpl;
	}
}
