package com.daldetec.rdp4j.generalapps.user.service;

import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserLDeptBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserQueryBO;
import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.generalapps.user.vo.UserRoleVO;
import com.daldetec.rdp4j.generalapps.user.vo.UserVO;

import java.util.List;

/**
 * Service-layer operations on users, user-department links and user-role assignments.
 */
public interface IUserBS {
	IUser getUser(String loginId, String pwd);

	IUser getUser(String loginId);

	PTUserBO getUserBo(String loginId);

	UserRoleVO getUserRoleVOByUserId(Long userId);

	/**
	 * Each element of roleId is one role to link to the user; what happens to the user's existing
	 * roles is left to the implementation.
	 */
	void editUserRole(Long userId, Long[] roleId);

	List<PTUserBO> getUsersNotInDep(Long depTid);

	List<PTUserBO> getUsersInDep(Long depTid);

	/**
	 * 请使用getUsersByCondition()
	 * @param aUserName
	 * @param aPaginator
	 * @return
	 */
	@Deprecated
	PageableList getUsersLikeName(String aUserName, Paginator aPaginator);

	/**
	 * Replaces the paged overload; paging is not passed in by the caller.
	 */
	PageableList getUsersLikeName(String aUserName);

	void create(PTUserBO aModel);

	void delete(PTUserBO aModel);

	void update(PTUserBO aModel);

	List<PTUserBO> find();

	List<UserVO> findAll();

	PTUserBO getSingleById(Long aTId);

	List<PTUserBO> getUsersNotInRole(Long aRoleTId);

	List<PTUserBO> getUsersInRole(Long aRoleTId);

	/**
	 * Replaces getPTUserBOList; no Paginator argument is taken.
	 */
	PageableList getUsersList();

	/**
	 * 请使用getUsersList()
	 * @param aPaginator
	 * @return
	 */
	@Deprecated
	PageableList getPTUserBOList(Paginator aPaginator);

	/**
	 * 通过机构的roleids，查询拥有权限的用户信息
	 * @param aRoleIds
	 * @return
	 */
	List<PTUserBO> getUsersByRoleIds(List<Long> aRoleIds);

	/**
	 * 在机构下升级审核岗之后获取审核岗的用户信息
	 * @param aDepIds
	 * @param aRoleIds
	 * @return
	 */
	List<PTUserBO> getUsersByDepIdsAndRoleIdsAndUserIds(List<Long> aDepIds, List<Long> aRoleIds, List<Long> userIds);
	
	/**
	 * 在主机构下升级审核岗之后获取审核岗的用户信息
	 * @param aDepTid
	 * @param aDepIds
	 * @param aRoleIds 
	 * @return
	 */
	List<PTUserBO> getUsersByDepIdsAndRoleIdsAndUserIdsInDep(Long aDepTid, List<Long> aDepIds, List<Long> aRoleIds, List<Long> userIds);
	
	/**
	 * 通过机构id获取用户信息中文信息
	 * @param aDeptId
	 * @return 用 “,”分割的用户中文
	 */
	String getZhUserByDept(String aDeptId);

    /**
     * 通过机构id获取用户信息中文信息
     * @param aDeptId
     * @return 用 “<br>”分割的用户中文
     */
	String getZhUserByDeptId(String aDeptId);

    /**
     * Takes the department id as a String, like getZhUserByDept, while most other lookups here
     * take a Long.
     */
    List<PTUserBO> getUserByDeptId(String deptId);

	/**
	 * Returns the full matching list; getUsersByCondition returns the same query as a
	 * PageableList.
	 */
	List<PTUserBO> findUsersByCondition(PTUserQueryBO  aModel);
	
	PageableList getUsersByCondition(PTUserQueryBO aModel);
	
	/**
	 * 用户部门关系表
	 * @param aModel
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
	void selectUsersToDep(Long depId, List<PTUserBO> users);
	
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
	 * 通过user名称查询
	 * @param userName
	 * @return
	 */
	List<PTUserBO> getUserByName(String userName);
	
	/**
	 * 通过用户名称，查询用户
	 * @param userName
	 * @return
	 */
	PTUserBO getPTUserBOByUserName(String userName);
	
	/**
	 * 通过机构id和角色id，查询用户
	 * @param depId
	 * @param roleId
	 */
	List<PTUserBO> getUsersByDeptIdAndRoleId(Long depId, Long roleId);
	
	/**
	 * 通过用户ID删除用户机构关系表
	 * @param usertid
	 */
	void deleteUserDeptp(Long usertid);

	int getCount();

	IUser getUserByUserName(String userName);

}
