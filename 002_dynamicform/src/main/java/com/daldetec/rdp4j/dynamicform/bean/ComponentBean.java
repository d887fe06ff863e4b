package com.daldetec.rdp4j.dynamicform.bean;

/**
 * 控件权限信息（控制文件中的component元素）
 */
public class ComponentBean {
	/**
	 * Matched against the id of the page element, so the tag with id f1 takes the entry with id
	 * f1.
	 */
	private String id;
	/** normal, disable or readonly */
	private String renderType;
	/**
	 * The userId, roleId and deptId attributes of the component element, kept as text and never
	 * parsed as numbers.
	 */
	private String userId;
	private String roleId;
	private String deptId;

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the renderType
	 */
	public String getRenderType() {
		return renderType;
	}

	/**
	 * @param renderType
	 *            the renderType to set
	 */
	public void setRenderType(String renderType) {
		this.renderType = renderType;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the roleId
	 */
	public String getRoleId() {
		return roleId;
	}

	/**
	 * @param roleId
	 *            the roleId to set
	 */
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	/**
	 * @return the deptId
	 */
	public String getDeptId() {
		return deptId;
	}

	/**
	 * @param deptId
	 *            the deptId to set
	 */
	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}
}
