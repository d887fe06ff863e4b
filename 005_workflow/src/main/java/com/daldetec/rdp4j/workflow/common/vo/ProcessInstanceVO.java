/*
 * Plain holder for one process instance's id, display name, start time and end time. WorkflowUtil
 * fills it from a history record and puts the definition's name in the name field, so two
 * instances of one process show the same name.
 */
package com.daldetec.rdp4j.workflow.common.vo;

import java.util.Date;

/**
 * 流程实例信息
 */
public class ProcessInstanceVO {

	/**
	 * 流程实例Id
	 */
	private String procInstId;

	/**
	 * 流程实例名称（流程定义名称）
	 */
	private String procInstName;

	/**
	 * 流程实例启动时间
	 */
	private Date procInstCreateTime;

	/**
	 * 流程实例结束时间，运行中为null
	 */
	private Date procInstEndTime;

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getProcInstName() {
		return procInstName;
	}

	public void setProcInstName(String procInstName) {
		this.procInstName = procInstName;
	}

	public Date getProcInstCreateTime() {
		return procInstCreateTime;
	}

	public void setProcInstCreateTime(Date procInstCreateTime) {
		this.procInstCreateTime = procInstCreateTime;
	}

	public Date getProcInstEndTime() {
		return procInstEndTime;
	}

	public void setProcInstEndTime(Date procInstEndTime) {
		this.procInstEndTime = procInstEndTime;
	}
}
