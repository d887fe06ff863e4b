/*
 * JSP tag class that creates an EcList component for each tag use and copies the tag's bid,
 * bianhao, css and columnsize attributes into it. Struts calls getBean to make the component and
 * then populateParams, so the attribute setters must run first for the values to arrive.
 */
package com.daldetec.rdp4j.query.tags;

import com.opensymphony.xwork2.util.ValueStack;
import com.daldetec.rdp4j.common.model.orm.PublicDao;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.util.ServletContextAware;
import org.apache.struts2.views.jsp.ComponentTagSupport;

public class EcListTag extends ComponentTagSupport implements
		ServletRequestAware, ServletContextAware {

	/**
	 * Because this field is static, the request stored by setServletRequest is shared by every
	 * instance of the tag and every thread.
	 */
	private static HttpServletRequest request;

	private ServletContext application;

	private ServletContext context;

	private String bid;
	private String bianhao;
	private String css;
	private String columnsize;

	public Component getBean(ValueStack arg0, HttpServletRequest arg1,
			HttpServletResponse arg2) {
		return new EcList(arg0);
	}

	public void setServletRequest(HttpServletRequest request) {
		this.request = request;
	}

	public void setServletContext(ServletContext context) {
		this.context = context;
	}

	public void setBianhao(String bianhao) {
		this.bianhao = bianhao;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public void setColumnsize(String columnsize) {
		this.columnsize = columnsize;
	}

	public void setCss(String css) {
		this.css = css;
	}

	protected void populateParams() {
		super.populateParams();
		// component holds the object that getBean returned, so the cast to EcList holds.
		EcList list = (EcList) component;
		list.setBid(bid);
		list.setColumnsize(columnsize);
		list.setBianhao(bianhao);
		list.setCss(css);
	}

	/**
	 * Kept here with accessors; EcList fetches its own DAO from the Spring context instead.
	 */
	PublicDao publicDao;

	public PublicDao getPublicDao() {
		return publicDao;
	}

	public void setPublicDao(PublicDao publicDao) {
		this.publicDao = publicDao;
	}

}
