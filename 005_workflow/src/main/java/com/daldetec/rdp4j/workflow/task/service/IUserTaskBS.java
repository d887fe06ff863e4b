/*
 * Declares per-user draft and done-item lookups, plus system-wide lists of open tasks, historical
 * activity tasks and ended process instances, each returned as model or view objects.
 */
package com.daldetec.rdp4j.workflow.task.service;

import com.daldetec.rdp4j.workflow.common.model.PTDid;
import com.daldetec.rdp4j.workflow.common.model.PTDraft;
import com.daldetec.rdp4j.workflow.common.vo.ProcessInstanceVO;
import com.daldetec.rdp4j.workflow.common.vo.TaskVO;

import java.util.List;

public interface IUserTaskBS {
	/**
	 * 根据用户得到草稿箱
	 * @param userID
	 * @return
	 */
	public List<PTDraft> findDrafts(Long userID);

	/**
	 * 根据用户得到已办箱
	 * @param userID
	 * @return
	 */
	public List<PTDid> findDidListByUserId(Long userID);
	
	/**
	 * 系统中所有的待办事宜
	 * @return
	 */
	public List<TaskVO> findTodoTasks();

	/**
	 * 系统中所有的历史节点
	 * @return
	 */
	public List<TaskVO> findHistoryActiveTasks();

	/**
	 * 流程实例
	 * @return
	 */
	public List<ProcessInstanceVO> findEndedProcessInstances();
}
