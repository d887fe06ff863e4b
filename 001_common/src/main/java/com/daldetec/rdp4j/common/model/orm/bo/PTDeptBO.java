package com.daldetec.rdp4j.common.model.orm.bo;

import com.daldetec.rdp4j.common.web.vo.CommonBO;

import java.io.Serializable;

/**
 * 部门 (P_T_DEPT)
 */
public class PTDeptBO extends CommonBO implements
		Serializable {

	private static final long serialVersionUID = 5172036441398523570L;

	/**
	 * Key behind the getTid/setTid overrides of CommonBO; getMid is derived from it.
	 */
	private Long tid;

	// 上级部门ID
	private Long parId;

	// 部门编码
	private String deptCode;

	// 部门名称
	private String deptName;

	// 部门描述
	private String deptDesc;

	// 部门类型代码
	private String deptTypeCd;

	// 排序
	private Long sortOrder;

	// 预留字符1
	private String rsvdStr1;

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

	public Long getParId() {
		return this.parId;
	}

	/**
	 * parId holds the parent department's tid, so departments form a tree.
	 */
	public void setParId(Long parId) {
		this.parId = parId;
	}

	public String getDeptCode() {
		return this.deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getDeptName() {
		return this.deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getDeptDesc() {
		return this.deptDesc;
	}

	public void setDeptDesc(String deptDesc) {
		this.deptDesc = deptDesc;
	}

	public String getDeptTypeCd() {
		return this.deptTypeCd;
	}

	public void setDeptTypeCd(String deptTypeCd) {
		this.deptTypeCd = deptTypeCd;
	}

	public Long getSortOrder() {
		return this.sortOrder;
	}

	public void setSortOrder(Long sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getRsvdStr1() {
		return this.rsvdStr1;
	}

	public void setRsvdStr1(String rsvdStr1) {
		this.rsvdStr1 = rsvdStr1;
	}

	public String getDelFlagCd() {
		return this.delFlagCd;
	}

	public void setDelFlagCd(String delFlagCd) {
		this.delFlagCd = delFlagCd;
	}

	/**
	 * Two PTDeptBO objects with the same tid are the same department, so lists and sets built from
	 * separate queries can be compared and merged; objects without a tid are equal only to themselves.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// A tid-less object returns false here even against another tid-less object, which matches
		// the identity hash below.
		if (this.tid == null || !(obj instanceof PTDeptBO)) {
			return false;
		}
		return this.tid.equals(((PTDeptBO) obj).getTid());
	}

	@Override
	public int hashCode() {
		// Before a tid is assigned, this is the identity hash. An unsaved department put in a
		// HashSet and then given a tid can no longer be found there.
		return this.tid == null ? System.identityHashCode(this) : this.tid.hashCode();
	}

	/**
	 * The mid is always computed from tid by CommonBO.genMid, so it changes whenever setTid does.
	 */
	@Override
	public String getMid() {
		return super.genMid(this.tid);
	}

}
