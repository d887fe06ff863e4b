/*
 * Spring service that passes each role operation on to the injected IFunctionRoleBS, mostly one
 * call per method. Only createRole combines steps: it saves the role and then writes its role
 * links and its function links, reading the new role's tid from the same object after the save.
 * The getter and setter let the service be replaced by hand.
 */
package com.daldetec.rdp4j.generalapps.privileges.ucc.impl;

import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionResBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTRoleBO;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.generalapps.privileges.service.IFunctionRoleBS;
import com.daldetec.rdp4j.generalapps.privileges.ucc.IFunctionRoleUCC;
import com.daldetec.rdp4j.generalapps.user.vo.RoleVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FunctionRoleUCCimpl implements IFunctionRoleUCC {

	/**
	 * Injected by Spring by type, and settable through setFunctionRoleBSimpl; every method
	 * delegates to it.
	 */
	@Autowired
	IFunctionRoleBS functionRoleBSimpl;

	@Override
	public PageableList getRoleList(Paginator paginator) {

		return functionRoleBSimpl.getRoleList(paginator);
	}

	@Override
	public List<PTFunctionResBO> findFunctionRes() {

		return functionRoleBSimpl.findFunctionRes();

	}

	@Override
	public List<PTRoleBO> find() {
		return functionRoleBSimpl.find();
	}

	/**
	 * 创建新角色
	 * 
	 * @param newRole
	 *            角色的实体。
	 * @param roleTid
	 *            角色id数组
	 * @param functionTid
	 *            功能id数组
	 */
	@Override
	public void createRole(PTRoleBO newRole, Long[] roleTid, Long[] functionTid) {

		// Must run first, because the following two calls read newRole.getTid() after the save
		// returns. Null arrays skip their links.
		functionRoleBSimpl.createRole(newRole);
		functionRoleBSimpl.createRoleLinkRole(newRole.getTid(), roleTid);
		functionRoleBSimpl.createRoleLinkFun(newRole.getTid(), functionTid);

	}

	@Override
	public RoleVO getRoleInfoByTid(Long tid) {

		RoleVO roleVo = functionRoleBSimpl.getRoleByTid(tid);
		return roleVo;
	}

	@Override
	public void updateRole(RoleVO oldRole, Long[] roleTid, Long[] functionTid) {

		functionRoleBSimpl.updateRole(oldRole, roleTid, functionTid);

	}

	public IFunctionRoleBS getFunctionRoleBSimpl() {
		return functionRoleBSimpl;
	}

	public void setFunctionRoleBSimpl(IFunctionRoleBS functionRoleBSimpl) {
		this.functionRoleBSimpl = functionRoleBSimpl;
	}

	@Override
	public void deleteRole(Long tid) {
		functionRoleBSimpl.deleteRole(tid);

	}

	/**
	 * 分页模糊查询
	 * 
	 * @param strRoleName
	 *            角色名模糊查询起作用。
	 * @param paginator
	 *            分页及排序信息。
	 * @return PageableList PageableList可以被json格式化。
	 */
	@Override
	public PageableList queryRole(String strRoleName, Paginator paginator) {
		return functionRoleBSimpl.queryRole(strRoleName, paginator);
	}

	@Override
	public List<PTRoleBO> getByUserId(Long userId) {
		return functionRoleBSimpl.getByUserId(userId);
	}

}
