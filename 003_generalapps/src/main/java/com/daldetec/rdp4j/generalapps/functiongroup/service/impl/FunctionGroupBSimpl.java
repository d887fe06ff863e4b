/*
 * Spring service that carries out function-group work through the shared PublicDao: saving,
 * updating and deleting group entities, HQL lookups by id, SQL queries with and without paging,
 * and rebuilding role links. The working link methods follow one pattern. A SQL delete first
 * clears every existing row for one side of the link, and then one PTRoleLFuncGroupBO or
 * PTUserLRoleBO is saved per id in the input. Each call therefore replaces the previous set
 * instead of adding to it.
 */
package com.daldetec.rdp4j.generalapps.functiongroup.service.impl;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionGroupBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionResBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTRoleLFuncGroupBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserLRoleBO;
import com.daldetec.rdp4j.common.util.CommonUtil;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.generalapps.functiongroup.service.IFunctionGroupBS;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FunctionGroupBSimpl implements IFunctionGroupBS {

	public static final Log logger = LogFactory.getLog(FunctionGroupBSimpl.class);
	
	@Autowired
	PublicDao publicDao;
	@Autowired
	CommonUtil commonutil;

	public void create(PTFunctionGroupBO model) {
		publicDao.save(model);
	}

	public void delete(PTFunctionGroupBO model) {
		publicDao.delete(model);
	}

	public PTFunctionGroupBO getSingleById(Long tid) {
		// Returns the first match; when no group has that tid, get(0) on the empty result throws
		// IndexOutOfBoundsException.
		return (PTFunctionGroupBO) publicDao.find("from PTFunctionGroupBO o where o.tid=?", new Long[] { tid }).get(0);
	}

	public void update(PTFunctionGroupBO model) {
		publicDao.update(model);
	}

	public PTFunctionResBO getSingleFunctionResById(Long tid) {
		return (PTFunctionResBO) publicDao.find("from PTFunctionResBO o where o.tid=?", new Long[] { tid }).get(0);
	}

	/**
	 * Replaces all group links of a role: role 4 with [10, 11] ends with exactly the rows (4,10)
	 * and (4,11). The list and its elements must not be null, because String.valueOf of a null
	 * element gives "null" and new Long then throws; in both cases the delete has already run.
	 */
	public void linkRole(Long strRoleID , List<Long> strFunctionGroupIDs) {
		//删除与该角色已经关联的菜单
		String strSQL="delete from p_t_role_l_func_group where role_id=?";
		Object[] para={new Long(strRoleID)};
		publicDao.updateBySql(strSQL, para);
		//增加新的角色与菜单关联
		for (int i=0; i<strFunctionGroupIDs.size();i++) {
			PTRoleLFuncGroupBO ptrlfgb =new PTRoleLFuncGroupBO();
			Long  strValueL=strFunctionGroupIDs.get(i);
			String strValue = String.valueOf(strFunctionGroupIDs.get(i));
			System.out.println("strValue:"+strValue);
			String strFunctionid="";
			String strValue2="";
			// Text before an "@" found past the first character becomes the group id; otherwise
			// the whole value is used.
			if(strValue.indexOf("@")>0){
			  
			   strFunctionid =strValue.substring(0,strValue.indexOf("@"));
			   strValue2 = strValue.substring(strValue.indexOf("@")+1, strValue.length()); 
			   
			}else{
			  strFunctionid =strValue;
			  strValue2=strValue;
		    }
			logger.debug("提取系统参数功能编号：" + strFunctionid + "/角色编号：" + strRoleID);						
			ptrlfgb.setFuncGroupId(new Long(strFunctionid));
			ptrlfgb.setRoleId(new Long(strRoleID));
			
			this.publicDao.save(ptrlfgb);			
		}
		
	}
	/**
	 * Deletes one function resource row by its tid, passing the parameter as a List rather than an
	 * array.
	 */
	public void deletefunctionres(Long strfunctionresid) {
		String strSQL ="delete from  p_t_function_res where tid=?";
		List<Object> list = new ArrayList<Object>();
		list.add(strfunctionresid);
		publicDao.updateBySql(strSQL, list);
		
	}

	@SuppressWarnings("rawtypes")
	public List queryForList(String preparSQL, List params) {
		return this.publicDao.queryForList(preparSQL, params);
	}

	@SuppressWarnings("rawtypes")
	public PageableList getFunctionResList(String preparHQL, List params, Paginator paginator) {
		return this.publicDao.queryByHQLWithPaginator(preparHQL, params, paginator);
	}

	@SuppressWarnings("rawtypes")
	public PageableList getFunctionGroupList(String preparSQL, List params, Paginator paginator) {
		return this.publicDao.queryForList(preparSQL, params, paginator);
	}

	public void setfunctiongroup2role(String funcGroupId, String[] strroleids) {

	}

	public String getMenuTypeSelect(String REF_CODE, String HTMLID, String SelectValue) {
		return commonutil.getHtmlSelect(REF_CODE,HTMLID,SelectValue);
	}

	public void linkRole(String strRoleID, String[] strFunctionGroupID) {
		
	}

	public void delete(String strfunctionresid) {
		
	}

	public void linkRole(Long roleID, String[] strFunctionGroupID) {
		
	}
	/**
	 * Replaces the role links of one function group by deleting all of its rows first and then
	 * saving one row per role id; a null or empty roleIds leaves the group with no roles.
	 */
	public void setFunctionGroup2Role(Long functionId, List<Long> roleIds) {
		String strSQL = "delete from  p_t_role_l_func_group  where func_group_id = ?"; 
		List list = new ArrayList();
		list.add(functionId);
		publicDao.updateBySql(strSQL, list);
		if(roleIds!=null){
			for(int i=0 ; i<roleIds.size() ; i++){
				//在此处添加关联角色，不删除角色的时候
				System.out.println("设置功能角色关联关系！");		
				PTRoleLFuncGroupBO rolefuncgroup = new PTRoleLFuncGroupBO();
				rolefuncgroup.setFuncGroupId(functionId);
				rolefuncgroup.setRoleId(roleIds.get(i));
				publicDao.save(rolefuncgroup);
			}
		}

	}
	public void linkRole(Long roleID, Long[] functionGroupIds) {
		
	}

	@SuppressWarnings("rawtypes")
	public List getMenuList(String preparSQL) {
		List list=new ArrayList();
		List params = new ArrayList();
		// Binds the integer 1 to the single placeholder, so preparSQL must contain exactly one
		// "?"; "... where tid != ?" runs as tid != 1.
		params.add(1);
		list = this.publicDao.queryForList(preparSQL, params );
		return list;
	}
	public List<PTFunctionGroupBO> find() {
		// Loads every group with no filter and no parameters.
		return publicDao.find("from PTFunctionGroupBO o", new Object[0]); 
	}

	/**
	 * Replaces the users of a role. With userid {"3","","7"} and roleid "2", all role-2 rows are
	 * deleted and (2,3) and (2,7) are saved, with the blank entry skipped. A null userid with a
	 * non-null roleid only deletes, and an empty non-null array matches neither branch and changes
	 * nothing.
	 */
	public void updateUserRole(String[] userid, String roleid) {
		final String deleteSql = "delete from  p_t_user_l_role where role_id=?";
		if(userid!=null&&userid.length>0){
			publicDao.getJdbcTemplate().update(deleteSql, roleid);
			for(int i=0;i<userid.length;i++){
				if(userid[i].length()>0){
				PTUserLRoleBO pTUserLRoleBO = new PTUserLRoleBO();
				// A null element fails at the length check above; roleid and each non-blank entry
				// must parse as a long.
				pTUserLRoleBO.setRoleId(new Long(roleid));
				pTUserLRoleBO.setUserId(new Long(userid[i]));
				pTUserLRoleBO.setSysUpdateTime(new Date());
				publicDao.saveOrUpdate(pTUserLRoleBO);
				}
			}
		}else if(userid==null&&roleid!=null){
			publicDao.getJdbcTemplate().update(deleteSql, roleid);
		}
	}
}
