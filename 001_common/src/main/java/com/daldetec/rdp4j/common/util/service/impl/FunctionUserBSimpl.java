/*
 * Resolves PTFunctionResBO entries by module, action and method, registering a new one the first
 * time a combination is seen, and works out which functions a user can reach through role links.
 * getFunction looks a resource up and otherwise falls back to createFunctionResBO, which saves the
 * new entry. checkFun and getUserFunction share one Oracle CONNECT BY query; checkFun narrows it
 * to one action and module.
 */
package com.daldetec.rdp4j.common.util.service.impl;

import com.daldetec.rdp4j.common.exception.BizException;
import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionResBO;
import com.daldetec.rdp4j.common.model.service.impl.DefaultBSImpl;
import com.daldetec.rdp4j.common.util.BooleanCharUtil;
import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.UserAccessInfo;
import com.daldetec.rdp4j.common.util.service.IFunctionUserBS;
import com.daldetec.rdp4j.generalapps.user.vo.FunctionVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FunctionUserBSimpl extends DefaultBSImpl implements
		IFunctionUserBS {
	@Autowired
	PublicDao publicDao;
	


	public PTFunctionResBO getFunction(UserAccessInfo uai) throws BizException {
		PTFunctionResBO frbo = null;
		String hql = "from PTFunctionResBO " + "frbo where " + "frbo.moduleName=? " + "and frbo.actionName=? " + "and frbo.methodName=?";
		String[] values = { uai.getModule(), uai.getActionName(), uai.getMethodName() };
		List<?> l = publicDao.find(hql, values);
		// When several rows match, the first one in the list the DAO returns is used.
		if (l != null && l.size() >= 1) {
			frbo = (PTFunctionResBO) l.get(0);
		} else {
			frbo = createFunctionResBO(uai);  //自动生成功能点
		}
		return frbo;
	}

	public PTFunctionResBO createFunctionResBO(UserAccessInfo uai) throws BizException {
		PTFunctionResBO frbo = new PTFunctionResBO();
		frbo.setActionName(uai.getActionName());
		// Action "userAction" and method "list" give the function name "userAction.list". New
		// entries need neither login nor token.
		frbo.setFunctionName(uai.getActionName() + "." + uai.getMethodName());
		frbo.setIsLoginNeeded(BooleanCharUtil.FALSE);
		frbo.setMethodName(uai.getMethodName());
		frbo.setModuleName(uai.getModule());
		frbo.setIsTokenNeeded(BooleanCharUtil.FALSE);
		frbo.setClassName(uai.getClassname());
		publicDao.save(frbo);

		publicDao.flash();
		return frbo;
	}

	public boolean checkFun(IUser user) throws BizException {
		
		// roles of the user, including inherited ones, joined to their function resources
		String sql = "select f.* from "+
					" (  select distinct link_id from (select * from P_T_ROLE_L_ROLEFUN where is_role='1') rl"+ 
					" start with role_id in (select role_id from P_T_USER_L_ROLE where user_id=?)"+  
					" connect by rl.role_id = prior rl.link_id "+ 
					" union "+ 
					" select distinct role_id from P_T_ROLE_L_ROLEFUN "+ 
					" where  role_id in "+ 
					" (select role_id from P_T_USER_L_ROLE where user_id=?) ) a, "+ 
					" P_T_ROLE_L_ROLEFUN r, "+ 
					" P_T_FUNCTION_RES f "+ 
					" where a.link_id=R.role_id "+ 
					" and r.is_role='0' "+ 
					" and r.link_id=F.TID "+ 
					" and f.action_name=? "+
					" and f.module_name=? ";
		// The user tid is bound twice because it appears in both branches of the union. The order
		// must be tid, tid, action, module.
		List<Object> params = new ArrayList<Object>();
		params.add(user.getUserTid());
		params.add(user.getUserTid());
		params.add(user.getUai().getActionName());
		params.add(user.getUai().getModule());
		List<Map<String, Object>> l = publicDao.queryForList(sql, params);
		// Grants access on one or more matching rows. The method name is not checked, so any
		// function under the same action and module is enough.
		if(l.size()>0){
			return true;
		}else{
			return false;
		}
	}
	
	
	public List<FunctionVO> getUserFunction(Long userId) throws BizException{
		// The union yields the user's directly assigned roles plus every role reached by following
		// is_role='1' links from them. Rows with is_role='0' then link those roles to
		// P_T_FUNCTION_RES entries.
		String sql = "select f.* from "+
					" (  select distinct link_id from (select * from P_T_ROLE_L_ROLEFUN where is_role='1') rl"+ 
					" start with role_id in "+
					" (select role_id from P_T_USER_L_ROLE where user_id=?)"+  
					" connect by rl.role_id = prior rl.link_id "+ 
					" union "+ 
					" select distinct role_id from P_T_ROLE_L_ROLEFUN "+ 
					" where  role_id in "+ 
					" (select role_id from P_T_USER_L_ROLE where user_id=?) ) a, "+ 
					" P_T_ROLE_L_ROLEFUN r, "+ 
					" P_T_FUNCTION_RES f "+ 
					" where a.link_id=R.role_id "+ 
					" and r.is_role='0' "+ 
					" and r.link_id=F.TID ";
		List<Object> params = new ArrayList<Object>();
		params.add(userId);
		params.add(userId);
		List<Map<String, Object>> l = publicDao.queryForList(sql, params);
		FunctionVO vo = null;
		List<FunctionVO> reslut = new ArrayList<FunctionVO>();
		for(int i=0;i<l.size();i++){
			vo = new FunctionVO();
			vo.setAction((String)(l.get(i)).get("action_name"));
			vo.setModule((String)(l.get(i)).get("module_name"));
			vo.setName((String)(l.get(i)).get("function_name"));
			// Parsing tid through toString converts whatever numeric type the driver returns into
			// a Long.
			vo.setTid(Long.parseLong((l.get(i)).get("tid").toString()));
			// Only the value "1" counts as true; any other value gives false.
			vo.setLogined((l.get(i)).get("logined").equals("1"));
			reslut.add(vo);
		}
		return reslut;
	}

	public PublicDao getPublicDao() {
		return publicDao;
	}

	public void setPublicDao(PublicDao publicDao) {
		this.publicDao = publicDao;
	}

}
