/*
 * Serializable holder for a role's Long key and name; both start null and are stored and returned
 * without checks.
 */
package com.daldetec.rdp4j.common.web.vo;

import java.io.Serializable;

/**
 * 登录用户拥有的角色
 */
public class RoleVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long tid;

	private String roleName;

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

}
