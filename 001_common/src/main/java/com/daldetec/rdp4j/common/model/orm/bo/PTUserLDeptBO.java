/*
 * Link entity joining one user to one department by their numeric ids under its own tid key. A
 * user in several departments has one row for each department.
 */
package com.daldetec.rdp4j.common.model.orm.bo;

import com.daldetec.rdp4j.common.web.vo.CommonBO;

import java.io.Serializable;

/**
 * 用户和部门的关系 (P_T_USER_L_DEPT)
 */
public class PTUserLDeptBO extends CommonBO implements
		Serializable {

	private static final long serialVersionUID = 2766436392950116452L;

	private Long tid;

	// 用户ID
	private Long userId;

	// 部门ID
	private Long deptId;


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

	public Long getDeptId() {
		return this.deptId;
	}

	public void setDeptId(Long deptId) {
		this.deptId = deptId;
	}

	@Override
	public String getMid() {
		return super.genMid(this.tid);
	}

}
