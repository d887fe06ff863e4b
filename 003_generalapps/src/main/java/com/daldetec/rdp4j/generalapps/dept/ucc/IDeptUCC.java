/*
 * Declares the department operations callers use on PTDeptBO: create, update, delete, lookup by
 * id, full listing, queries keyed by a parent, department or user id, a name search and a count.
 * The two paged queries take a Paginator and return a PageableList. DeptUCCimpl implements each
 * method by passing the call on to IDeptBS.
 */
package com.daldetec.rdp4j.generalapps.dept.ucc;

import com.daldetec.rdp4j.common.model.orm.bo.PTDeptBO;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;

import java.util.List;

public interface IDeptUCC{

	public void create(PTDeptBO departmentModel);

	public void delete(PTDeptBO departmentModel);

	public void update(PTDeptBO transientInstance);

	public PTDeptBO getSingleById(Long id);

	public List<PTDeptBO> find();

	public List<PTDeptBO> getChildrensAndSelf(Long depid);
	
	public int getChildrenCount(Long pid) ;
	
	public List<PTDeptBO> getAllChildrens(Long depid);
	
	public PageableList getDeptLikeName(String name,Paginator paginator);

	public int getChildDep(Long tid) ;
	
	public List<PTDeptBO> getDeptByUserId(Long uid);
	
	public PageableList getPTDeptBOList(Paginator paginator);
	
	/**
	 * 根据 父部门ID  和 人员ID 和 角色ID 查询 部门
	 * @param strpids
	 * @param struids
	 * @param strrids
	 * @return
	 */
	public List<PTDeptBO> getAssignDept(List<Long> strpids,List<Long> struids,List<Long> strrids) ;
	
	public int getCount() ;
}
