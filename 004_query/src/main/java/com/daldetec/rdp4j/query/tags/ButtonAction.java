/*
 * Struts action whose execute builds a Button with parent 1, stores it in names, copies the bid
 * request parameter into a request attribute, and returns SUCCESS. Struts injects the request
 * through setServletRequest before execute runs, and execute depends on it. validate does nothing
 * except log a debug line.
 */
package com.daldetec.rdp4j.query.tags;

import com.opensymphony.xwork2.ActionSupport;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.util.ServletContextAware;

public class ButtonAction extends ActionSupport implements
		ServletRequestAware, ServletContextAware {
	private static final Log logger = LogFactory.getLog(ButtonAction.class);

	private static final long serialVersionUID = 1L;

	private Button names;

	private String msg;
	private HttpServletRequest request;

	public Button getNames() {
		return names;
	}

	public void setNames(Button names) {
		this.names = names;
	}

	public String execute() throws Exception {
		Button btn = new Button();
		btn.setParent("1");

		// Passes the bid parameter through as a request attribute of the same name; getParameter
		// yields null when the request has no bid.
		request.setAttribute("bid", request.getParameter("bid"));
		// Exposed through getNames, so tag components can reach this Button on the value stack
		// after execute.
		names = btn;
		return SUCCESS;
	}

	public void validate() {
		logger.debug("==========================正在校验中====================");
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	private ServletContext application;

	private ServletContext context;

	public void setServletRequest(HttpServletRequest request) {
		this.request = request;
	}

	public void setServletContext(ServletContext context) {
		this.context = context;
	}

}
