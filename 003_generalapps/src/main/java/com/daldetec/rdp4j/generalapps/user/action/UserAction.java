/*
 * Drives the user administration pages: paged listing and name search, create, view, edit, status
 * change, delete and department membership. A user's departments are stored as PTUserLDeptBO
 * links, created from a comma-separated depIds list and shown again as comma-joined names and
 * tids. Passwords go through PswToMd5.StringToMid before they are stored. Each write action ends
 * by calling toList, so userListP is refreshed with its current paginator.
 */
package com.daldetec.rdp4j.generalapps.user.action;

import com.daldetec.rdp4j.common.model.orm.bo.PTDeptBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserLDeptBO;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.web.action.CommonAction;
import com.daldetec.rdp4j.generalapps.dept.ucc.IDeptUCC;
import com.daldetec.rdp4j.generalapps.user.ucc.IUserUCC;
import com.daldetec.rdp4j.generalapps.util.PswToMd5;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;

public class UserAction extends CommonAction {

	public List<PTUserBO> listUsers = new ArrayList<PTUserBO>();

	public PTUserBO us = new PTUserBO();

	public String depId;

	public int count;

	public boolean isEue = true;

	public List<Long> tids = new ArrayList<Long>();

	public PTUserLDeptBO depUser = new PTUserLDeptBO();

	public StringBuffer buffer1 = new StringBuffer();

	public String userName = "";

	public String depNames = "";
	
	public String depTids = "";

	public List<PTDeptBO> deptList = new ArrayList<PTDeptBO>();

	public PageableList userListP = new PageableList();
	
	public String depIds;

	@Autowired
	IUserUCC userUCCimpl;

	@Autowired
	IDeptUCC deptUCCimpl;

	/**
	 * 用户名查询
	 * 
	 * @return
	 */
	public String getQueryUser() {
		
		// Uses the paginator already in userListP, so the search keeps the current page settings.
		this.userListP = userUCCimpl.getUsersLikeName(this.userName, this.userListP.getPaginator());

		return "toList";
	}
	
	
	/**
	 * 删除一个用户
	 * @return
	 */
	public String deleteOne(){
		
		PTUserBO bo = userUCCimpl.getSingleById(this.us.getTid());
		
		userUCCimpl.delete(bo);
		
		return this.toList();
	}

