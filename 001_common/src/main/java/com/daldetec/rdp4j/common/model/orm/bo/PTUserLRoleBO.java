/*
 * Link entity joining one user to one role by their numeric ids under its own tid key. A user with
 * several roles has one row for each role.
 */
package com.daldetec.rdp4j.common.model.orm.bo;

import com.daldetec.rdp4j.common.web.vo.CommonBO;

import java.io.Serializable;

/**
 * 用户和角色的关系 (P_T_USER_L_ROLE)
 */
public class PTUserLRoleBO extends CommonBO implements
		Serializable {

	private static final long serialVersionUID = -7811566213505384950L;

	private Long tid;

	// 用户ID
	private Long userId;

	// 角色ID
	private Long roleId;


	@Override
	public Long getTid() {
		return this.tid;
	}

	@Override
	public void setTid(Long tid) {
		this.tid = tid;
	}

	public Long getUserId() {
		return this.userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getRoleId() {
		return this.roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	@Override
	public String getMid() {
		return super.genMid(this.tid);
	}

}
