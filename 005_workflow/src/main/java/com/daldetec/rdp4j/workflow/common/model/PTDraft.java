/*
 * Represents a user's saved draft of a business document, which can be turned into a PTTodo or can
 * take over another draft's values. Fields are private with accessors. Strings default to empty,
 * the ids to 0, both dates to the moment of construction and state to "1". toTodo and copy read
 * the current field values, so whatever was set before the call is what they carry.
 */
package com.daldetec.rdp4j.workflow.common.model;

import com.daldetec.rdp4j.common.web.vo.CommonBO;

import java.io.Serializable;
import java.util.Date;

/**
 * 草稿
 * 
 */
public class PTDraft extends CommonBO implements Serializable {

	/**
	 * Fixed version id for Java serialization, so serialized drafts stay readable while the class
	 * stays compatible.
	 */
	private static final long serialVersionUID = -2139504324528486925L;

	// Fields

	/**
	 * 主键ID
	 */
	private Long id = 0L;
	/**
	 * 用户ID
	 */
	private Long userId = 0L;
	/**
	 * 业务类型
	 */
	private String headType = "";
	/**
	 * 业务编号
	 */
	private String headId = "";
	/**
	 * 单据名称
	 */
	private String title = "";
	/**
	 * 单据日期
	 */
	private Date createDate = new Date();
	/**
	 * 打开URL
	 */
	private String url = "";
	/**
	 * 起草日期
	 */
	private Date draftDate = new Date();
	/**
	 * 所在子系统
	 */
	private String subsystem = "";

	/**
	 * Defaults to "1". copy carries it over but toTodo does not.
	 */
	private String state = "1";

	/**
	 * Set only through its setter or copy; no constructor touches it.
	 */
	private String processDefinitionKey = "";

	private Long deptId = 0L;

	// Constructors

	/** default constructor */
	public PTDraft() {
	}

	/** minimal constructor */
	public PTDraft(Long id) {
		// Only id is set; every other field keeps its default.
		this.id = id;
	}

	/** full constructor */
	public PTDraft(Long id, Long userId, String headType, String headId, String title, Date createDate, String url,
			Date draftDate, String subsystem) {
		// state, processDefinitionKey and deptId are not parameters here, so they keep their
		// defaults of "1", empty and 0.
		this.id = id;
		this.userId = userId;
		this.headType = headType;
		this.headId = headId;
		this.title = title;
		this.createDate = createDate;
		this.url = url;
		this.draftDate = draftDate;
		this.subsystem = subsystem;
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

	public Date getCreateDate() {
		return this.createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Date getDraftDate() {
		return this.draftDate;
	}

	public void setDraftDate(Date draftDate) {
		this.draftDate = draftDate;
	}

	public String getSubsystem() {
		return this.subsystem;
	}

	public void setSubsystem(String subsystem) {
		this.subsystem = subsystem;
	}


	/**
	 * Always returns null.
	 */
	public String getMid() {
		return null;

	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getProcessDefinitionKey() {
		return processDefinitionKey;
	}

	public void setProcessDefinitionKey(String processDefinitionKey) {
		this.processDefinitionKey = processDefinitionKey;
	}

	public Long getDeptId() {
		return deptId;
	}

	public void setDeptId(Long deptId) {
		this.deptId = deptId;
	}

	/**
	 * 转换成待办
	 * 
	 * @return PTTodo
	 * @Description: 转换成待办
	 */
	public PTTodo toTodo() {
		PTTodo ptTodo = new PTTodo();
		ptTodo.setUserId(userId);
		ptTodo.setHeadId(headId);
		ptTodo.setHeadType(headType);
		ptTodo.setTitle(title);
		ptTodo.setDraftUserId(userId);
		ptTodo.setDraftDeptId(deptId);
		ptTodo.setDeptId(deptId);
		ptTodo.setDraftDate(draftDate);
		ptTodo.setSubsystem(subsystem);
		return ptTodo;
	}

	public PTDraft copy(PTDraft draft) {
		// Overwrites this draft with the values of the given one, including the update time and
		// user inherited from CommonBO, and returns this so calls can be chained. id and draftDate
		// are left untouched, so the target keeps its own key. A null argument throws
		// NullPointerException at the first getter.
		this.setCreateDate(draft.getCreateDate());
		this.setDeptId(draft.getDeptId());
		this.setHeadId(draft.getHeadId());
		this.setHeadType(draft.getHeadType());
		this.setProcessDefinitionKey(draft.getProcessDefinitionKey());
		this.setState(draft.getState());
		this.setSubsystem(draft.getSubsystem());
		this.setSysUpdateTime(draft.getSysUpdateTime());
		this.setSysUpdateUser(draft.getSysUpdateUser());
		this.setTitle(draft.getTitle());
		this.setUrl(draft.getUrl());
		this.setUserId(draft.getUserId());
		return this;
	}
}
