/*
 * Declares the role-management operations the caller layer uses: listing and fuzzy-searching roles
 * with paging, listing functions, reading a user's roles, and creating, reading, updating and
 * deleting a role together with its role and function links.
 */
package com.daldetec.rdp4j.generalapps.privileges.ucc;

import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionResBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTRoleBO;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.generalapps.user.vo.RoleVO;

import java.util.List;

public interface IFunctionRoleUCC {

	PageableList getRoleList(Paginator paginator);

	List<PTFunctionResBO> findFunctionRes();

	/**
	 * 用户编辑页查询所有角色
	 */
	List<PTRoleBO> find();

	/**
	 * 创建新角色
	 * 
	 * @param newRole
	 *            角色的实体。
	 * @param roleTid
	 *            功能组id数组
	 * @param functionTid
	 *            功能id数组
	 */
	void createRole(PTRoleBO newRole, Long[] roleTid, Long[] functionTid);

	/**
	 * In the shown implementation, a missing role raises BizException instead of returning null.
	 */
	RoleVO getRoleInfoByTid(Long tid);

	void updateRole(RoleVO oldRole, Long[] roleTid, Long[] functionTid);

	void deleteRole(Long tid);

	/**
	 * 分页模糊查询
	 * 
	 * @param strRoleName
	 *            角色名模糊查询起作用。
	 * @param paginator
	 *            分页及排序信息。
	 * @return PageableList PageableList可以被json格式化。
	 */
	PageableList queryRole(String strRoleName, Paginator paginator);

	List<PTRoleBO> getByUserId(Long userId);

}
