/*
 * Base for actions. Struts injects the request, response and session through the aware interfaces,
 * and subclasses use them to read or store the logged-in user in the session and to set a message
 * on the request. Until injection happens the fields are null, so getUser, setUser and alert would
 * throw NullPointerException.
 */
package com.daldetec.rdp4j.common.web.action;

import com.daldetec.rdp4j.common.util.IUser;
import com.opensymphony.xwork2.ActionSupport;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.interceptor.ServletResponseAware;
import org.apache.struts2.interceptor.SessionAware;

/**
 * 所有Action的基类：持有当前的request、response和session，
 * 读写session中的登录用户（属性user），设置页面提示信息（属性alertMessage，由AlertFilter输出）
 */
public abstract class CommonAction extends ActionSupport implements ServletRequestAware,
		ServletResponseAware, SessionAware {

	private static final long serialVersionUID = 1L;

	/**
	 * session中保存登录用户的属性名
	 */
	private static final String SESSION_USER = "user";

	/**
	 * request中保存提示信息的属性名
	 */
	private static final String ALERT_MESSAGE = "alertMessage";

	/**
	 * Uses getClass, so log lines carry the name of the concrete subclass.
	 */
	protected Log logger = LogFactory.getLog(getClass());

	protected HttpServletRequest request;

	protected HttpServletResponse response;

	protected Map<String, Object> session;

	public void setServletRequest(HttpServletRequest request) {
		this.request = request;
	}

	public void setServletResponse(HttpServletResponse response) {
		this.response = response;
	}

	public void setSession(Map<String, Object> session) {
		this.session = session;
	}

	/**
	 * 取得session中的登录用户
	 */
	public IUser getUser() {
		// Returns null when no user is stored; a stored value that is not an IUser fails with
		// ClassCastException.
		return (IUser) session.get(SESSION_USER);
	}

	/**
	 * 将登录用户保存到session
	 */
	public void setUser(IUser user) {
		session.put(SESSION_USER, user);
	}

	/**
	 * 在页面弹出提示信息
	 */
	protected void alert(String message) {
		// A second call in the same request overwrites the first message.
		request.setAttribute(ALERT_MESSAGE, message);
	}

}
