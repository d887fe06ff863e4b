/*
 * Entity for one entry of the reference code table: a code, its display name, its parent's code, a
 * sort order and a status string. Entries form a tree linked by code text through parRefCode,
 * unlike the numeric parId used by menu groups.
 */
package com.daldetec.rdp4j.common.model.orm.bo;

import com.daldetec.rdp4j.common.web.vo.CommonBO;

import java.io.Serializable;

/**
 * 参考代码 (P_T_REFERENCE)
 */
public class PTReferenceBO extends CommonBO implements
		Serializable {

	private static final long serialVersionUID = 2312957712043516398L;

	private Long tid;

	// 代码，每级三位
	private String refCode;

	// 名称
	private String refName;

	// 上级代码
	private String parRefCode;

	// 排序
	private Long sortOrder;

	// 状态 001001有效
	private String statusCd;


	@Override
	public Long getTid() {
		return this.tid;
	}

	@Override
	public void setTid(Long tid) {
		this.tid = tid;
	}

	public String getRefCode() {
		return this.refCode;
	}

	public void setRefCode(String refCode) {
		this.refCode = refCode;
	}

	public String getRefName() {
		return this.refName;
	}

	public void setRefName(String refName) {
		this.refName = refName;
	}

	public String getParRefCode() {
		return this.parRefCode;
	}

	public void setParRefCode(String parRefCode) {
		this.parRefCode = parRefCode;
	}

	public Long getSortOrder() {
		return this.sortOrder;
	}

	public void setSortOrder(Long sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getStatusCd() {
		return this.statusCd;
	}

	public void setStatusCd(String statusCd) {
		this.statusCd = statusCd;
	}

	@Override
	public String getMid() {
		return super.genMid(this.tid);
	}

}
