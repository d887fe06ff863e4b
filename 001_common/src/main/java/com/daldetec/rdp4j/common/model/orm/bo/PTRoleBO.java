/*
 * Entity for a role with a name and a description under the tid key. Users are tied to roles
 * through the separate PTUserLRoleBO link rows.
 */
package com.daldetec.rdp4j.common.model.orm.bo;

import com.daldetec.rdp4j.common.web.vo.CommonBO;

import java.io.Serializable;

/**
 * 角色 (P_T_ROLE)
 */
public class PTRoleBO extends CommonBO implements
		Serializable {

	private static final long serialVersionUID = -1306517390822957164L;

	private Long tid;

	// 角色名称
	private String roleName;

	// 角色描述
	private String roleDesc;


	@Override
	public Long getTid() {
		return this.tid;
	}

	@Override
	public void setTid(Long tid) {
		this.tid = tid;
	}

	public String getRoleName() {
		return this.roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleDesc() {
		return this.roleDesc;
	}

	public void setRoleDesc(String roleDesc) {
		this.roleDesc = roleDesc;
	}

	@Override
	public String getMid() {
		return super.genMid(this.tid);
	}

}
