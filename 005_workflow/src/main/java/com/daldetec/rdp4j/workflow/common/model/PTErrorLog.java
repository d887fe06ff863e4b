/*
 * Carries one workflow error-log record: when it happened, which method, process instance and node
 * were involved, and the message. Unlike the other models here, every field starts null. The
 * minimal constructor sets only id and the full one sets all seven fields. getMid always returns
 * null.
 */
package com.daldetec.rdp4j.workflow.common.model;

import com.daldetec.rdp4j.common.web.vo.CommonBO;

import java.io.Serializable;

/**
 * 错误日志
 * 
 */
public class PTErrorLog extends CommonBO implements Serializable {

	/**
	 * Fixed version id for Java serialization.
	 */
	private static final long serialVersionUID = -805255631027514894L;

	/**
	 * Always returns null.
	 */
	public String getMid() {
		return null;
	}

	/** ID */
	private Long id;
	/** 发生日期 */
	private String logDate;
	/** 方法名称 */
	private String methodName;
	/** 流程名称 */
	private String procInstName;
	/** 流程编号 */
	private String procInstId;
	/** 流程节点名称 */
	private String procNodeName;
	/** 日志信息 */
	private String logMessage;

	// Constructors

	/** default constructor */
	public PTErrorLog() {
	}

	/** minimal constructor */
	public PTErrorLog(Long id) {
		// Only id is set; the other six fields stay null.
		this.id = id;
	}

	/** full constructor */
	public PTErrorLog(Long id, String logDate, String methodName,
			String procInstName, String procInstId, String procNodeName,
			String logMessage) {
		this.id = id;
		this.logDate = logDate;
		this.methodName = methodName;
		this.procInstName = procInstName;
		this.procInstId = procInstId;
		this.procNodeName = procNodeName;
		this.logMessage = logMessage;
	}

	// Property accessors

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The date is kept as a String, so it is stored in whatever format the caller passes, with no
	 * parsing or checking.
	 */
	public String getLogDate() {
		return this.logDate;
	}

	public void setLogDate(String logDate) {
		this.logDate = logDate;
	}

	public String getMethodName() {
		return this.methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getProcInstName() {
		return this.procInstName;
	}

	public void setProcInstName(String procInstName) {
		this.procInstName = procInstName;
	}

	public String getProcInstId() {
		return this.procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getProcNodeName() {
		return this.procNodeName;
	}

	public void setProcNodeName(String procNodeName) {
		this.procNodeName = procNodeName;
	}

	public String getLogMessage() {
		return this.logMessage;
	}

	public void setLogMessage(String logMessage) {
		this.logMessage = logMessage;
	}

}
