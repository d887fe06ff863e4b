/*
 * Serializable checkbox row for one role: its tid, name and description, and selected, which says
 * whether the user holds the role. The fields match RoleVO's except that there is no enable flag.
 * selected defaults to false, so a row that is never set renders unchecked.
 */
package com.daldetec.rdp4j.generalapps.user.vo;

import java.io.Serializable;

/**
 * 角色勾选列表的一行：角色及用户是否拥有
 */
public class UserRolesListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long tid;

	private String roleName;

	private String description;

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

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
