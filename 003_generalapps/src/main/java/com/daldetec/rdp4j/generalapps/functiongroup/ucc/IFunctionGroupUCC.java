/*
 * Declares the use-case contract for function groups and function resources. It covers create,
 * read, update and delete of PTFunctionGroupBO, and lookup and removal of PTFunctionResBO by id.
 * It also covers linking roles and function groups in both directions, SQL-driven paged and
 * unpaged queries, menu helpers, and assigning users to a role.
 */
package com.daldetec.rdp4j.generalapps.functiongroup.ucc;

import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionGroupBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionResBO;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;

import java.util.List;

public interface IFunctionGroupUCC {

	public abstract void create(PTFunctionGroupBO model);

	public abstract void delete(PTFunctionGroupBO model);
	
	public abstract void update(PTFunctionGroupBO model);

	public abstract PTFunctionGroupBO getSingleById(Long tid);
	
	public abstract PTFunctionResBO getSingleFunctionResById(Long tid);
	
	/**
	 * 给角色添加功能组
	 * 
	 */
	public abstract void linkRole(Long strRoleID, List<Long> strFunctionGroupID);

	public void deletefunctionres(Long functionresId);
	
	/**
	 * 根据SQL语句动态条件查询表PTFunctionRes
	 */
	public abstract PageableList getFunctionResList(String preparSQL, List parm, Paginator paginator);
	
	/**
	 * 根据SQL语句动态条件查询表PTFunctionGroup
	 */
	public abstract PageableList getFunctionGroupList(String preparSQL, List parm, Paginator paginator);
	
	/**
	 * Unpaged counterpart of the list queries: takes a caller-supplied SQL string and parameter
	 * list and returns a raw List.
	 */
	public abstract List queryForList(String preparSQL, List parm);
	/**
	 * Takes one function group id and a list of role ids, the opposite shape to linkRole, which
	 * takes one role id and a list of group ids.
	 */
	public abstract void setFunctionGroup2Role(Long strfunctionid, List<Long> strroleids);
	
	public abstract String getMenuTypeSelect(String REF_CODE, String HTMLID, String SelectValue);

	public abstract List getMenuList(String preparSQL);
	
	// 根据角色分配用戶权限 
    public abstract void updateUserRole(String[] userids, String roleid);	
}
