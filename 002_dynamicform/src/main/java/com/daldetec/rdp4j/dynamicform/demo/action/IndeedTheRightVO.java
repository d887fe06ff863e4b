/*
 * Holds the four fields of the approval demo form, which the demo action binds from parameters
 * prefixed itrVO. urgent is a primitive boolean, so it reads false until it is set.
 */
package com.daldetec.rdp4j.dynamicform.demo.action;

/**
 * 审批处理demo的表单数据
 */
public class IndeedTheRightVO {

	/** 申请人 */
	private String applicant;
	/** 申请事由 */
	private String reason;
	/** 是否加急 */
	private boolean urgent;
	/** 审批意见 */
	private String opinion;

	public String getApplicant() {
		return applicant;
	}

	public void setApplicant(String applicant) {
		this.applicant = applicant;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public boolean isUrgent() {
		return urgent;
	}

	public void setUrgent(boolean urgent) {
		this.urgent = urgent;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}
}
