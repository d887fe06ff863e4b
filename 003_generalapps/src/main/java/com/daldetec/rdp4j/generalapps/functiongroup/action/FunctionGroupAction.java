/*
 * Web action for function groups and their links to roles, users and function resources. Each
 * request method reads bound fields such as tid and functionGroup, or raw request parameters, then
 * calls IFunctionGroupUCC (IUserUCC only for the user list). It leaves results in fields or
 * request attributes and returns the result name the view layer maps. Fields carry state from
 * request binding to the view: functionGroup holds the submitted form values, functionGroupnew the
 * record actually stored, and strjschecktree and strjschecktreeuser hold JavaScript that
 * pre-checks tree checkboxes.
 */
package com.daldetec.rdp4j.generalapps.functiongroup.action;

import com.daldetec.rdp4j.common.exception.BizException;
import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionGroupBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionResBO;
import com.daldetec.rdp4j.common.util.CommonUtil;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.web.action.CommonAction;
import com.daldetec.rdp4j.generalapps.functiongroup.ucc.IFunctionGroupUCC;
import com.daldetec.rdp4j.generalapps.user.ucc.IUserUCC;
import com.daldetec.rdp4j.generalapps.user.vo.RoleVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * <p>
 * Title:FunctionGroupAction
 * </p>
 * <p>
 * Description: 功能组action
 * </p>
 * 
 */
public class FunctionGroupAction extends CommonAction {

	/**
	 * This field is static, so setLogger replaces it for every instance of the action.
	 */
	private static Log logger = LogFactory.getLog(FunctionGroupAction.class);

	/**
	 * All function-group, function-resource and link queries go through this use-case object.
	 */
	@Autowired
	IFunctionGroupUCC functionGroupUCCimpl;

	@Autowired
	CommonUtil commonutil;

	//人员
	@Autowired
	IUserUCC userUCCimpl ; 
	
	//分页
	PageableList functiongrouplist = new PageableList();

	/**
	 * Only its paginator is read before a query, by selectfuncres and checkboxtree; selectfuncres
	 * then replaces the whole object with the returned page.
	 */
	PageableList functionreslist = new PageableList();

	/**
	 * 功能组list
	 */
	public List<PTFunctionGroupBO> listFunctionGroup;

	/**
	 * 功能组对象
	 */
	public PTFunctionGroupBO functionGroup = new PTFunctionGroupBO();

	/**
	 * This holds the record that is created, updated or deleted, kept apart from functionGroup so
	 * that form values are copied onto a stored record rather than saved as bound.
	 */
	public PTFunctionGroupBO functionGroupnew = new PTFunctionGroupBO();

	/**
	 * 功能资源对象
	 */
	public PTFunctionResBO functionres = new PTFunctionResBO();

	/**
	 * The id of the group that edit, editsub and del load.
	 */
	public Long tid; // 功能组ID

	/**
	 * Only reached through its getter and setter; the StringBuffer locals named buffer in
	 * checkboxtree, usercheckboxtree and rolelist shadow it and never write to it.
	 */
	private String buffer;

	/**
	 * Holds the output of getMenuTypeSelect for the form. add, edit, editsub and addsub each
	 * refresh it before returning.
	 */
	private String menutypeselect;

	/**
	 * JavaScript built by checkboxtree (from FUNC_GROUP_ID) or rolelist (from ROLE_ID), one line
	 * per linked row; each line checks the checkbox with id "node" plus that id.
	 */
	private String strjschecktree;
	
	/**
	 * JavaScript built by usercheckboxtree that checks the boxes of the users already holding the
	 * role.
	 */
	private String strjschecktreeuser;


	/**
	 * 功能组树
	 * 
	 * @return
	 */
	public String toTree() {

		return "toTree";
	}

	/**
	 * Only prepares the empty form; nothing is stored until addsub runs.
	 */
	public String add() {
		// add and addsub preselect menu type 2; edit and editsub preselect the stored one.
		menutypeselect = functionGroupUCCimpl.getMenuTypeSelect("003",
				"functionGroup.systemMenu", "2");
		setMenutypeselect(menutypeselect);
		return "add";
	}

