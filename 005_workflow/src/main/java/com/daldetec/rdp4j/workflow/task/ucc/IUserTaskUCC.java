/*
 * Contract for user task lookups: drafts and done items for one user, plus to-do tasks, historical
 * tasks and ended process instances.
 */
package com.daldetec.rdp4j.workflow.task.ucc;

import com.daldetec.rdp4j.workflow.common.model.PTDid;
import com.daldetec.rdp4j.workflow.common.model.PTDraft;
import com.daldetec.rdp4j.workflow.common.vo.ProcessInstanceVO;
import com.daldetec.rdp4j.workflow.common.vo.TaskVO;

import java.util.List;

/**
 * 用户任务业务
 */
public interface IUserTaskUCC {
	/**
	 * 根据用户Id查找到草稿箱信息
	 * 
	 * @param userId
	 * @return
	 */
	public List<PTDraft> findDrafts(Long userId);

	/**
	 * 查询待办列表
	 * 
	 * @return
	 */
	public List<TaskVO> findTodoTasks();

	/**
	 * 查询历史活动任务（已办任务）列表
	 * 
	 * @return
	 */
	public List<TaskVO> findHistoryActiveTasks();

	/**
	 * Returns the done-item records belonging to the given user id.
	 */
	public List<PTDid> findDidListByUserId(Long userId);

	/**
	 * 查询已结束的流程实例（已结单）
	 * 
	 * @return
	 */
	public List<ProcessInstanceVO> findEndedProcessInstances();
}
