/*
 * Implements IDeptUCC as a Spring service that hands each interface method to the injected IDeptBS
 * and returns its result unchanged. The only step of its own is in create, which marks the record
 * as not deleted before passing it on. The other methods are single delegations, so how they treat
 * null or unknown ids is decided by IDeptBS.
 */
package com.daldetec.rdp4j.generalapps.dept.ucc.impl;

import com.daldetec.rdp4j.common.model.orm.bo.PTDeptBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.common.util.Constant;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.generalapps.dept.service.IDeptBS;
import com.daldetec.rdp4j.generalapps.dept.ucc.IDeptUCC;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeptUCCimpl implements IDeptUCC{

	/**
	 * This is the only collaborator, and every IDeptUCC method here forwards to it, so it must be
	 * injected before any call.
	 */
	@Autowired
	public IDeptBS deptBSimpl;
	
	public void create(PTDeptBO departmentModel) {
		//设置删除标志  未删除
		departmentModel.setDelFlagCd(Constant.DELFLAG_FALSE);
		// The flag is set before the hand-off so the record IDeptBS receives carries it, replacing
		// any value the caller had put on departmentModel.
		deptBSimpl.create(departmentModel);
		
	}


	public void delete(PTDeptBO departmentModel) {
		deptBSimpl.delete(departmentModel);		
	}

	public List<PTDeptBO> find() {
		return deptBSimpl.find();
	}

	public List<PTDeptBO> getChildrensAndSelf(Long depid) {
		return deptBSimpl.getChildrensAndSelf(depid);
	}

	public PTDeptBO getSingleById(Long id) {		
		return deptBSimpl.getSingleById(id);
	}

	public void update(PTDeptBO transientInstance) {
		deptBSimpl.update(transientInstance);		
	}
	
	
	public int getChildrenCount(Long pid) {
		return deptBSimpl.getChildrenCount(pid);
	}
	
	public List<PTDeptBO> getAllChildrens(Long depid) {
		return deptBSimpl.getAllChildrens(depid);
	}
	
	public PageableList getDeptLikeName(String name,Paginator paginator) {
		return deptBSimpl.getDeptLikeName(name, paginator);
	}

	public int getChildDep(Long tid) {
		return deptBSimpl.getChildDep(tid);
	}

	public List<PTDeptBO> getDeptByUserId(Long uid){
		return deptBSimpl.getDeptByUserId(uid);
	}
	
	public  PageableList getPTDeptBOList(Paginator paginator){
		return deptBSimpl.getPTDeptBOList(paginator);
	}
	
	public List<PTDeptBO> getAssignDept(List<Long> strpids,
			List<Long> struids, List<Long> strrids){
		return deptBSimpl.getAssignDept(strpids, struids, strrids);
	}
	
	public List<PTUserBO> getUsersByDeptIdAndRoleId(Long depId, Long roleId){
		return null;
	}

	@Override
	public int getCount() {
		return deptBSimpl.getCount();
	}
}
