/*
 * Task query service. Draft and done-item lookups run HQL through PublicDao, filtered by user id.
 * The to-do, history and ended-instance lists are delegated to WorkflowUtil. publicDao is injected
 * through its setter and wfUtil directly into the field, so both are set once Spring has wired the
 * bean.
 */
package com.daldetec.rdp4j.workflow.task.service.impl;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.workflow.common.model.PTDid;
import com.daldetec.rdp4j.workflow.common.model.PTDraft;
import com.daldetec.rdp4j.workflow.common.util.WorkflowUtil;
import com.daldetec.rdp4j.workflow.common.vo.ProcessInstanceVO;
import com.daldetec.rdp4j.workflow.common.vo.TaskVO;
import com.daldetec.rdp4j.workflow.task.service.IUserTaskBS;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 任务共同服务
 */
@Service
public class UserTaskBSimpl implements IUserTaskBS {
	@Autowired
	private WorkflowUtil wfUtil;
	// 任务持久化对象
	private PublicDao publicDao;

	@Override
	public List<PTDraft> findDrafts(Long userId) {
		// The single list element binds to the positional "?" in the HQL. For example, user id 7
		// returns only drafts whose userId is 7.
		List<Long> params = new ArrayList<Long>();
		params.add(userId);
		return publicDao.find("from PTDraft draft where draft.userId=?", params);
	}

	@Override
	public List<TaskVO> findTodoTasks() {
		// The to-do list takes no user argument, so any filtering is up to WorkflowUtil.
		return wfUtil.findTodoTasks();
	}

	/**
	 * 查询历史活动任务（已办任务）列表
	 */
	public List<TaskVO> findHistoryActiveTasks() {
		return wfUtil.findHistoryActiveTasks();
	}

	/**
	 * 查询已结束的流程实例（已结单）
	 */
	public List<ProcessInstanceVO> findEndedProcessInstances() {
		return wfUtil.findEndedProcessInstances();
	}

	/**
	 * 根据用户Id查询已办列表
	 * 
	 * @param userId
	 * @return
	 */
	public List<PTDid> findDidListByUserId(Long userId) {
		// Same parameter binding as findDrafts, but against PTDid records.
		List<Long> params = new ArrayList<Long>();
		params.add(userId);
		return publicDao.find("from PTDid did where did.userId=?", params);
	}

	public PublicDao getPublicDao() {
		return publicDao;
	}

	@Autowired
	public void setPublicDao(PublicDao publicDao) {
		this.publicDao = publicDao;
	}

}
