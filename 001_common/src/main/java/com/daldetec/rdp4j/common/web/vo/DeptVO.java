/*
 * Serializable holder for a department's Long key and name; both start null and are stored and
 * returned without checks.
 */
package com.daldetec.rdp4j.common.web.vo;

import java.io.Serializable;

/**
 * 登录用户所属的部门
 */
public class DeptVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long tid;

	private String deptName;

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

}
