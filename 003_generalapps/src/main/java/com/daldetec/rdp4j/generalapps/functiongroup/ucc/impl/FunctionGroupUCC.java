/*
 * Implements IFunctionGroupUCC as a Spring service that forwards every call unchanged to the
 * injected IFunctionGroupBS. It adds no logic, validation or state of its own. Results and
 * exceptions from the business service reach the caller as they are, so transactions, SQL handling
 * and paging all come from that service.
 */
package com.daldetec.rdp4j.generalapps.functiongroup.ucc.impl;

import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionGroupBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionResBO;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.generalapps.functiongroup.service.IFunctionGroupBS;
import com.daldetec.rdp4j.generalapps.functiongroup.ucc.IFunctionGroupUCC;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@SuppressWarnings("unchecked")
public class FunctionGroupUCC implements IFunctionGroupUCC {

	/**
	 * Injected by type by Spring. It is public, so it can also be assigned directly. Every method
	 * dereferences it, so it must be set before any call.
	 */
	@Autowired
	public IFunctionGroupBS fuctionGroupBSimpl;

	public void create(PTFunctionGroupBO model) {
		fuctionGroupBSimpl.create(model);
	}

	public void delete(PTFunctionGroupBO model) {
		fuctionGroupBSimpl.delete(model);
	}

	public PTFunctionGroupBO getSingleById(Long tid) {
		return fuctionGroupBSimpl.getSingleById(tid);
	}

	public void update(PTFunctionGroupBO model) {
		fuctionGroupBSimpl.update(model);
	}
	
	public PTFunctionResBO getSingleFunctionResById(Long tid){
		return fuctionGroupBSimpl.getSingleFunctionResById(tid);
	}

	/**
	 * 给角色添加功能组
	 * 
	 */
	public void linkRole(Long strRoleID, List<Long> strFunctionGroupID) {
		fuctionGroupBSimpl.linkRole(strRoleID, strFunctionGroupID);
	}

	public void deletefunctionres(Long functionresId){
		fuctionGroupBSimpl.deletefunctionres(functionresId);
	}
	
	/**
	 * The parameter names differ from the interface, but the order (SQL, parameters, paginator)
	 * matches, so the arguments pass straight through by position.
	 */
	public PageableList getFunctionGroupList(String strSQL, List params, Paginator paginator) {
		return fuctionGroupBSimpl.getFunctionGroupList(strSQL, params, paginator);
	}
	
	/**
	 * 查询功能列表
	 */
	public PageableList getFunctionResList(String preparSQL, List para, Paginator paginator) {
		return fuctionGroupBSimpl.getFunctionResList(preparSQL, para, paginator);
	}
	
	public List queryForList(String preparSQL, List params){
		return fuctionGroupBSimpl.queryForList(preparSQL, params);
	}
	
	public void setFunctionGroup2Role(Long strfunctionid, List<Long> strroleids){
		this.fuctionGroupBSimpl.setFunctionGroup2Role(strfunctionid, strroleids);
	}

  public String getMenuTypeSelect(String REF_CODE,String HTMLID,String SelectValue){
	  return this.fuctionGroupBSimpl.getMenuTypeSelect(REF_CODE, HTMLID, SelectValue);
  }
  
  public List getMenuList(String preparSQL){
	  return this.fuctionGroupBSimpl.getMenuList(preparSQL);
  }
  
  // 根据角色分配用戶权限 
  public void updateUserRole(String[] userids, String roleid){
	  this.fuctionGroupBSimpl.updateUserRole(userids, roleid);
  }	
}
