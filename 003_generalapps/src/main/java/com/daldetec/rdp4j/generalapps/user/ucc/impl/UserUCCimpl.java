/*
 * Spring service that implements IUserUCC, mostly by passing each call unchanged to the injected
 * IUserBS. It adds logic of its own in only a few places. create marks a new user as not deleted
 * before saving, and changeStat deletes users one id at a time, logging failures.
 * deleteUsersInOneDep collects the user-department links of several users in one department.
 * userBSimpl must be set, by autowiring or setUserBSimpl, before any method is called.
 */
package com.daldetec.rdp4j.generalapps.user.ucc.impl;

import com.daldetec.rdp4j.common.exception.BizException;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserLDeptBO;
import com.daldetec.rdp4j.common.util.Constant;
import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.generalapps.user.service.IUserBS;
import com.daldetec.rdp4j.generalapps.user.ucc.IUserUCC;
import com.daldetec.rdp4j.generalapps.user.vo.UserRoleVO;
import com.daldetec.rdp4j.generalapps.user.vo.UserVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserUCCimpl implements IUserUCC {
	/**
	 * Used only by changeStat to record ids whose lookup or delete failed.
	 */
	private static final Log log = LogFactory.getLog(UserUCCimpl.class);

	/**
	 * Public and also settable through setUserBSimpl; every forwarding method reads it at call
	 * time.
	 */
	@Autowired
	public IUserBS userBSimpl;

	public IUser getUser(String loginId, String pwd) {
		return userBSimpl.getUser(loginId, pwd);
	}

	public UserRoleVO getUserRoleVOByUserId(Long userid) {
		return userBSimpl.getUserRoleVOByUserId(userid);
	}

	public void editUserRole(Long userId, Long[] roleId) {
		userBSimpl.editUserRole(userId, roleId);
	}

	public IUserBS getUserBSimpl() {
		return userBSimpl;
	}

	public void setUserBSimpl(IUserBS userBSimpl) {
		this.userBSimpl = userBSimpl;
	}

	public List<PTUserBO> getUsersInDep(Long depTid) {
		return userBSimpl.getUsersInDep(depTid);
	}

	public List<PTUserBO> getUsersNotInDep(Long depTid) {
		return userBSimpl.getUsersNotInDep(depTid);
	}

	public PageableList getUsersLikeName(String aUserName, Paginator aPaginator) {
		return userBSimpl.getUsersLikeName(aUserName, aPaginator);
	}

	public void create(PTUserBO aModel) {
		// The delete flag is overwritten whatever the caller set, so each user created here starts
		// as not deleted; a null model fails here before the service is reached.
		aModel.setDelFlagCd(Constant.DELFLAG_FALSE);
		userBSimpl.create(aModel);
	}

	public void delete(PTUserBO aModel) {
		userBSimpl.delete(aModel);
	}

	public List<PTUserBO> find() {
		return userBSimpl.find();
	}

	public List<UserVO> findAll() {
		return userBSimpl.findAll();
	}

	public PTUserBO getSingleById(Long aTId) {
		return userBSimpl.getSingleById(aTId);
	}

	public List<PTUserBO> getUsersInRole(Long aRoleTId) {
		return userBSimpl.getUsersInRole(aRoleTId);
	}

	public List<PTUserBO> getUsersNotInRole(Long aRoleTId) {
		return userBSimpl.getUsersNotInRole(aRoleTId);
	}

	public void update(PTUserBO aModel) {
		userBSimpl.update(aModel);
	}

	public PageableList getPTUserBOList(Paginator aPaginator) {
		return userBSimpl.getPTUserBOList(aPaginator);
	}

	/**
	 * An empty list makes no calls. For ids [3, 8], if 3 raises BizException it is logged and 8 is
	 * still fetched and deleted.
	 */
	public void changeStat(List<Long> aTIds) {
		for (Long tid : aTIds) {
			try {
				PTUserBO bo = userBSimpl.getSingleById(tid);
				// Goes through this class's delete, which passes the entity straight to
				// IUserBS.delete.
				this.delete(bo);
			} catch (BizException e) {// 如果没有就不删除
				// The exception is caught per id, inside the loop, so a failure for one id does
				// not end the loop.
				log.error("没有要删除的数据", e);
				e.printStackTrace();
			}
		}
	}

	public List<PTUserBO> getUsersByRoleIds(List<Long> aRoleIds) {
		return userBSimpl.getUsersByRoleIds(aRoleIds);
	}

	public List<PTUserBO> getUsersByDeptidsAndRoleIdsAndUserIds(
			List<Long> aDepIds, List<Long> aRoleIds, List<Long> userTids) {
		return userBSimpl.getUsersByDepIdsAndRoleIdsAndUserIds(aDepIds, aRoleIds,
				userTids);
	}

	public List<PTUserBO> getUsersByDeptidsAndRoleIdsAndUserIdsInDep(
			Long aDepTid, List<Long> aDeptids, List<Long> aRoleIds, List<Long> userIds) {
		return userBSimpl.getUsersByDepIdsAndRoleIdsAndUserIdsInDep(aDepTid, aDeptids,
				aRoleIds, userIds);
	}

	public String getZhUserByDept(String deptID) {
		return userBSimpl.getZhUserByDept(deptID);
	}

	public void createUserLDeptBO(PTUserLDeptBO aModel) {
		userBSimpl.createUserLDeptBO(aModel);
	}

	public void deleteUserLDeptBO(PTUserLDeptBO aModel) {
		userBSimpl.deleteUserLDeptBO(aModel);
	}

	public PTUserLDeptBO getSingleUserLDeptBOById(Long aTId) {
		return userBSimpl.getSingleUserLDeptBOById(aTId);
	}

	public void updateUserLDeptBO(PTUserLDeptBO aModel) {
		userBSimpl.updateUserLDeptBO(aModel);
	}

	public void selectUsersToDep(Long depId, ArrayList<PTUserBO> users) {

	}

	public PTUserLDeptBO getByUserIdAndDepId(Long userId, Long depId) {
		return userBSimpl.getByUserIdAndDepId(userId, depId);
	}

	public List<PTUserLDeptBO> getUserLDeptsByUserId(Long userId) {
		return userBSimpl.getUserLDeptsByUserId(userId);
	}

	/**
	 * Despite its name, it deletes nothing; it only looks up each link. For tids [5, 7] and depId
	 * 2 it makes two lookups and returns two entries, in the order of tids.
	 */
	public List<PTUserLDeptBO> deleteUsersInOneDep(List<Long> tids, Long depId) {
		List<PTUserLDeptBO> boList = new ArrayList<PTUserLDeptBO>();
		// An empty list skips the loop and returns an empty list, while a null list throws here.
		if (tids.size() > 0) {
			for (Long tid : tids) {
				PTUserLDeptBO depUser = userBSimpl.getByUserIdAndDepId(tid,
						depId);
				// Whatever the lookup returns is added as is, so a user not linked to the
				// department may add a null entry and the list still has one slot per tid.
				boList.add(depUser);
			}
		}
		return boList;
	}

	public List<PTUserBO> getUsersByDeptIdAndRoleIds(Long depId, List<Long> roleId) {
		// 未实现，始终返回null
		return null;
	}
	
	public List<PTUserBO> getUsersByDeptIdAndRoleId(Long depId,Long roleId) {
		// 未实现，始终返回null
		return null;
	}

	public List<PTUserBO> getUserByName(String userName) {
		return userBSimpl.getUserByName(userName);
	}

	/**
	 * Login-id-only lookup, with no password check at this layer.
	 */
	public IUser getUser(String aLoginId) {
		return userBSimpl.getUser(aLoginId);
	}

	@Override
	public void deleteUserDeptp(Long usertid) {
		userBSimpl.deleteUserDeptp(usertid);
	}

	@Override
	public String getZhUserByDeptId(String deptID) {
		return userBSimpl.getZhUserByDeptId(deptID);
	}

    @Override
    public List<PTUserBO> getUserByDeptId(String deptId) {
        return this.userBSimpl.getUserByDeptId(deptId);
    }

}
