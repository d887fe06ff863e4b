/*
 * Holds one row of P_T_END, a process instance that has ended, as a Serializable bean that extends
 * CommonBO and has a getter and setter for each field. It keeps the handler, the document
 * identifiers and title, the URL and parameter to open it, the process instance with its
 * definition key, one task id, and the drafter. createDate is the only field with a default, the
 * time of construction. Unlike PTDid and PTTodo, it has no status, department or sender field.
 */
package com.daldetec.rdp4j.workflow.common.model;

import com.daldetec.rdp4j.common.web.vo.CommonBO;

import java.io.Serializable;
import java.util.Date;

/**
 * 已结 (P_T_END)：结束的流程实例
 * 
 */
public class PTEnd extends CommonBO implements Serializable {

	private static final long serialVersionUID = 8866405290410539011L;

	// Fields

	/**
	 * 主键ID
	 */
	private Long id;
	/**
	 * 处理人ID
	 */
	private Long userId;
	/**
	 * 业务类型
	 */
	private String headType;
	/**
	 * 业务编号
	 */
	private String headId;
	/**
	 * 单据名称
	 */
	private String title;
	/**
	 * 打开URL
	 */
	private String url;
	/**
	 * URL参数
	 */
	private String param;
	/**
	 * 所在子系统
	 */
	private String subsystem;
	/**
	 * 流程实例ID
	 */
	private String procInstId;
	/**
	 * 流程名称(流程定义Key)
	 */
	private String procInstName;
	/**
	 * 任务ID
	 */
	private String taskId;
	/**
	 * 单据编号
	 */
	private String sheetId;
	/**
	 * 创建日期
	 */
	private Date createDate = new Date();
	/**
	 * 起草人ID
	 */
	private Long draftUserId;
	/**
	 * 起草日期
	 */
	private Date draftDate;

	// Constructors

	/** default constructor */
	public PTEnd() {
	}

	// Property accessors

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUserId() {
		return this.userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getHeadType() {
		return this.headType;
	}

	public void setHeadType(String headType) {
		this.headType = headType;
	}

	public String getHeadId() {
		return this.headId;
	}

	public void setHeadId(String headId) {
		this.headId = headId;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getParam() {
		return this.param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getSubsystem() {
		return this.subsystem;
	}

	public void setSubsystem(String subsystem) {
		this.subsystem = subsystem;
	}

	public String getProcInstId() {
		return this.procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getProcInstName() {
		return this.procInstName;
	}

	public void setProcInstName(String procInstName) {
		this.procInstName = procInstName;
	}

	public String getTaskId() {
		return this.taskId;
	}

	public void setTaskId(String taskId) {
		// A single task id is kept, with no task name beside it.
		this.taskId = taskId;
	}

	public String getSheetId() {
		return this.sheetId;
	}

	public void setSheetId(String sheetId) {
		this.sheetId = sheetId;
	}

	public Date getCreateDate() {
		return this.createDate;
	}

	public void setCreateDate(Date createDate) {
		// Replaces the construction-time default, so set it when the end record must carry a
		// different time.
		this.createDate = createDate;
	}

	public Long getDraftUserId() {
		return this.draftUserId;
	}

	public void setDraftUserId(Long draftUserId) {
		this.draftUserId = draftUserId;
	}

	public Date getDraftDate() {
		return this.draftDate;
	}

	public void setDraftDate(Date draftDate) {
		// draftDate starts null; nothing fills it from createDate.
		this.draftDate = draftDate;
	}

	public String getMid() {
		// No field backs this value; every instance returns null.
		return null;
	}

}
