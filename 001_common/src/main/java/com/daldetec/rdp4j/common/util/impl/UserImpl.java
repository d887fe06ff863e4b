/*
 * Represents a logged-in user: identity fields, a login flag, the access details of the current
 * request, and collections of tokens, functions, departments and roles. The collections start
 * empty, and their getters return the live objects, so callers change them in place. Only the
 * department and role lists have setters that replace them.
 */
package com.daldetec.rdp4j.common.util.impl;

import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.UserAccessInfo;
import com.daldetec.rdp4j.common.web.vo.DeptVO;
import com.daldetec.rdp4j.common.web.vo.FunctionVO;
import com.daldetec.rdp4j.common.web.vo.RoleVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录用户，保存在session属性user中
 */
public class UserImpl implements IUser {

	private static final long serialVersionUID = 1L;

	private Long userTid;

	private String userLoginId;

	private String username;

	private String loginDate;

	private String sessionId;

	private boolean logined;

	private UserAccessInfo userAccessInfo;

	/**
	 * Has no setter; entries are added through the map that getTokenMap returns.
	 */
	private Map<String, String> tokenMap = new HashMap<String, String>();

	private List<FunctionVO> functionList = new ArrayList<FunctionVO>();

	private List<DeptVO> deptList = new ArrayList<DeptVO>();

	private List<RoleVO> roleList = new ArrayList<RoleVO>();

	public Long getUserTid() {
		return userTid;
	}

	public void setUserTid(Long userTid) {
		this.userTid = userTid;
	}

	/**
	 * Gives the key as text: 3L becomes "3", and a null key stays null.
	 */
	public String getUserTidChar() {
		return userTid == null ? null : String.valueOf(userTid);
	}

	public String getUserLoginId() {
		return userLoginId;
	}

	public void setUserLoginId(String userLoginId) {
		this.userLoginId = userLoginId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getLoginDate() {
		return loginDate;
	}

	public void setLoginDate(String loginDate) {
		this.loginDate = loginDate;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public boolean isLogined() {
		return logined;
	}

	public void setLogined(boolean logined) {
		this.logined = logined;
	}

	/**
	 * The getter is named getUai while the setter is setUserAccessInfo, so as bean properties uai
	 * is read-only and userAccessInfo is write-only.
	 */
	public UserAccessInfo getUai() {
		return userAccessInfo;
	}

	public void setUserAccessInfo(UserAccessInfo userAccessInfo) {
		this.userAccessInfo = userAccessInfo;
	}

	public Map<String, String> getTokenMap() {
		return tokenMap;
	}

	public List<FunctionVO> getFunctionList() {
		return functionList;
	}

	public List<DeptVO> getDeptList() {
		return deptList;
	}

	/**
	 * Replaces the list outright, so passing null makes getDeptList return null.
	 */
	public void setDeptList(List<DeptVO> deptList) {
		this.deptList = deptList;
	}

	public List<RoleVO> getRoleList() {
		return roleList;
	}

	public void setRoleList(List<RoleVO> roleList) {
		this.roleList = roleList;
	}

}
