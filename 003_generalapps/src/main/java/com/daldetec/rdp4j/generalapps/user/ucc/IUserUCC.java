/*
 * Declares the user operations the web layer calls: login lookups, user create, update and delete,
 * queries by role and by department, and reads and writes of user-department link records.
 * UserUCCimpl implements it mostly by handing each call on to IUserBS, so most results come
 * unchanged from that service.
 */
package com.daldetec.rdp4j.generalapps.user.ucc;

import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserLDeptBO;
import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.generalapps.user.vo.UserRoleVO;
import com.daldetec.rdp4j.generalapps.user.vo.UserVO;

import java.util.ArrayList;
import java.util.List;

public interface IUserUCC {
	/**
	 * The one-argument form below looks a user up by login id alone, with no password passed.
	 */
	IUser getUser(String loginId, String pwd);

	IUser getUser(String loginId);

	UserRoleVO getUserRoleVOByUserId(Long userId);

	/**
	 * roleId carries the role ids chosen on the edit page, as bound in UserRoleAction.
	 */
	void editUserRole(Long userId, Long[] roleId);

	List<PTUserBO> getUsersNotInDep(Long depTid);

	List<PTUserBO> getUsersInDep(Long depTid);

	PageableList getUsersLikeName(String aUserName, Paginator aPaginator);

	void create(PTUserBO aModel);

	void delete(PTUserBO aModel);

	void update(PTUserBO aModel);

	/**
	 * find returns user entities, while findAll returns UserVO view objects.
	 */
	List<PTUserBO> find();

	List<UserVO> findAll();

	PTUserBO getSingleById(Long aTId);

	List<PTUserBO> getUsersNotInRole(Long aRoleTId);

	List<PTUserBO> getUsersInRole(Long aRoleTId);

	PageableList getPTUserBOList(Paginator aPaginator);

	/**
	 * Takes user tids to remove; the implementation deletes each one in turn and keeps going when
	 * one fails.
	 */
	void changeStat(List<Long> aTIds);

	List<PTUserBO> getUsersByRoleIds(List<Long> aRoleIds);

	/**
	 * 在机构下升级审核岗之后获取审核岗的用户信息
	 * @param aDepIds
	 * @param aRoleIds
	 * @param userTids
	 * @return
	 */
	List<PTUserBO> getUsersByDeptidsAndRoleIdsAndUserIds(List<Long> aDepIds, List<Long> aRoleIds, List<Long> userTids);

	/**
	 * Same as the method above, with aDepTid added as a separate department id.
	 */
	List<PTUserBO> getUsersByDeptidsAndRoleIdsAndUserIdsInDep(Long aDepTid, List<Long> aDeptids, List<Long> aRoleIds, List<Long> userTids);
	
	/**
	 * 通过机构id获得用户信息
	 * @param aDeptId
	 * @return 用逗号分割的列表
	 */
	String getZhUserByDept(String aDeptId);
	
	/**
	 * Like getZhUserByDept, but IUserBS documents "<br>" as the separator instead of a comma.
	 */
	String getZhUserByDeptId(String aDeptId);
	
	List<PTUserBO> getUserByDeptId(String deptId);
	
	/**
	 * These four methods handle the user-department link records directly rather than the users
	 * themselves.
	 */
	void createUserLDeptBO(PTUserLDeptBO aModel);

	void deleteUserLDeptBO(PTUserLDeptBO aModel);

	void updateUserLDeptBO(PTUserLDeptBO aModel);
	
	PTUserLDeptBO  getSingleUserLDeptBOById(Long aTId);
	
	/**
	 * 添加用户到选中的机构
	 * @param depId 机构id
	 * @param users 用户的实体
	 */
	void selectUsersToDep(Long depId, ArrayList<PTUserBO> users);
	
	/**
	 * 通过用户id和机构id查询ptuserldept
	 * @param userId
	 * @param depId
	 * @return
	 */
	PTUserLDeptBO getByUserIdAndDepId(Long userId, Long depId);
	
	/**
	 * 通过ptuser查询userlept，做删除用户机构使用
	 * @param userId
	 * @return
	 */
	List<PTUserLDeptBO> getUserLDeptsByUserId(Long userId);
	
	/**
	 * 通过用户idlist和机构id查询用户机构关系
	 * @param tids
	 * @param depId
	 * @return
	 */
	List<PTUserLDeptBO> deleteUsersInOneDep(List<Long> tids, Long depId);
	
	/**
	 * 通过user名称查询
	 * @param userName
	 * @return
	 */
	List<PTUserBO> getUserByName(String userName);
	
	/**
	 * 通过机构id和角色id，查询用户
	 * @param deptId
	 * @param roleId
	 */
	@Deprecated
	List<PTUserBO> getUsersByDeptIdAndRoleIds(Long deptId, List<Long> roleId);
	
	/**
	 * Single-role form of the method above; UserUCCimpl returns null for both.
	 */
	@Deprecated
	List<PTUserBO> getUsersByDeptIdAndRoleId(Long deptId, Long roleId);
	
	/**
	 * 通过用户ID删除用户机构关系表
	 * @param usertid
	 */
	void deleteUserDeptp(Long usertid);

}
