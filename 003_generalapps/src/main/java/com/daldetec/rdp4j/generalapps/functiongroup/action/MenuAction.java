/*
 * Struts 2 action for the menu and function-group screens. Each public method returns a result
 * name that selects the view, and most of them put their data on the request as attributes for
 * that view. The tree methods build a SQL string with exactly one "?" placeholder, pass it to
 * getMenuList on the injected IFunctionGroupUCC, and store the returned rows under a request
 * attribute. menutreedata and mainpageleftmenutree put a request or session value into the SQL
 * text, so that value is filtered or quote-escaped first.
 */
package com.daldetec.rdp4j.generalapps.functiongroup.action;

import com.daldetec.rdp4j.common.web.action.CommonAction;
import com.daldetec.rdp4j.generalapps.functiongroup.ucc.IFunctionGroupUCC;

import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;

public class MenuAction extends CommonAction{
	private static final Log logger = LogFactory.getLog(MenuAction.class);//日志器
	private String buffer;
	/**
	 * menuId, count and isEue are public so the view can read them; of these, only menuId is
	 * assigned after construction, and only by toAddParent.
	 */
	public Long menuId;
	public int count;
	public boolean isEue =   true;
	/**
	 * Spring injects this by type, and each tree method reads its rows through getMenuList.
	 */
	@Autowired
	IFunctionGroupUCC functionGroupUCCimpl;//功能组件查询数据库逻辑组件
	
	public String add(){
		
		// Passes the UpperID request parameter through to the view as the upperid attribute; the
		// attribute is null when the parameter is absent.
		HttpServletRequest request = ServletActionContext.getRequest();
		String strUpperid=request.getParameter("UpperID");
		request.setAttribute("upperid", strUpperid);
		return "add";
	}
	public String toAddParent(){
		// Fixed value 10 exposed to the toAddParent view through the public field.
		menuId = 10l;
		return "toAddParent";
	}
	public String toUpdate() {

		return "toUpdate";
	}
	/**
	 * True only when the text parses as an int. "12" and "-3" give true, while "12a", null and
	 * "3000000000" (beyond int range) each throw NumberFormatException, print the trace and give
	 * false.
	 */
	public static boolean checkNum(String menuId){
		boolean boo = false;
		try {
			Integer.parseInt(menuId);
			boo = true;
		} catch (NumberFormatException e) {		
			e.printStackTrace();
			boo = false;
		}
		return boo;
	}

	
	public String getBuffer() {
		return buffer;
	}
	public void setBuffer(String buffer) {
		this.buffer = buffer;
	}
	public String rolelist() {
		return "rolelist";
	}
	public String editsub() {
		return "editsub";
	}
	
	public String addrole() {
		HttpServletRequest   request   =   ServletActionContext.getRequest();  
		String id=request.getParameter("menuid");
		String[] roleids =  request.getParameterValues("roleid");
		return "addrole";
	}
	
	/**
	 * 获得EXT-树的显示菜单的内容，返回数据--直接链接数据库获取树的数据
	 */
	public String menutreedata() {
		// request is not declared in this class, so it comes from CommonAction.
		String id=request.getParameter("id");	
		
		if (id==null) {
			id="0";
			
		} else if (!id.matches("-?\\d+")) {
			// only numeric ids go into the SQL text
			id="0";
		}
		StringBuffer sb = new StringBuffer();
		sb.append("select * from pt_t_menu");  
		// id is now "0" or an optional minus followed by digits. For example, id=5 gives UpperID=5
		// and lists the shown children of menu 5, while a missing or non-numeric id lists rows
		// whose UpperID is 0.
		sb.append(" where  Type='show' and MenuID !=? and UpperID="+id);
		sb.append(" order by SortID asc,MenuID asc");
		String strSQL = sb.toString();
		
		List list = this.functionGroupUCCimpl.getMenuList(strSQL);
		
		
		request.setAttribute("menutreedatalist", list);
		
		return "menutreedata";
	}
	
	public String mainpageleftmenutree(){
		
		String strSQL="";
		List list =new LinkedList();
		// String.valueOf turns a missing session user into the text "null", so the query then
		// matches login_id='null'.
		String strSessionUserID=(String)request.getSession().getAttribute("SESSION_USERID");
		System.out.println("strSessionUserID="+strSessionUserID);
		// escape quotes in the login id before putting it into the SQL text
		String strLoginID = String.valueOf(strSessionUserID).replace("'", "''");
		// url1 joins module and action name from the linked resource, and only groups linked to
		// one of the session user's roles are kept; "2!=?" only supplies the one placeholder the
		// tree queries share.
		strSQL="select a.tid,a.func_group_name ,a.par_id,b.module_name||b.action_name as url1 ,a.parameter as url2 ,a.target  from p_t_function_group a left join p_t_function_res b  on a.function_id=b.tid";
		strSQL+=" where 2!=?";
		strSQL+=" and a.tid in ( select func_group_id from p_t_role_l_func_group  where role_id in (select role_id from p_t_user_l_role where user_id =(select tid from p_t_user where login_id='"+strLoginID+"' )))";
		strSQL+=" order by sort_order, a.tid,par_id desc";
		
		System.out.println(strSQL);
		
		list = this.functionGroupUCCimpl.getMenuList(strSQL);
		

		request.setAttribute("menulist", list);
		
		return "mainpageleftmenutree";	
		
	}
	
	
	public String menutree() {
		
		String strSQL="";
		List list =new LinkedList();
		strSQL="select * from pt_t_menu ";
		
		strSQL+=" where menuid !=? ";
		strSQL+=" order by SortID, MenuID,UpperID desc";
		
		
		
		list = this.functionGroupUCCimpl.getMenuList(strSQL);
		

		request.setAttribute("menulist", list);
		
		return "menutree";	
	}
	
	public String functiongrouptree(){
		String strSQL="";
		List list =new LinkedList();
		strSQL="select * from p_t_function_group ";
		
		strSQL+=" where tid !=? ";
		strSQL+=" order by sort_order, tid,par_id desc";
		
		
		
		list = this.functionGroupUCCimpl.getMenuList(strSQL);
		

		request.setAttribute("functiongrouptreelist", list);
		System.out.println("functiongrouptree"+ list.size());
		return "functiongrouptree";	
	}
}
