/*
 * JSP tag class for QueryFooter. getBean creates the component, and populateParams passes it the
 * url, sql, ipage and ipagesize attributes, which QueryFooter uses to run and render one page of a
 * query. Struts sets these attributes before populateParams runs.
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

public class QueryFooterTag extends ComponentTagSupport implements
		ServletRequestAware, ServletContextAware {
	private final static Log logger = LogFactory.getLog(QueryFooterTag.class);

	/**
	 * Because this field is static, every instance and thread shares the request that
	 * setServletRequest last stored.
	 */
	private static HttpServletRequest request;

	private ServletContext application;
	private ServletContext context;

	private String url;
	private String sql;
	private String ipage;
	private String ipagesize;

	public Component getBean(ValueStack arg0, HttpServletRequest arg1,
			HttpServletResponse arg2) {
		return new QueryFooter(arg0);
	}

	public void setServletRequest(HttpServletRequest request) {
		this.request = request;
	}

	public void setServletContext(ServletContext context) {
		this.context = context;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * setContext writes the same field as setServletContext, so whichever runs last wins.
	 */
	public void setContext(ServletContext context) {
		this.context = context;
	}

	public String getIpagesize() {
		return ipagesize;
	}

	public void setIpagesize(String ipagesize) {
		this.ipagesize = ipagesize;
	}

	public String getUrl() {
		return url;
	}

	public String getIpage() {
		return ipage;
	}

	public String getSql() {
		return sql;
	}

	public void setIpage(String ipage) {
		this.ipage = ipage;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	protected void populateParams() {
		super.populateParams();
		// component is the QueryFooter that getBean created, so the cast holds.
		QueryFooter list = (QueryFooter) component;
		list.setSql(sql);
		list.setUrl(url);
		list.setIpagesize(ipagesize);
		list.setIpage(ipage);
	}

}
