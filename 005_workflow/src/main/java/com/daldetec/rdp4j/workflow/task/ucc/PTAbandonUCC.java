/*
 * Thin Spring service that passes abandoned-task queries, plain and paged, straight to
 * PTAbandonBS. It adds no checks of its own.
 */
package com.daldetec.rdp4j.workflow.task.ucc;

import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.workflow.common.model.PTAbandon;
import com.daldetec.rdp4j.workflow.task.service.PTAbandonBS;
import com.daldetec.rdp4j.workflow.task.vo.TaskQueryVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户废弃任务
 * 
 */
@Service
public class PTAbandonUCC {
	private PTAbandonBS abandonBS;

	// 根据作用户Id 查询废弃列表
	public List<PTAbandon> findAbandonsByUserId(Long userId, String subSystem) {
		return abandonBS.findAbandonListByUserId(userId, subSystem);
	}

	@Autowired
	public void setAbandonBS(PTAbandonBS abandonBS) {
		this.abandonBS = abandonBS;
	}

	/**
	 * The paginator and query VO go to the service unchanged, so paging and filter rules live
	 * there.
	 */
	public List<PTAbandon> findMyPTAbandonList_page(Long userTid,
			String subSystem, Paginator paginator, TaskQueryVO taskqueryvo) {

		return abandonBS.findMyPTAbandonList_page(userTid, subSystem, paginator, taskqueryvo);

	}
}
