/*
 * Serializable user with a single department. userid is a Long while deptid is a String, so
 * comparing a user id with a department id needs a conversion. All four fields stay null until
 * they are set.
 */
package com.daldetec.rdp4j.generalapps.user.vo;

import java.io.Serializable;

/**
 * 用户及其（第一个）部门
 */
public class UserVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long userid;

	private String username;

	private String deptid;

	private String deptname;

	public Long getUserid() {
		return userid;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDeptid() {
		return deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}

}