	/**
	 * Loads the group by tid. It fetches the linked function resource only when functionId is set
	 * and not 0, because 0 is what editsub stores when no resource is chosen.
	 */
	public String edit() throws BizException {
		functionGroup = functionGroupUCCimpl.getSingleById(tid);

		if (functionGroup.getFunctionId() != null
				&& !functionGroup.getFunctionId().toString().equals("0")) {
			functionres = functionGroupUCCimpl
					.getSingleFunctionResById(functionGroup.getFunctionId());
		}
		// The stored systemMenu becomes the preselected value; String.valueOf turns a null
		// systemMenu into the text "null".
		menutypeselect = functionGroupUCCimpl.getMenuTypeSelect("003",
				"functionGroup.systemMenu", String.valueOf(functionGroup.getSystemMenu()));
		setMenutypeselect(menutypeselect);
		return "edit";
	}

	public String selectfuncres() {
		// The single bound value 1 excludes the resource with tid 1 from the picker list.
		List<Long> para = new ArrayList<Long>();
		para.add(new Long(1));
		functionreslist = functionGroupUCCimpl
				.getFunctionResList(
						"from PTFunctionResBO  where tid!=? order by tid",
						para, functionreslist.getPaginator());
		// The page goes under "list", the same attribute name list() uses.
		request.setAttribute("list", functionreslist);
		return "selectfuncres";
	}

	/**
	 * Reloads the stored record and copies only the listed form fields onto it, so any property
	 * not copied here keeps its stored value through the update.
	 */
	public String editsub() throws BizException {
		functionGroupnew = functionGroupUCCimpl.getSingleById(tid);

		functionGroupnew.setTid(tid);
		functionGroupnew.setFuncGroupName(functionGroup.getFuncGroupName());
		// A cleared resource is stored as 0 rather than null; edit and the check below both treat
		// 0 as "no resource".
		if (functionGroup.getFunctionId() == null) {
			functionGroupnew.setFunctionId(new Long(0));
		} else {
			functionGroupnew.setFunctionId(functionGroup.getFunctionId());
		}
		functionGroupnew.setIsLeaf(functionGroup.getIsLeaf());
		functionGroupnew.setSortOrder(functionGroup.getSortOrder());
		functionGroupnew.setParId(functionGroup.getParId());
		functionGroupnew.setTarget(functionGroup.getTarget());
		functionGroupnew.setParameter(functionGroup.getParameter());
		functionGroupnew.setSystemMenu(functionGroup.getSystemMenu());

		// The update runs before the resource lookup, so the view shows the state just saved.
		functionGroupUCCimpl.update(functionGroupnew);

		if (functionGroup.getFunctionId() != null
				&& !functionGroup.getFunctionId().toString().equals("0")) {
			System.out.println("xxxxxxxxxxxxxxx" + functionGroup.getFunctionId());
			functionres = functionGroupUCCimpl
					.getSingleFunctionResById(functionGroup.getFunctionId());
		} else {
			// Null here tells the view that no resource is linked, replacing the empty
			// PTFunctionResBO the field starts with.
			functionres = null;
		}
		menutypeselect = functionGroupUCCimpl.getMenuTypeSelect("003",
				"functionGroup.systemMenu", String.valueOf(functionGroupnew.getSystemMenu()));
		return "editsub";
	}

	/**
	 * Builds a fresh record from the form values and creates it. Unlike editsub, a null functionId
	 * is stored as null, not 0.
	 */
	public String addsub() throws BizException {
		functionGroupnew = new PTFunctionGroupBO();
		functionGroupnew.setFuncGroupName(functionGroup.getFuncGroupName());
		functionGroupnew.setFunctionId(functionGroup.getFunctionId());
		functionGroupnew.setIsLeaf(functionGroup.getIsLeaf());
		functionGroupnew.setSortOrder(functionGroup.getSortOrder());
		functionGroupnew.setParId(functionGroup.getParId());
		functionGroupnew.setTarget(functionGroup.getTarget());
		functionGroupnew.setParameter(functionGroup.getParameter());
		functionGroupnew.setSystemMenu(functionGroup.getSystemMenu());

		functionGroupUCCimpl.create(functionGroupnew);
		// After create, functionGroupnew's tid is copied back into functionGroup so the view can
		// refer to the new row by that id.
		functionGroup.setTid(functionGroupnew.getTid());

		menutypeselect = functionGroupUCCimpl.getMenuTypeSelect("003",
				"functionGroup.systemMenu", "2");
		return "addsub";
	}

