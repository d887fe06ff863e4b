/*
 * JSP tag handler that stores the name, leixing, bianhao and actionbeanid attributes and hands
 * them to a QueryForm component. Struts calls getBean first to create the component, then
 * populateParams to copy the stored values onto it, so the attribute setters must have run before
 * that point.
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

/**
 * Tag类
 * 需要name,leixing,bianhao,actionbeanid四个入参
 * 用于标识具体form使用
 */
public class QueryFormTag extends ComponentTagSupport implements
ServletRequestAware, ServletContextAware {

	/**
	 * Because this field is static, the request last passed to setServletRequest is shared by
	 * every instance of this tag class.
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
		
		public QueryFormTag() {
	        super();
	    }
		
		public void setActionbeanid(String actionbeanid) {
			this.actionbeanid = actionbeanid;
		}

		/**
		 * Returns a new QueryForm bound to the given value stack; the request and response
		 * arguments play no part in building it.
		 */
		public Component getBean(ValueStack  valueStack, HttpServletRequest req, HttpServletResponse res) {
			return new QueryForm(valueStack);
		}
		
		
		@Override
		protected void populateParams() {
			// The superclass step runs first so its own parameters are set before the four
			// attributes below are copied; the cast holds because getBean is what created
			// component.
			super.populateParams();
			QueryForm buttons=(QueryForm)component;
			buttons.setName(name);
			buttons.setLeixing(leixing);
			buttons.setBianhao(bianhao);	
			buttons.setActionbeanid(actionbeanid);
		}

		public void setServletRequest(HttpServletRequest request) {

			QueryFormTag.request=request;

		}

		public void setServletContext(ServletContext context) {
			this.context = context;
		}

}