	public String getZhUserByDept() {
		// Reads deptID straight from the request and writes the returned user id to the response
		// as plain text.
		String deptID = request.getParameter("deptID");
		String userId = userUCCimpl.getZhUserByDept(deptID);
		try {
			response.setCharacterEncoding("UTF-8");
			response.getWriter().print(userId);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returning null tells Struts2 that the response is already written and no result page is
		// rendered.
		return null;
	}

	public String changeInfo() {
		return null;
	}

	/**
	 * 
	 * UserAction listAllUsers Method
	 * 
	 */
	public String toListUsers() {
		this.listUsers = this.userUCCimpl.find();
		return "toListUsers";
	}

	/**
	 * 
	 * UserAction userList Method
	 * 
	 */
	public String toList() {

		this.userListP = userUCCimpl.getPTUserBOList(this.userListP.getPaginator());

		return "toList";
	}

	/**
	 * 
	 * UserAction add into Page
	 * 
	 */
	public String toAdd() {

		return "toAdd";
	}

	/**
	 * 
	 * UserAction add Method
	 * 
	 */
	public String add() {

		// With an empty or null password nothing is created and only the list is shown again.
		if (StringUtils.isNotEmpty(this.us.getPassword())) {
			this.us.setPassword(PswToMd5.StringToMid(this.us.getPassword()));
			this.userUCCimpl.create(this.us);
			HttpServletRequest request = ServletActionContext.getRequest();
			// The raw request parameter decides whether links are made, but the ids themselves
			// come from the bound depIds field.
			String depTidValue = request.getParameter("depIds");

			if (depTidValue != null && !depTidValue.equals("")) {

				if ((this.depIds != null || this.depIds != "") && (this.depNames != null || this.depNames != "")) {

					PTUserLDeptBO bo = null;
					Long depID = 0L;

					// Each comma-separated id becomes one link: depIds 3,7 creates links to
					// departments 3 and 7 for us.getTid(). A non-numeric id throws
					// NumberFormatException from parseLong.
					for (String depId : this.depIds.split(",")) {

						bo = new PTUserLDeptBO();
						depID = Long.parseLong(depId);
						bo.setDeptId(depID);
						bo.setUserId(this.us.getTid());

						userUCCimpl.createUserLDeptBO(bo);

					}

				}
			}

		}

		return this.toList();
	}

	/**
	 * 
	 * UserAction modify Method
	 * 
	 */
	public String toUpdate() {

		// 取得修改人的部门信息

		StringBuffer buffer = new StringBuffer();
		// These locals shadow the buffer1 field, so the joined tids never reach getBuffer1.
		StringBuffer buffer1 = new StringBuffer();

		List<PTDeptBO> depbos = deptUCCimpl.getDeptByUserId(us.getTid());

		if (depbos.size() > 0) {

			for (PTDeptBO bo : depbos) {

				buffer.append(bo.getDeptName()+",");
				buffer1.append(bo.getTid()+",");
			}

			// Drops the trailing comma: departments A (tid 3) and B (tid 7) give depNames A,B and
			// depTids 3,7. With no departments both keep their previous values.
			this.depNames = buffer.toString().substring(0, buffer.length()-1);
			this.depTids  = buffer1.toString().substring(0, buffer1.length()-1);
		}

		// us is replaced only after the departments are read, because that lookup needs the
		// submitted tid.
		this.us = this.userUCCimpl.getSingleById(us.getTid());

		return "toView";
	}
	
	/**
	 * 
	 * to True UserAction modify Method
	 * 
	 */
	public String toTrueUpdate() {

		// 取得修改人的部门信息

		StringBuffer buffer = new StringBuffer();
		StringBuffer buffer1 = new StringBuffer();

		// Same department join as toUpdate; only the returned result name differs.
		List<PTDeptBO> depbos = deptUCCimpl.getDeptByUserId(us.getTid());

		if (depbos.size() > 0) {

			for (PTDeptBO bo : depbos) {

				buffer.append(bo.getDeptName()+",");
				buffer1.append(bo.getTid()+",");
			}

			this.depNames = buffer.toString().substring(0, buffer.length()-1);
			this.depTids  = buffer1.toString().substring(0, buffer1.length()-1);
		}

		this.us = this.userUCCimpl.getSingleById(us.getTid());

		return "toTrueUpdate";
	}

	/**
	 * 
	 * UserAction update Method
	 * 
	 */
	public String trueUpdate() {

		PTUserBO bo = this.userUCCimpl.getSingleById(us.getTid());
		

		// Only fields submitted as non-null overwrite the stored user, so a field left out of the
		// form keeps its stored value; an empty string still counts as submitted.
		if (this.us.getUsername() != null) {
			bo.setUsername(us.getUsername());
		}

		if (this.us.getPassword() != null) {
			// A new password is stored in transformed form, the same way as in add.
			bo.setPassword(PswToMd5.StringToMid(us.getPassword()));
		}

		if (this.us.getLoginId() != null) {
			bo.setLoginId(us.getLoginId());
		}

		if (this.us.getAddress() != null) {
			bo.setAddress(us.getAddress());
		}

		if (this.us.getBirthDate() != null) {
			bo.setBirthDate(us.getBirthDate());
		}

		if (this.us.getBusinessPhone() != null) {
			bo.setBusinessPhone(us.getBusinessPhone());
		}

		if (this.us.getCellphone() != null) {
			bo.setCellphone(us.getCellphone());
		}

		if (this.us.getDescription() != null) {
			bo.setDescription(us.getDescription());
		}

		if (this.us.getGenderCd() != null) {
			bo.setGenderCd(us.getGenderCd());
		}

		if (this.us.getEmail() != null) {
			bo.setEmail(us.getEmail());
		}

		if (this.us.getHomePhone() != null) {
			bo.setHomePhone(us.getHomePhone());
		}

		if (this.us.getIdNumber() != null) {
			bo.setIdNumber(us.getIdNumber());
		}

		if (this.us.getPostcode() != null) {
			bo.setPostcode(us.getPostcode());
		}

		if (this.us.getRsvdNum1() != null) {
			bo.setRsvdNum1(us.getRsvdNum1());
		}

		this.userUCCimpl.update(bo);
		// 员工修改部门
		HttpServletRequest request = ServletActionContext.getRequest();
		String depTidValue = request.getParameter("depIds");

		// All of the user's department links are removed before the new ones are made, so an empty
		// or missing depIds leaves the user in no department.
		this.userUCCimpl.deleteUserDeptp(us.getTid());
		
		if (depTidValue != null&&!depTidValue.equals("")) {

			// Example: depIds 5,9 recreates exactly two links, to departments 5 and 9.
			for (String depId : depTidValue.split(",")) {

				PTUserLDeptBO pTUserLDeptBO = new PTUserLDeptBO();
				pTUserLDeptBO.setDeptId(Long.parseLong(depId));

				pTUserLDeptBO.setUserId(us.getTid());

				this.userUCCimpl.createUserLDeptBO(pTUserLDeptBO);

			}
		}

		return this.toList();

	}

	/**
	 * 
	 * UserAction users delete Method
	 * 
	 */
	public String delete() {

		System.out.println("in action");

		// The selected tids are passed to changeStat rather than removed here.
		this.userUCCimpl.changeStat(this.tids);

		return this.toList();
	}

	/**
	 * 获取复选框值
	 * 
	 * @return
	 */
	public String getCheckBoxValue() {

		HttpServletRequest request = ServletActionContext.getRequest();

		String[] nameValue = request.getParameterValues("tids");
		// 未勾选时没有 tids; 值为 "tid&姓名", 只有 tid 时不追加姓名
		if (nameValue == null)
			nameValue = new String[0];

		for (String value : nameValue) {
			String[] parts = value.split("&");

			// The id part is parsed only to print it; a non-numeric first part still throws
			// NumberFormatException.
			Long tidInt = Long.parseLong(parts[0].trim());
			System.out.println(tidInt);
			String name = parts.length > 1 ? parts[1] : "";
			System.out.println(name);
			// Names are appended with no separator, so 12&ab followed by 15&cd leaves abcd.
			// buffer1 is the field and keeps any text appended earlier on the same action
			// instance.
			this.buffer1.append(name);
		}
		this.setBuffer1(buffer1);

		return "toAdd";
	}

	/**
	 * 
	 * @return
	 */
	public String listDept() {

		// Loads the user first so userName can be shown next to the department list.
		this.us = userUCCimpl.getSingleById(us.getTid());

		
		this.userName = this.us.getUsername();

		this.deptList = deptUCCimpl.getDeptByUserId(us.getTid());

		return "listDept";
	}

	public StringBuffer getBuffer1() {
		return buffer1;
	}

	public void setBuffer1(StringBuffer buffer1) {
		this.buffer1 = buffer1;
	}

}
