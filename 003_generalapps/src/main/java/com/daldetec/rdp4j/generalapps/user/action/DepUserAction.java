/*
 * Manages which users belong to a department. The department comes in through dep, whose tid is
 * copied into depTid for the view. Lists of users in or not in that department go to usersList,
 * and add and deleteUsers create or remove PTUserLDeptBO links for the submitted tids. Every
 * BizException is printed and swallowed, so the method still returns its normal result with
 * whatever fields were set before the failure.
 */
package com.daldetec.rdp4j.generalapps.user.action;

import com.daldetec.rdp4j.common.exception.BizException;
import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.PTDeptBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserLDeptBO;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.web.action.CommonAction;
import com.daldetec.rdp4j.generalapps.dept.ucc.IDeptUCC;
import com.daldetec.rdp4j.generalapps.user.ucc.IUserUCC;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;

public class DepUserAction extends CommonAction {

	private static final long serialVersionUID = 1L;

	public PTUserLDeptBO depUser = new PTUserLDeptBO();

	public PTDeptBO dep=new PTDeptBO();

	public List<PTUserLDeptBO> listDepUsers = new ArrayList<PTUserLDeptBO>();

	public List<PTUserBO> usersList = new ArrayList<PTUserBO>();

	public List<Long> tids = new ArrayList<Long>();
	
	public Long depTid;
	
	private String buffer;
	
	public String userName = "";
	
	public PageableList  userListP = new PageableList();
	
	
	@Autowired
	IDeptUCC deptUCCimpl;

	@Autowired
	IUserUCC userUCCimpl;
	
	@Autowired
	PublicDao publicDao;

	public String getBuffer() {
		return buffer;
	}


	public void setBuffer(String buffer) {
		this.buffer = buffer;
	}

	/**
	 * 获取用户名查询
	 * 
	 * @return
	 */
	public String getQueryUser() {
		try {
			
			depTid=dep.getTid();
			
			// Searches by userName only; depTid is kept so the result page stays tied to the
			// department.
			usersList = userUCCimpl.getUserByName(this.userName);
		} catch (BizException e) {

			e.printStackTrace();
		}
		

		return "toUsersNotInDep";

	}

	/**
	 * 显示不在部门中的用户
	 * 
	 * @return
	 */
	public String toUsersNotInDep() {

		try {

			depTid = dep.getTid();
			// dep is replaced with the stored department, so the view sees its full data rather
			// than only the submitted tid.
			dep = deptUCCimpl.getSingleById(depTid);
			usersList = userUCCimpl.getUsersNotInDep(depTid);
			

		} catch (BizException e) {

			e.printStackTrace();

		}

		return "toUsersNotInDep";
	}

	/**
	 * 显示部门中的用户
	 * 
	 * @return
	 */
	public String toUsersInDep() {

		try {
			depTid = dep.getTid();
			usersList = userUCCimpl.getUsersInDep(dep.getTid());
			System.out.println(usersList.size()+"uuuuuuuuuuuu");
		} catch (BizException e) {
			e.printStackTrace();
		}

		return "toUsersInDep";
	}

	/**
	 * 添加用户
	 * 
	 * @return
	 */
	public String toAdd() {

		return "toAdd";
	}

	/**
	 * 增加用户
	 * 
	 * @return
	 */
	public String add() {

		HttpServletRequest request = ServletActionContext.getRequest();
		for (Long tid : tids) {
			

			// Each user has its own request parameter named stat plus the tid, for example stat42
			// for tid 42.
			String statValue = request.getParameter("stat"+tid);
			// With the value no, every existing department link of the user is removed first, so
			// the user ends up in this department only.
			if(statValue.equals("no")){
				try {
					listDepUsers=userUCCimpl.getUserLDeptsByUserId(tid);
					
					for (PTUserLDeptBO userBo : listDepUsers) {
						userUCCimpl.deleteUserLDeptBO(userBo);
					}
				} catch (BizException e) {
					
					e.printStackTrace();
				}
			}
			
			System.out.println("tid"+tid+"===="+dep.getTid());
			// A new link object is made for each tid so each create call gets its own instance.
			depUser = new PTUserLDeptBO();
			depUser.setUserId(tid);
			depUser.setDeptId(dep.getTid());
			
			try {
				userUCCimpl.createUserLDeptBO(depUser);
				} catch (BizException e) {
				
				e.printStackTrace();
			}

		}

		// Reloads the department's users so the view shows the links just made.
		return this.toUsersInDep();
	}

	/**
	 * 从部门删除用户
	 * 
	 * @return
	 */
	public String deleteUsers() {

		Long depId = this.depUser.getDeptId();
		try {

			// The returned links are deleted one by one below; this local name shadows the depUser
			// field.
			List<PTUserLDeptBO> depUser = userUCCimpl.deleteUsersInOneDep(this.tids, depId);

			for (PTUserLDeptBO bo : depUser) {

				userUCCimpl.deleteUserLDeptBO(bo);
				System.out.println(bo);
			}

		} catch (BizException e) {

			e.printStackTrace();
		}

		return "success";
	}

}
