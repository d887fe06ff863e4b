/*
 * Carries the single free-text keyword that the task box search matches against.
 */
package com.daldetec.rdp4j.workflow.task.vo;

/**
 * 任务箱查询条件
 */
public class TaskQueryVO {

	/**
	 * 查询关键字（标题、流程名、环节名、人员、单据号或 YYYY-MM-DD 日期）
	 */
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
