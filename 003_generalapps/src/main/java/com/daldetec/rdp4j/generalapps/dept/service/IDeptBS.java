/*
 * Declares the department service contract over PTDeptBO: create, soft delete and update, lookups
 * by id, parent, user and name, counts, paged listings, and the set of departments with their
 * ancestors that given departments, users and roles reach. DeptBSimpl implements it with HQL and
 * SQL through PublicDao.
 */
package com.daldetec.rdp4j.generalapps.dept.service;

import com.daldetec.rdp4j.common.model.orm.bo.PTDeptBO;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;

import java.util.List;

public interface IDeptBS {

	public void create(PTDeptBO model);

	public void delete(PTDeptBO model);

	public void update(PTDeptBO model);

	public PTDeptBO getSingleById(Long tid);

	public List<PTDeptBO> find();

	public List<PTDeptBO> getChildrensAndSelf(Long depId);

	public int getCount();

	public int getChildrenCount(Long depId);

	public List<PTDeptBO> getAllChildrens(Long depId);

	/**
	 * 模糊查找部门列表
	 * 
	 * @param depName
	 *            部门名称
	 * @return
	 */
	public PageableList getDeptLikeName(String depName);

	/**
	 * 模糊查找部门列表
	 * 
	 * @param depName
	 *            部门名称
	 * @return
	 */
	@Deprecated
	public PageableList getDeptLikeName(String depName, Paginator paginator);

	/**
	 * 查询指定部门id对应的部门记录数
	 * 
	 * @param depTid
	 *            部门id
	 * @return
	 */
	public int getChildDep(Long depTid);

	/**
	 * 通过用户id查找部门列表
	 * 
	 * @param userId
	 *            用户id
	 * @return
	 */
	public List<PTDeptBO> getDeptByUserId(Long userId);

	/**
	 * 查找全部部门
	 * 
	 * @return
	 */
	public PageableList getDeptsList();

	@Deprecated
	public PageableList getPTDeptBOList(Paginator paginator);

    /**
     * DeptBSimpl returns the departments of the matched users, or those in deptIds when it is
     * non-empty, together with their active ancestors, ordered by ascending sort order.
     */
    public List<PTDeptBO> getAssignDept(List<Long> deptIds,List<Long> userIds,List<Long> roleIds);
}
