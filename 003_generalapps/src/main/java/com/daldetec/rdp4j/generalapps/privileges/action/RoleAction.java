/*
 * Web action for role administration. Each public String method handles one request: it fills
 * fields from the role UCC or the user UCC, then returns a result name such as "rolelist", "edit"
 * or "listuser", which selects the next view. Methods take their inputs from fields such as
 * newRole, oldRole, roleTid, functionId, tid and roleVo, which must be set through the setters
 * before the call. roleList keeps its Paginator between reloads, so list, sublist, query and
 * delAll all fetch the page described by the paginator already held. The two delete methods read
 * ids from request parameters instead of fields.
 */
package com.daldetec.rdp4j.generalapps.privileges.action;

import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionResBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTRoleBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.web.action.CommonAction;
import com.daldetec.rdp4j.generalapps.privileges.ucc.IFunctionRoleUCC;
import com.daldetec.rdp4j.generalapps.user.ucc.IUserUCC;
import com.daldetec.rdp4j.generalapps.user.vo.RoleVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class RoleAction extends CommonAction{

    Log log = LogFactory.getLog(this.getClass());
	
	/**
	 * Created empty so that getPaginator() has an object to call on before the first load; each
	 * list-style method then replaces it with the fetched page.
	 */
	PageableList roleList = new PageableList();
    //功能列表
    List<PTFunctionResBO> functionList = new ArrayList<PTFunctionResBO>();
    //角色列表
    List<PTRoleBO> roleList2 = new ArrayList<PTRoleBO>();
    //用户列表
    List<PTUserBO> userList = new ArrayList<PTUserBO>();
    //被选中的功能
    Long[] functionId;
    //被选中的角色
    Long[] roleTid;
	String strSortName;
	String strSortType;
    RoleVO roleVo;
    Long tid;
    
    //用来接收新建的角色Bo
    PTRoleBO newRole = new PTRoleBO();
    //老的Role
    RoleVO oldRole = new RoleVO();
    
    
	@Autowired
	IFunctionRoleUCC functionRoleUCCimpl;
	@Autowired
	IUserUCC userUCCimpl;

	public String list(){
		roleList = functionRoleUCCimpl.getRoleList(roleList.getPaginator());
		return "rolelist";
	}
	
	//add按钮
	public String add(){
	   // Loads every function resource and every role so the add form can offer both as choices.
	   functionList=functionRoleUCCimpl.findFunctionRes();
	   roleList2 = functionRoleUCCimpl.find();
	   return "add";
	}
	
	//添加角色
	public String addSub(){
        
	    // Passes the bound role together with the chosen role ids and function ids; either array
	    // is null unless its setter was called.
	    functionRoleUCCimpl.createRole(newRole, roleTid, functionId);
		return "addSub";
	}
	
	public String edit(){
        // Loads the role selected by tid along with the full function list; tid must be set first.
        roleVo = functionRoleUCCimpl.getRoleInfoByTid(tid);
        functionList=functionRoleUCCimpl.findFunctionRes();
    
	    return "edit";
	}
	
	public String editSub(){
	    // Hands the edited role and both id arrays to updateRole, then reloads the function list
	    // for the editSub result.
	    functionRoleUCCimpl.updateRole(oldRole, roleTid, functionId);
	    functionList=functionRoleUCCimpl.findFunctionRes();
 
	    return "editSub";
	}

	public IFunctionRoleUCC getFunctionRoleUCCimpl() {
		return functionRoleUCCimpl;
	}
	public void setFunctionRoleUCCimpl(IFunctionRoleUCC functionRoleUCCimpl) {
		this.functionRoleUCCimpl = functionRoleUCCimpl;
	}
	public PageableList getRoleList() {
		return roleList;
	}
	public void setRoleList(PageableList roleList) {
		this.roleList = roleList;
	}
	public List<PTFunctionResBO> getFunctionList() {
		return functionList;
	}
	public void setFunctionList(List<PTFunctionResBO> functionList) {
		this.functionList = functionList;
	}
	public List<PTRoleBO> getRoleList2() {
		return roleList2;
	}
	public void setRoleList2(List<PTRoleBO> roleList2) {
		this.roleList2 = roleList2;
	}
	public Long[] getFunctionId() {
		return functionId;
	}
	public void setFunctionId(Long[] functionId) {
		this.functionId = functionId;
	}
	public PTRoleBO getNewRole() {
		return newRole;
	}
	public void setNewRole(PTRoleBO newRole) {
		this.newRole = newRole;
	}
	public Long[] getRoleTid() {
		return roleTid;
	}
	public void setRoleTid(Long[] roleTid) {
		this.roleTid = roleTid;
	}
	
	public Long getTid() {
		return tid;
	}
	public void setTid(Long tid) {
		this.tid = tid;
	}
	public RoleVO getRoleVo() {
		return roleVo;
	}
	public void setRoleVo(RoleVO roleVo) {
		this.roleVo = roleVo;
	}
	public RoleVO getOldRole() {
		return oldRole;
	}
	public void setOldRole(RoleVO oldRole) {
		this.oldRole = oldRole;
	}
	
	public String editFunc(){
        roleVo = functionRoleUCCimpl.getRoleInfoByTid(tid);
        functionList=functionRoleUCCimpl.findFunctionRes();
        
	    return "editFunc";
	}
	
	public String sublist(){
		roleList = functionRoleUCCimpl.getRoleList(roleList.getPaginator());
		
		return "sublist";
	}
	
//	删除角色
	public String deleterole(){
		
		  String strRoleid = request.getParameter("tid");
		  // The "tid" parameter must be a decimal number, because new Long throws
		  // NumberFormatException on anything else.
		  functionRoleUCCimpl.deleteRole(new Long(strRoleid));
		  
		  return "deleterole";
	}
	
	public String query(){
		// roleVo must be set before this call, since its role name is the filter; the current
		// paginator is reused, so the same page settings apply to the filtered result.
		roleList = functionRoleUCCimpl.queryRole(roleVo.getRoleName(), roleList.getPaginator());
		
		System.out.println(roleList);
		
		return "rolelist";
	}
	
//  删除选中的
	public String delAll(){
		  String[] strRoleIDs = request.getParameterValues("roleids");
		  // Deletes the selected ids one call at a time. For example, ids "3" and "7" produce two
		  // deleteRole calls, and then the current page is reloaded once.
		  for(int i=0; i<strRoleIDs.length; i++){
			  Long tid = new Long(strRoleIDs[i]);
			  functionRoleUCCimpl.deleteRole(tid);
		  }
			  
		  roleList = functionRoleUCCimpl.getRoleList(roleList.getPaginator());
		
		return "rolelist";
	}
	
//	查看角色下用户
	public String listUser(){
		
		// The same tid selects both the role's users and the role shown above them; userList is
		// also stored on the request under "userList".
		userList = userUCCimpl.getUsersInRole(tid);
		roleVo = functionRoleUCCimpl.getRoleInfoByTid(tid);
		request.setAttribute("userList", userList);
		
		return "listuser";
	}

}
