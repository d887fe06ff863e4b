package com.daldetec.rdp4j.workflow.common.model;

import com.daldetec.rdp4j.common.web.vo.CommonBO;

import java.io.Serializable;
import java.util.Date;

/**
 * 待办 (P_T_TODO)
 * 
 */
public class PTTodo extends CommonBO implements Serializable {

	private static final long serialVersionUID = 4028461781359872951L;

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
	 * 任务(环节)名称
	 */
	private String taskName;
	/**
	 * 上一环节任务ID
	 */
	private String uperTaskId;
	/**
	 * 上一环节任务名称
	 */
	private String uperTaskName;
	/**
	 * 单据编号
	 */
	private String sheetId;
	/**
	 * 状态 1有效 0已结束/已删除
	 */
	private String statu = "1";
	/**
	 * 是否已读 1已读 0未读
	 */
	private String isRead = "0";
	/**
	 * 是否有未读会签 1有 0无
	 */
	private String hasUnreadCounterSign = "0";
	/**
	 * 创建日期
	 */
	private Date createDate = new Date();
	/**
	 * 起草人ID
	 */
	private Long draftUserId;
	/**
	 * 起草人部门ID
	 */
	private Long draftDeptId;
	/**
	 * 起草日期
	 */
	private Date draftDate;
	/**
	 * 发送人ID
	 */
	private Long sendUserId;

	// Constructors

	/** default constructor */
	public PTTodo() {
	}

	// Property accessors

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		// clone never copies id, so each copy starts without one.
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
		this.taskId = taskId;
	}

	public String getTaskName() {
		return this.taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getUperTaskId() {
		return this.uperTaskId;
	}

	public void setUperTaskId(String uperTaskId) {
		// clone copies uperTaskId and uperTaskName, but toPTDid does not.
		this.uperTaskId = uperTaskId;
	}

	public String getUperTaskName() {
		return this.uperTaskName;
	}

	public void setUperTaskName(String uperTaskName) {
		this.uperTaskName = uperTaskName;
	}

	public String getSheetId() {
		return this.sheetId;
	}

	public void setSheetId(String sheetId) {
		this.sheetId = sheetId;
	}

	public String getStatu() {
		return this.statu;
	}

	public void setStatu(String statu) {
		// Not validated; the field holds whatever String is passed and starts at 1.
		this.statu = statu;
	}

	public String getIsRead() {
		return this.isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getHasUnreadCounterSign() {
		return this.hasUnreadCounterSign;
	}

	public void setHasUnreadCounterSign(String hasUnreadCounterSign) {
		this.hasUnreadCounterSign = hasUnreadCounterSign;
	}

	public Date getCreateDate() {
		return this.createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Long getDraftUserId() {
		return this.draftUserId;
	}

	public void setDraftUserId(Long draftUserId) {
		this.draftUserId = draftUserId;
	}

	public Long getDraftDeptId() {
		return this.draftDeptId;
	}

	public void setDraftDeptId(Long draftDeptId) {
		this.draftDeptId = draftDeptId;
	}

	public Date getDraftDate() {
		return this.draftDate;
	}

	public void setDraftDate(Date draftDate) {
		this.draftDate = draftDate;
	}

	public Long getSendUserId() {
		return this.sendUserId;
	}

	public void setSendUserId(Long sendUserId) {
		this.sendUserId = sendUserId;
	}

	public String getMid() {
		// No field backs this value; every instance returns null.
		return null;
	}

	/**
	 * 克隆：复制除主键和创建日期以外的全部字段，用于生成下一环节的待办
	 */
	@Override
	public PTTodo clone() {
		// Builds a new object through the no-arg constructor rather than super.clone(). Its
		// createDate is the time of cloning, its id is null, and nothing from CommonBO is copied.
		PTTodo todo = new PTTodo();
		todo.setUserId(userId);
		todo.setDeptId(deptId);
		todo.setHeadType(headType);
		todo.setHeadId(headId);
		todo.setTitle(title);
		todo.setUrl(url);
		todo.setParam(param);
		todo.setSubsystem(subsystem);
		todo.setProcInstId(procInstId);
		todo.setProcInstName(procInstName);
		todo.setTaskId(taskId);
		todo.setTaskName(taskName);
		todo.setUperTaskId(uperTaskId);
		todo.setUperTaskName(uperTaskName);
		todo.setSheetId(sheetId);
		todo.setStatu(statu);
		todo.setIsRead(isRead);
		todo.setHasUnreadCounterSign(hasUnreadCounterSign);
		todo.setDraftUserId(draftUserId);
		todo.setDraftDeptId(draftDeptId);
		todo.setDraftDate(draftDate);
		todo.setSendUserId(sendUserId);
		return todo;
	}

	/**
	 * 转换成已办：复制待办的业务和流程字段，创建日期为办理时间
	 * 
	 * @return PTDid
	 */
	public PTDid toPTDid() {
		PTDid did = new PTDid();
		did.setUserId(userId);
		did.setDeptId(deptId);
		did.setHeadType(headType);
		did.setHeadId(headId);
		did.setTitle(title);
		did.setUrl(url);
		did.setParam(param);
		did.setSubsystem(subsystem);
		did.setProcInstId(procInstId);
		did.setProcInstName(procInstName);
		did.setTaskId(taskId);
		did.setTaskName(taskName);
		// uperTaskId, uperTaskName, isRead, hasUnreadCounterSign and draftDeptId have no
		// counterpart in PTDid and are dropped; the PTDid's nextTaskId and nextTaskName stay null.
		did.setSheetId(sheetId);
		did.setDraftUserId(draftUserId);
		did.setDraftDate(draftDate);
		did.setSendUserId(sendUserId);
		// id is left null on the returned PTDid.
		return did;
	}

}
