/*
 * Serializable pairing of a user's tid and name with the role checkbox rows for that user.
 * userRoleList is null, not empty, until it is set, so a caller must set it before iterating.
 */
package com.daldetec.rdp4j.generalapps.user.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 用户及其角色勾选列表
 */
public class UserRoleVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long tid;

	private String userName;

	private List<UserRolesListVO> userRoleList;

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public List<UserRolesListVO> getUserRoleList() {
		return userRoleList;
	}

	public void setUserRoleList(List<UserRolesListVO> userRoleList) {
		this.userRoleList = userRoleList;
	}

}
