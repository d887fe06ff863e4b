/*
 * Describes one workflow task for display: its id, name, outcome, times, a type code and
 * counter-sign counts, on top of the fields inherited from BizDataVO. Process-instance data is not
 * stored here but forwarded to an inner ProcessInstanceVO through the four procInst accessors.
 * getUrl overrides the inherited URL, appending the task id and a to-do or finished marker as
 * query parameters.
 */
package com.daldetec.rdp4j.workflow.common.vo;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class TaskVO extends BizDataVO {

	/**
	 * Starts as an empty instance so the procInst getters and setters work at once. Those
	 * accessors all call into this object, so they need it to be non-null after any call to
	 * setProcInst.
	 */
	private ProcessInstanceVO procInst = new ProcessInstanceVO();

	private String taskId;

	private String taskName;

	private String outcome;

	private Date createTime;

	private Date endTime;

	private int type;

	private int unFinishCounterSignCounr = 0;

	private int finishedCounterSignCounr = 0;

	private String hasUnreadCounterSign = "0";

	/*********************************************** getter&&setter ***********************************************/

	public String getProcInstId() {
		return procInst.getProcInstId();
	}

	public void setProcInstId(String procInstId) {
		procInst.setProcInstId(procInstId);
	}

	public String getProcInstName() {
		return procInst.getProcInstName();
	}

	public void setProcInstName(String procInstName) {
		procInst.setProcInstName(procInstName);
	}

	public Date getProcInstCreateTime() {
		return procInst.getProcInstCreateTime();
	}

	public void setProcInstCreateTime(Date procInstCreateTime) {
		procInst.setProcInstCreateTime(procInstCreateTime);
	}

	public Date getProcInstEndTime() {
		return procInst.getProcInstEndTime();
	}

	public void setProcInstEndTime(Date procInstEndTime) {
		procInst.setProcInstEndTime(procInstEndTime);
	}

	/**
	 * @return taskId
	 */
	public String getTaskId() {
		return taskId;
	}

	/**
	 * @param taskId
	 *            要设置的 taskId
	 */
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	/**
	 * @return taskName
	 */
	public String getTaskName() {
		return taskName;
	}

	/**
	 * @param taskName
	 *            要设置的 taskName
	 */
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	/**
	 * @return outcome
	 */
	public String getOutcome() {
		return outcome;
	}

	/**
	 * @param outcome
	 *            要设置的 outcome
	 */
	public void setOutcome(String outcome) {
		this.outcome = outcome;
	}

	/**
	 * @return createTime
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime
	 *            要设置的 createTime
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return endTime
	 */
	public Date getEndTime() {
		return endTime;
	}

	/**
	 * @param endTime
	 *            要设置的 endTime
	 */
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	/**
	 * 在业务url后追加taskId及待办/已办类型参数
	 */
	@Override
	public String getUrl() {
		// Starts from the inherited URL. An empty or null URL passes through both steps unchanged.
		String url = super.getUrl();
		// The task id is added only once: a URL that already contains "taskId" anywhere is left
		// alone. A URL ending in .do (checked after trimming and ignoring case) gets the parameter
		// joined with ?, and any other URL gets it joined with &, on the assumption that it
		// already has a query string.
		if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(getTaskId()) && url.indexOf("taskId") < 0) {
			if (url.trim().toLowerCase().endsWith(".do")) {
				url = url + "?taskId=" + getTaskId();
			} else {
				url = url + "&taskId=" + getTaskId();
			}
		}
		if (!StringUtils.isEmpty(url) && (getType() == 1 || getType() == 2)) {
			if (url.trim().toLowerCase().endsWith(".do")) {
				url = url + "?workItemType=" + ((type == 2) ? "finished" : "todo");
			} else {
				url = url + "&workItemType=" + ((type == 2) ? "finished" : "todo");
			}
		}
		return url;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ProcessInstanceVO getProcInst() {
		return procInst;
	}

	public void setProcInst(ProcessInstanceVO procInst) {
		this.procInst = procInst;
	}

	public int getUnFinishCounterSignCounr() {
		return unFinishCounterSignCounr;
	}

	public void setUnFinishCounterSignCounr(int unFinishCounterSignCounr) {
		this.unFinishCounterSignCounr = unFinishCounterSignCounr;
	}

	public int getFinishedCounterSignCounr() {
		return finishedCounterSignCounr;
	}

	public void setFinishedCounterSignCounr(int finishedCounterSignCounr) {
		this.finishedCounterSignCounr = finishedCounterSignCounr;
	}

	public String getHasUnreadCounterSign() {
		return hasUnreadCounterSign;
	}

	public void setHasUnreadCounterSign(String hasUnreadCounterSign) {
		this.hasUnreadCounterSign = hasUnreadCounterSign;
	}

}