	public String del() throws BizException {
		// The record is loaded first and that loaded instance is passed to delete, not one built
		// from tid alone.
		functionGroupnew = functionGroupUCCimpl.getSingleById(tid);
		functionGroupUCCimpl.delete(functionGroupnew);
		return "del";
	}

	public String list() {
		String strSQL = "select * from P_T_FUNCTION_GROUP order by tid ";
		System.out.println(strSQL);
		// The statement has no placeholders, so it is passed an empty parameter list together with
		// the current paginator.
		functiongrouplist = functionGroupUCCimpl.getFunctionGroupList(strSQL,
				new ArrayList(), functiongrouplist.getPaginator());
		request.setAttribute("list", functiongrouplist);
		return "list";
	}

	public IFunctionGroupUCC getFunctionGroupUCCimpl() {
		return functionGroupUCCimpl;
	}

	public void setFunctionGroupUCCimpl(
			IFunctionGroupUCC functionGroupUCCimpl) {
		this.functionGroupUCCimpl = functionGroupUCCimpl;
	}

	public List<PTFunctionGroupBO> getListFunctionGroup() {
		return listFunctionGroup;
	}

	public void setListFunctionGroup(List<PTFunctionGroupBO> listFunctionGroup) {
		this.listFunctionGroup = listFunctionGroup;
	}

	public PTFunctionGroupBO getFunctionGroup() {
		return functionGroup;
	}

