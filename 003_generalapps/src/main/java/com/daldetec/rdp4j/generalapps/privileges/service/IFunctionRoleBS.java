/*
 * Business-service contract for roles. It covers reading function resources and roles, creating a
 * role and linking it to child roles and functions, and editing those links. It also covers
 * updating and deleting roles, and paged or unpaged role queries by name, user or condition.
 * Results come back as PTRoleBO or PTFunctionResBO objects, or as RoleVO views.
 */
package com.daldetec.rdp4j.generalapps.privileges.service;

import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionResBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTRoleBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTRoleQueryBO;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.generalapps.user.vo.RoleVO;

import java.util.List;

public interface IFunctionRoleBS {

	public abstract List<PTFunctionResBO> findFunctionRes();
	/**
	 * 根据角色ID获得角色所拥有的功能
	 * @param roleId
	 * @return
	 */
	public abstract List<PTFunctionResBO> getFunctionListByRoleId(Long roleId);
	/**
	 * 根据角色ID得到角色所包含的角色
	 * @param roleId
	 * @return
	 */
	public abstract List<RoleVO>getRoleListByRoleId(Long roleId);
	
	/**
	 * Replaces the links of one role; functionId holds function ids and roleTid holds role ids.
	 */
	public abstract void editFunctionToRole(Long roleId,Long[] functionId);
	public abstract void editRoleToRole(Long roleId,Long[] roleTid);
	
	public abstract PageableList getRoleList1();
	/**
	 * 从数据库获取所有的角色
	 * @param paginator 分页类
	 * @return PageableList 从数据库中查处的角色
	 */
	@Deprecated
	public abstract PageableList getRoleList(Paginator paginator);
	
	public abstract PageableList getFunctionList(Paginator paginator);
	
	public abstract List<PTRoleBO> find();
	
	public abstract void createRole(PTRoleBO newRole);
	
	/**
	 * This method and the next three share one shape: a role id plus an array of role ids or
	 * function ids to link to it.
	 */
	public abstract void createRoleLinkRole(Long roleId,Long[] roleTid);
	
	public abstract void createRoleLinkFun(Long roleId,Long[] functionId);
	
	public abstract void createRoleLinkRole1(Long tid, Long[] roleTids);
	
	public abstract void createRoleLinkFun1(Long tid, Long[] functionTids);
	
	//取出Role
	public abstract RoleVO getRoleByTid(Long tid);
	
	public abstract PTRoleBO getRoleBoByTid(Long tid);
	
	/**
	 * Takes the edited RoleVO with both id arrays at once, whereas editFunctionToRole and
	 * editRoleToRole each take only one.
	 */
	public abstract void updateRole(RoleVO oldRole,Long[] roleTid,Long[] functionId);
	
	public abstract void deleteRole(Long role_id);
	
	public abstract PageableList queryRolesLikeName(String roleName);
	
	@Deprecated
	public abstract PageableList queryRolesByName(String roleName, Paginator paginator);
	
	/**
	 * 根据用户ID查询该用户拥有的角色
	 */
	public abstract List<PTRoleBO> getByUserId(Long user_id);
	/**
	 *  根据角色名称和用途描述组合查询角色列表
	 */
	public abstract List<PTRoleBO> findRolesByCondition(PTRoleQueryBO roleQueryBO);
	
	/**
	 * Takes the same condition object as findRolesByCondition, but returns a PageableList instead
	 * of a plain List.
	 */
	public abstract PageableList getByRolesCondition(PTRoleQueryBO roleQueryBO);
	
	/**
	 * Filters by role name using a caller-supplied Paginator; RoleAction.query calls it.
	 */
	public abstract PageableList queryRole(String roleName,Paginator paginator);
}
