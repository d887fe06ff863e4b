/*
 * start saves the current values of four request attributes and then puts this element's values in
 * their place. end writes the saved values back, so a nested element restores its outer element's
 * permission rather than clearing it. The saved values sit in one array per instance, so each
 * instance serves a single start/end pair.
 */
package com.daldetec.rdp4j.dynamicform.web.components;

import com.opensymphony.xwork2.util.ValueStack;

import java.io.Writer;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.components.Component;

/**
 * 通用页面元素的权限组件：把控制文件中该元素的权限（显示方式、用户、角色、部门）
 * 在标签体内以request属性 renderType、userid、roleid、deptid 交给所包含的页面元素，
 * 标签结束时恢复原来的值。
 */
public class CommonComponentBean extends Component {

	/**
	 * Position i refers to the same attribute here, in the values array built in start and in
	 * previous; changing the order here without changing start would mix up the permissions.
	 */
	private static final String[] ATTRIBUTES = { "renderType", "userid", "roleid", "deptid" };

	private HttpServletRequest request;

	private String id;
	private String renderType;
	private String userid;
	private String roleid;
	private String deptid;

	/** request attribute values in place before this element, restored at its end */
	private Object[] previous = new Object[ATTRIBUTES.length];

	public CommonComponentBean(ValueStack stack, HttpServletRequest request) {
		super(stack);
		this.request = request;
	}

	/**
	 * The old value is read before the new one is set, which is what lets end restore it. A null
	 * field sets the attribute to null, and the servlet API treats that as removing it.
	 */
	public boolean start(Writer writer) {
		boolean result = super.start(writer);
		String[] values = { renderType, userid, roleid, deptid };
		for (int i = 0; i < ATTRIBUTES.length; i++) {
			previous[i] = request.getAttribute(ATTRIBUTES[i]);
			request.setAttribute(ATTRIBUTES[i], values[i]);
		}
		return result;
	}

	public boolean end(Writer writer, String body) {
		// Restoring a saved null removes the attribute again, which is how an attribute absent
		// before the tag is absent after it.
		for (int i = 0; i < ATTRIBUTES.length; i++) {
			request.setAttribute(ATTRIBUTES[i], previous[i]);
		}
		return super.end(writer, body);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRenderType() {
		return renderType;
	}

	public void setRenderType(String renderType) {
		this.renderType = renderType;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getDeptid() {
		return deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}
}
