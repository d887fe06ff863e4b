/*
 * JSP tag class that backs a form tag with a Buttons component. getBean creates the component, and
 * populateParams hands it the name, leixing, bianhao and actionbeanid attributes. Buttons then
 * uses actionbeanid to build its input table and uses name for a value-stack lookup.
 */
package com.daldetec.rdp4j.query.tags;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.components.Component;
import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.util.ServletContextAware;
import org.apache.struts2.views.jsp.ComponentTagSupport;

public class FormTag  extends ComponentTagSupport  implements ServletRequestAware, ServletContextAware {
	private final static Log logger = LogFactory.getLog(FormTag.class);



	/**
	 * Because this field is static, one request reference is shared by all instances and threads.
	 */
	private static HttpServletRequest request;


	private ServletContext application;

	private ServletContext context;

	private static final long serialVersionUID = 1L;


	private String name;
	private String leixing;
	private String bianhao;
	private String actionbeanid;

	public void setName(String name) {
		this.name = name;
	}
	public void setBianhao(String bianhao) {
		this.bianhao = bianhao;
	}
	public void setLeixing(String leixing) {
		this.leixing = leixing;
	}
	public void setActionbeanid(String actionbeanid) {
		this.actionbeanid = actionbeanid;
	}


	public Component getBean(ValueStack arg0, HttpServletRequest arg1, HttpServletResponse arg2) {
		return new Buttons(arg0);
	}
	protected void populateParams() {
		super.populateParams();
		// The cast holds because getBean returns a Buttons; if getBean changes to another
		// component type, this cast must change with it.
		Buttons buttons = (Buttons) component;

		buttons.setName(name);
		buttons.setLeixing(leixing);
		buttons.setBianhao(bianhao);
		buttons.setActionbeanid(actionbeanid);
	}

	public void setServletRequest(HttpServletRequest request) {
		this.request = request;
	}
	public void setServletContext(ServletContext context) {
		this.context = context;
	}

}