	public void setFunctionGroup(PTFunctionGroupBO functionGroup) {
		this.functionGroup = functionGroup;
	}

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}

	public String getBuffer() {
		return buffer;
	}

	public void setBuffer(String buffer) {
		this.buffer = buffer;
	}

	/**
	 * @return the functiongrouplist
	 */
	public PageableList getFunctiongrouplist() {
		return functiongrouplist;
	}

	/**
	 * @param functiongrouplist
	 *            the functiongrouplist to set
	 */
	public void setFunctiongrouplist(PageableList functiongrouplist) {
		this.functiongrouplist = functiongrouplist;
	}

	public PageableList getFunctionreslist() {
		return functionreslist;
	}

	public void setFunctionreslist(PageableList functionreslist) {
		this.functionreslist = functionreslist;
	}

	/**
	 * 選擇角色功能
	 * 
	 * @return
	 */
	public String checkboxtree() {
		// The tid parameter here is a role id; new Long throws NumberFormatException if it is
		// missing or not numeric.
		String strTid = request.getParameter("tid");

		String preparSQL = "select t.*, t.rowid from p_t_role_l_func_group t where role_id=? order by t.role_id";
		List<Long> params = new ArrayList<Long>();
		params.add(new Long(strTid));
		functionGroupUCCimpl.getFunctionGroupList(preparSQL, params,
				functionreslist.getPaginator());
		// Each row comes back as a HashMap keyed by upper-case column names, which is why
		// FUNC_GROUP_ID is read that way.
		List list = functionGroupUCCimpl.queryForList(preparSQL, params);
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			HashMap hashmap = (HashMap) list.get(i);
			String strFuncgroupid = String.valueOf(hashmap.get("FUNC_GROUP_ID"));
			System.out.println(strFuncgroupid);
			// For example, FUNC_GROUP_ID 12 yields
			// document.getElementById('node12').checked=true;, which checks that group's box in
			// the tree.
			buffer.append("document.getElementById('node" + strFuncgroupid+ "').checked=true;\n");

		}
		setStrjschecktree(buffer.toString());
		String strSQL = "";
		strSQL = "select * from p_t_function_group  where tid !=?  order by sort_order, tid,par_id desc";
		// The full group tree goes under "funcgrouptreelist"; the checking script above marks the
		// groups that are already linked.
		List list2 = functionGroupUCCimpl.getMenuList(strSQL);
		request.setAttribute("funcgrouptreelist", list2);
		return "checkboxtree";
	}
	
	
	/**
	 * Puts every user under "usersList" and builds strjschecktreeuser for the users linked to the
	 * role given by tid.
	 */
	public String usercheckboxtree() {
		List list2 = userUCCimpl.findAll();		
		System.out.println("....................."+list2.size());
		request.setAttribute("usersList", list2);
		strjschecktreeuser = "document.getElementById('node16429').checked=true;";
		String strTid = request.getParameter("tid");

		String preparSQL = "select t.*, t.rowid from p_t_user_l_role t where role_id =?";
		List params = new ArrayList();
		params.add(new Long(strTid));
		 List list = functionGroupUCCimpl.queryForList(preparSQL, params);
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			HashMap hashmap = (HashMap) list.get(i);
			 String USER_ID = String.valueOf(hashmap.get("USER_ID"));
			System.out.println(USER_ID);
			
			// Each line first tests that the element exists, so a user row with no checkbox on the
			// page is skipped. For example, USER_ID 7 checks 'user7'.
			buffer.append("if(document.getElementById('user" + USER_ID+ "')!=null) document.getElementById('user" + USER_ID+ "').checked=true;\n");

		}
		// This replaces the fixed script assigned at the start of the method.
		setStrjschecktreeuser(buffer.toString());
		return "usercheckboxtree";
		
	}
	
	public String updateUserRole(){
		String[] userids = null ; 
		String roleid = "";
		roleid = request.getParameter("tid"); //角色ID
		// Both values are passed on as raw strings; userids is null when no userid box was posted.
		userids = request.getParameterValues("userid");  //人员列表
		functionGroupUCCimpl.updateUserRole(userids,roleid);
		return "roleaddfungroup";
	}

	/**
	 * 功能组加入到角色，更新关联表p_t_role_l_func_group
	 * 
	 * @return
	 */
	public String roleaddfungroup() {

		// getParameterValues returns null when no node is posted: an empty selection clears the
		// role's links.
		String[] strFunctionGroupIDs = request.getParameterValues("node");
		// Turning null into an empty array lets both loops below run zero times and still reach
		// linkRole with an empty list.
		if (strFunctionGroupIDs == null)
			strFunctionGroupIDs = new String[0];
		List<Long> list = new ArrayList<Long>();
		if (strFunctionGroupIDs.length > 0) {
			for (int i = 0; i < strFunctionGroupIDs.length; i++) {
				// Each node value has the form id@path. For example, "15@/a/b" gives the id 15. A
				// value with no "@" makes indexOf return -1, and substring then throws.
				String strFunctionid1 = strFunctionGroupIDs[i].substring(0,
						strFunctionGroupIDs[i].indexOf("@"));
				list.add(Long.valueOf(strFunctionid1));

			}
		}

		String strRoleId = request.getParameter("tid");
		RoleVO rolevo = new RoleVO();
		rolevo.setDescription("");
		String roleName = "";
		rolevo.setRoleName(roleName);
		// The role's links are rewritten from the parsed id list; the loop after it only logs each
		// id and path.
		functionGroupUCCimpl.linkRole(Long.parseLong(strRoleId), list);

		for (int i = 0; i < strFunctionGroupIDs.length; i++) {
			String strValue = strFunctionGroupIDs[i];
			String strFunctionid = strValue.substring(0, strValue.indexOf("@"));
			String strPath = strValue.substring(strValue.indexOf("@") + 1,
					strValue.length());
			System.out.println("提取系统参数功能编号：" + strFunctionid
					+ "/角色编号：" + strRoleId);
		}

		return "roleaddfungroup";
	}

	/**
	 * No work of its own; it only selects the role and function-group page.
	 */
	public String rolefuncgrop() {

		return "rolefuncgrop";
	}

	/**
	 * @return the strjschecktree
	 */
	public String getStrjschecktree() {
		return strjschecktree;
	}

	/**
	 * @param strjschecktree
	 *            the strjschecktree to set
	 */
	public void setStrjschecktree(String strjschecktree) {
		this.strjschecktree = strjschecktree;
	}

	/**
	 * 角色加入功能组
	 * 
	 * @return
	 */
	public String fungroupaddrole() {

		// No work of its own; it only selects the page.
		return "fungroupaddrole";
	}

	/**
	 * 查询所有的功能资源列表
	 * 
	 * @return
	 */
	public String listfunctionres() {
		// Lists every function resource except tid 1, newest tid first, under "listfunction".
		List list = new ArrayList();
		List params = new ArrayList();
		String preparSQL = "select * from p_t_function_res where tid !=? order by tid desc";
		params.add(new Long(1));
		list = functionGroupUCCimpl.queryForList(preparSQL, params);
		request.setAttribute("listfunction", list);
		return "listfunctionres";
	}

	/**
	 * 删除功能资源
	 * 
	 * @return
	 * @throws BizException
	 */
	public String deletefunctionres() throws BizException {
		// Long.parseLong throws NumberFormatException if tid is absent or not numeric, so nothing
		// is deleted in that case.
		String strTid = request.getParameter("tid");
		functionGroupUCCimpl.deletefunctionres(Long.parseLong(strTid));
		return "deletefunctionres";
	}

	/**
	 * 根据角色或者用户查询功能资源
	 * 
	 * @return
	 */
	public String queryFunctionres() {
		// Missing or empty roleid and userid default to "1", and a missing type defaults to
		// "role".
		String strTID = request.getParameter("tid");
		String strRoleID = request.getParameter("roleid");
		String strUserID = request.getParameter("userid");
		String strType = request.getParameter("type");
		if (strRoleID == null || strRoleID.equals("")) {
			strRoleID = "1";
		}
		if (strUserID == null || strUserID.equals("")) {
			strUserID = "1";
		}
		if (strType == null || strType.equals("")) {
			strType = "role";
		}
		List params = new ArrayList();
		List list = new ArrayList();
		String preparSQL = "";
		if (strType.equals("role")) {
			// Role query: resources whose tid is the function_id of a group linked to the role.
			params.add(new Long(strRoleID));
			preparSQL = "select * from p_t_function_res where tid in  ("
					+ "  select function_id from p_t_function_group where tid in  "
					+ " (  select func_group_id from p_t_role_l_func_group where role_id= ? )"
					+ "  )";
		} else if (strType.equals("user")) {
			// User query: the same chain, reached through every role the user holds. The id is
			// bound as the submitted String, while the role branch binds a Long.
			params.add(strUserID);
			preparSQL = "select * from p_t_function_res where tid in  ("
					+ "  select function_id from p_t_function_group where tid in  "
					+ " (  select func_group_id from p_t_role_l_func_group where role_id in "
					+ "(select role_id  from p_t_user_l_role  where user_id=?)" + "))";
		} else {
			// any other type lists every function resource
			preparSQL = "select * from p_t_function_res where 1=?";
			params.add(new Long(1));
			list = functionGroupUCCimpl.queryForList(preparSQL, params);
		}
		// A given tid replaces the role or user query above with that one resource.
		List listtid = new ArrayList();
		// For example, tid=9 with type=user ignores the user chain and returns only resource 9.
		if (strTID != null && !strTID.equals("")) {
			preparSQL = "select * from p_t_function_res where tid =?";
			listtid.add(new Long(strTID));
		} else {
			listtid = params;
		}
		list = functionGroupUCCimpl.queryForList(preparSQL, listtid);

		request.setAttribute("listfunction", list);
		return "listfunctionres";
	}
	
	public String deletefuncres(){
		// Deletes each selected id through the single delete of deletefunctionres.
		String[] strTids = request.getParameterValues("functionid") ;
		System.out.println("=="+ "批量删除功能！"  + "=" + strTids + "=");
		for (int i = 0; i < strTids.length; i++) {
			functionGroupUCCimpl.deletefunctionres(Long.parseLong(strTids[i]));
		}
		return "deletefuncres";
	}

	/**
	 * 功能组加入角色
	 * 
	 * @return
	 */
	public String rolelist() {
		// The tid parameter here is a function group id. Its linked ROLE_IDs become script lines
		// that check 'node' plus the role id, and every row of p_t_role is put under "rolelist".
		String strTid = request.getParameter("tid");
		String preparSQL = "select t.*, t.rowid from p_t_role_l_func_group t where func_group_id =?";
		List params = new ArrayList();
		params.add(new Long(strTid));
		List list = functionGroupUCCimpl.queryForList(preparSQL, params);
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			HashMap hashmap = (HashMap) list.get(i);
			String strRoleFuncgroupid = String.valueOf(hashmap.get("ROLE_ID"));
			System.out.println(strRoleFuncgroupid);
			buffer.append("document.getElementById('node"
					+ strRoleFuncgroupid + "').checked=true;\n");

		}
		setStrjschecktree(buffer.toString());		

		String strSQL = "select * from p_t_role";
		List rolelist = new ArrayList();
		List param = new ArrayList();
		rolelist = functionGroupUCCimpl.queryForList(strSQL, param);
		request.setAttribute("rolelist", rolelist);
		return "rolelist";
	}

	/**
	 * 功能组加入角色，更新关联表
	 * 
	 * @return
	 */

	public String subrole() {
		// The tid parameter is the function group id, and each posted roleids value is parsed with
		// Long.parseLong.
		String strfunctionid = request.getParameter("tid");

		String[] strrole = null;
		if (request.getParameterValues("roleids") != null) {
			strrole = request.getParameterValues("roleids");
			List<Long> strroleids = new ArrayList<Long>();

			for (int i = 0; i < strrole.length; i++) {

				strroleids.add(Long.valueOf(Long.parseLong(strrole[i])));
			}
			functionGroupUCCimpl.setFunctionGroup2Role(
					Long.parseLong(strfunctionid), strroleids);
		} else {
			// When no role is posted, null is passed rather than an empty list.
			functionGroupUCCimpl.setFunctionGroup2Role(
					Long.parseLong(strfunctionid), null);
		}

		return "subrole";
	}

	/**
	 * @return the menutypeselect
	 */
	public String getMenutypeselect() {
		return menutypeselect;
	}

	/**
	 * @param menutypeselect
	 *            the menutypeselect to set
	 */
	public void setMenutypeselect(String menutypeselect) {
		this.menutypeselect = menutypeselect;
	}

	/**
	 * @return the logger
	 */
	public static Log getLogger() {
		return logger;
	}

	/**
	 * @param logger
	 *            the logger to set
	 */
	public static void setLogger(Log logger) {
		FunctionGroupAction.logger = logger;
	}

	/**
	 * @return the commonutil
	 */
	public CommonUtil getCommonutil() {
		return commonutil;
	}

	/**
	 * @param commonutil
	 *            the commonutil to set
	 */
	public void setCommonutil(CommonUtil commonutil) {
		this.commonutil = commonutil;
	}



	/**
	 * @return the userUCCimpl
	 */
	public IUserUCC getUserUCCimpl() {
		return userUCCimpl;
	}

	/**
	 * @param userUCCimpl the userUCCimpl to set
	 */
	public void setUserUCCimpl(IUserUCC userUCCimpl) {
		this.userUCCimpl = userUCCimpl;
	}

	public PTFunctionGroupBO getFunctionGroupnew() {
		return functionGroupnew;
	}

	public void setFunctionGroupnew(PTFunctionGroupBO functionGroupnew) {
		this.functionGroupnew = functionGroupnew;
	}

	public PTFunctionResBO getFunctionres() {
		return functionres;
	}

	public void setFunctionres(PTFunctionResBO functionres) {
		this.functionres = functionres;
	}

	public String getStrjschecktreeuser() {
		return strjschecktreeuser;
	}

	public void setStrjschecktreeuser(String strjschecktreeuser) {
		this.strjschecktreeuser = strjschecktreeuser;
	}
	

}
