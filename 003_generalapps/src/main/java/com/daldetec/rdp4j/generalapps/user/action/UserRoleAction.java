/*
 * Serves the user-role pages by calling IUserUCC. It lists users, loads one user's roles for
 * editing, and saves a chosen set of role ids. Request values reach tid, userId and roleId through
 * the setters, and the loaded data is read back through the getters. Each action method returns a
 * result name for its view.
 */
package com.daldetec.rdp4j.generalapps.user.action;

import com.daldetec.rdp4j.common.exception.BizException;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.common.web.action.CommonAction;
import com.daldetec.rdp4j.generalapps.user.ucc.IUserUCC;
import com.daldetec.rdp4j.generalapps.user.vo.UserRoleVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class UserRoleAction extends CommonAction {

	@Autowired
	IUserUCC userUCCimpl;

	List<PTUserBO> userList;

	Long tid;

	UserRoleVO userRoleVO;

	Long userId;
	
	Long[] roleId;

	public String userList() throws BizException {
		userList = userUCCimpl.find();
		return "userlist";
	}

	public String edit() throws BizException {
		// Only tid selects the user to load here; editSub reads userId instead, so the two steps
		// must be given different parameters.
		userRoleVO = userUCCimpl.getUserRoleVOByUserId(tid);
		return "userrole";
	}

	public String editSub() throws BizException {
		// The roles are saved first and userList is reloaded afterwards, so the "editsub" view
		// lists users as they are after the change.
		userUCCimpl.editUserRole(userId, roleId);
		userList = userUCCimpl.find();
		return "editsub";
	}

	public List<PTUserBO> getUserList() {
		return userList;
	}

	public void setUserList(List<PTUserBO> userList) {
		this.userList = userList;
	}

	public IUserUCC getUserUCCimpl() {
		return userUCCimpl;
	}

	public void setUserUCCimpl(IUserUCC userUCCimpl) {
		this.userUCCimpl = userUCCimpl;
	}

	public UserRoleVO getUserRoleVO() {
		return userRoleVO;
	}

	public void setUserRoleVO(UserRoleVO userRoleVO) {
		this.userRoleVO = userRoleVO;
	}

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long[] getRoleId() {
		return roleId;
	}

	public void setRoleId(Long[] roleId) {
		this.roleId = roleId;
	}

}
