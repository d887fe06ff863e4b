package com.daldetec.rdp4j.workflow.common.model;

import com.daldetec.rdp4j.common.web.vo.CommonBO;

import java.io.Serializable;
import java.util.Date;

/**
 * 消息 (P_T_MESSAGE)：传阅和流程处理消息
 * 
 */
public class PTMessage extends CommonBO implements Serializable {

	private static final long serialVersionUID = 6201862946012271447L;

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
	 * 处理人部门ID
	 */
	private Long deptId;
	/**
	 * 发送人ID
	 */
	private Long sendUserId;
	/**
	 * 消息内容
	 */
	private String message;
	/**
	 * 打开URL
	 */
	private String url;
	/**
	 * URL参数
	 */
	private String param;
	/**
	 * 流程实例ID
	 */
	private String procInstId;
	/**
	 * 消息类型
	 */
	private String type;
	/**
	 * 是否已读 1已读 0未读
	 */
	private String isRead = "0";
	/**
	 * 创建日期
	 */
	private Date createDate = new Date();
	/**
	 * 所在子系统
	 */
	private String subsystem;

	// Constructors

	/** default constructor */
	public PTMessage() {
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

	public Long getDeptId() {
		return this.deptId;
	}

	public void setDeptId(Long deptId) {
		this.deptId = deptId;
	}

	public Long getSendUserId() {
		return this.sendUserId;
	}

	public void setSendUserId(Long sendUserId) {
		this.sendUserId = sendUserId;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(String message) {
		this.message = message;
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

	public String getProcInstId() {
		return this.procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		// type is a free String; no values are checked here.
		this.type = type;
	}

	public String getIsRead() {
		return this.isRead;
	}

	public void setIsRead(String isRead) {
		// Stores any String. Only the initializer sets 0, so marking a message read means passing
		// 1 here.
		this.isRead = isRead;
	}

	public Date getCreateDate() {
		return this.createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getSubsystem() {
		return this.subsystem;
	}

	public void setSubsystem(String subsystem) {
		this.subsystem = subsystem;
	}

	public String getMid() {
		// No field backs this value; every instance returns null.
		return null;
	}

}
