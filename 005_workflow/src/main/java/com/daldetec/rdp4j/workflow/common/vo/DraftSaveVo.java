/*
 * Serializable holder for a saved draft: who drafted it, the subsystem, the business document's id
 * and type, the title, the URL to reopen it and the drafting date. It can be built empty and
 * filled through setters, or filled at once through the full constructor.
 */
package com.daldetec.rdp4j.workflow.common.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * 保存草稿信息
 */
public class DraftSaveVo implements Serializable {

	/**
	 * Fixed at 1, so serialized copies stay readable as long as the field layout is compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 拟稿人id
	 */
	private Long userId;

	/**
	 * 所属子系统
	 */
	private String subSystem;

	/**
	 * 业务单据id
	 */
	private String billId;

	/**
	 * 草稿标题
	 */
	private String title;

	/**
	 * 草稿url
	 */
	private String url;

	/**
	 * 拟稿日期
	 */
	private Date draftDate;

	/**
	 * 业务单据类型
	 */
	private String billType;

	public DraftSaveVo() {
	}

	/**
	 * Assigns all seven fields in the listed order without checks, so null arguments are kept as
	 * null.
	 */
	public DraftSaveVo(Long userId, String subSystem, String billId, String title, String url, Date draftDate,
			String billType) {
		this.userId = userId;
		this.subSystem = subSystem;
		this.billId = billId;
		this.title = title;
		this.url = url;
		this.draftDate = draftDate;
		this.billType = billType;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getSubSystem() {
		return subSystem;
	}

	public void setSubSystem(String subSystem) {
		this.subSystem = subSystem;
	}

	public String getBillId() {
		return billId;
	}

	public void setBillId(String billId) {
		this.billId = billId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Date getDraftDate() {
		return draftDate;
	}

	public void setDraftDate(Date draftDate) {
		this.draftDate = draftDate;
	}

	public String getBillType() {
		return billType;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}
}
