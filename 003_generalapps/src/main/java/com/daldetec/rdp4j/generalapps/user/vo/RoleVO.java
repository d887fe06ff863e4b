/*
 * Serializable role for the role maintenance page and the role checkbox lists. enable and selected
 * are primitives that default to false, so a role that is never marked renders unchecked and not
 * enabled. tid stays null until it is set.
 */
package com.daldetec.rdp4j.generalapps.user.vo;

import java.io.Serializable;

/**
 * 角色：角色维护页面和角色关联勾选列表使用
 */
public class RoleVO implements Serializable {

	/**
	 * A fixed id keeps serialized instances readable after a rebuild, as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private Long tid;

	private String roleName;

	private String description;

	private boolean enable;

	private boolean selected;

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
