/*
 * JSP tag handler for the paged query table: it stores the bid, sql, ipage and ipagesize
 * attributes and passes them on to a QueryTable component. Struts calls getBean to create the
 * component and then populateParams, which copies the four values across. QueryTable parses ipage
 * and ipagesize as integers when it renders, so both must be numeric strings.
 */
package com.daldetec.rdp4j.query.tags;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.util.ServletContextAware;
import org.apache.struts2.views.jsp.ComponentTagSupport;

public class QueryTableTag extends ComponentTagSupport implements
		ServletRequestAware, ServletContextAware {

	/**
	 * Static, so the request last passed to setServletRequest is shared by every instance of this
	 * tag class.
	 */
	private static HttpServletRequest request;
	private ServletContext application;
	private ServletContext context;
	private String bid;
	private String sql;
	private String ipage;
	private String ipagesize;

	
	public Component getBean(ValueStack valueStack, HttpServletRequest req,
			HttpServletResponse res) {		
		return new QueryTable(valueStack);
	}
	
	public void setServletRequest(HttpServletRequest request) {
		QueryTableTag.request = request;
	}

	public void setServletContext(ServletContext context) {
		this.context = context;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	/**
	 * Writes the same context field as setServletContext.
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



	public String getBid() {
		return bid;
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

	@Override
	protected void populateParams() {
		// Runs the superclass population before copying this tag's four attributes; the cast
		// relies on getBean having created a QueryTable.
		super.populateParams();
		QueryTable list=(QueryTable)component;
		
		list.setBid(bid);
		list.setIpagesize(ipagesize);
		list.setSql(sql);
		list.setIpage(ipage);
		
	}

}
