/*
 * Entity for a user account: login id, stored password hash, personal and contact details, a
 * numeric sort field and a delete flag string. Equality and hashing follow tid, and an object
 * without a tid falls back to identity. getMid returns tid as text through genMid. Department and
 * role membership are kept in the PTUserLDeptBO and PTUserLRoleBO link rows, not here.
 */
package com.daldetec.rdp4j.common.model.orm.bo;

import com.daldetec.rdp4j.common.web.vo.CommonBO;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户 (P_T_USER)
 */
public class PTUserBO extends CommonBO implements
		Serializable {

	private static final long serialVersionUID = -3620712407546271641L;

	/**
	 * Primary key that equals and hashCode depend on; the userId of the link rows refers to it.
	 */
	private Long tid;

	// 登录名
	private String loginId;

	// 密码，PswToMd5生成的小写十六进制MD5
	private String password;

	// 姓名
	private String username;

	// 性别代码
	private String genderCd;

	// 出生日期
	private Date birthDate;

	// 身份证号
	private String idNumber;

	// 电子邮件
	private String email;

	// 办公电话
	private String businessPhone;

	// 家庭电话
	private String homePhone;

	// 手机
	private String cellphone;

	// 地址
	private String address;

	// 邮编
	private String postcode;

	// 描述
	private String description;

	// 预留数字1，用作排序
	private Long rsvdNum1;

	// 删除标志 002001删除 002002有效
	private String delFlagCd;


	@Override
	public Long getTid() {
		return this.tid;
	}

	@Override
	public void setTid(Long tid) {
		this.tid = tid;
	}

	public String getLoginId() {
		return this.loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUsername() {
		return this.username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getGenderCd() {
		return this.genderCd;
	}

	public void setGenderCd(String genderCd) {
		this.genderCd = genderCd;
	}

	public Date getBirthDate() {
		return this.birthDate;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public String getIdNumber() {
		return this.idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBusinessPhone() {
		return this.businessPhone;
	}

	public void setBusinessPhone(String businessPhone) {
		this.businessPhone = businessPhone;
	}

	public String getHomePhone() {
		return this.homePhone;
	}

	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}

	public String getCellphone() {
		return this.cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getAddress() {
		return this.address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostcode() {
		return this.postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getRsvdNum1() {
		return this.rsvdNum1;
	}

	public void setRsvdNum1(Long rsvdNum1) {
		this.rsvdNum1 = rsvdNum1;
	}

	public String getDelFlagCd() {
		return this.delFlagCd;
	}

	public void setDelFlagCd(String delFlagCd) {
		this.delFlagCd = delFlagCd;
	}

	/**
	 * Two PTUserBO objects with the same tid are the same user, so lists and sets built from
	 * separate queries can be compared and merged; objects without a tid are equal only to themselves.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// A null tid gives false even against another user with a null tid, so two unsaved users
		// are never equal. Because of instanceof, a subclass instance with the same tid also
		// counts as equal.
		if (this.tid == null || !(obj instanceof PTUserBO)) {
			return false;
		}
		// Equal tids give equal Long hash codes, which keeps equals and hashCode consistent.
		return this.tid.equals(((PTUserBO) obj).getTid());
	}

	@Override
	public int hashCode() {
		// When tid is null, the identity hash matches equals, which then accepts only the same
		// instance. Assign tid before the object goes into a HashSet or becomes a HashMap key,
		// because assigning it later changes the hash.
		return this.tid == null ? System.identityHashCode(this) : this.tid.hashCode();
	}

	@Override
	public String getMid() {
		return super.genMid(this.tid);
	}

}
