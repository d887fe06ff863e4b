/*
 * A persistence object linking a role to a function group, with a link type code saying what kind
 * of link it is. Its tid accessors override those of CommonBO, and its mid is derived from that
 * tid.
 */
package com.daldetec.rdp4j.common.model.orm.bo;

import com.daldetec.rdp4j.common.web.vo.CommonBO;

import java.io.Serializable;

/**
 * 角色和功能组的关系
 */
public class PTRoleLFuncGroupBO extends CommonBO implements
		Serializable {

	private static final long serialVersionUID = 4637886866193707582L;

	private Long tid;

	// 角色ID
	private Long roleId;

	// 关系类型
	private String linkTypeCd;

	// 功能组ID
	private Long funcGroupId;


	@Override
	public Long getTid() {
		return this.tid;
	}

	@Override
	public void setTid(Long tid) {
		this.tid = tid;
	}

	public Long getRoleId() {
		return this.roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	public String getLinkTypeCd() {
		return this.linkTypeCd;
	}

	public void setLinkTypeCd(String linkTypeCd) {
		this.linkTypeCd = linkTypeCd;
	}

	public Long getFuncGroupId() {
		return this.funcGroupId;
	}

	public void setFuncGroupId(Long funcGroupId) {
		this.funcGroupId = funcGroupId;
	}

	/**
	 * The mid is not stored: each call rebuilds it from tid through genMid, so tid must be set
	 * before the mid is read.
	 */
	@Override
	public String getMid() {
		return super.genMid(this.tid);
	}

}
