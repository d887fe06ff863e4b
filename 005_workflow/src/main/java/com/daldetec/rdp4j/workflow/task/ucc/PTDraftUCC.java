/*
 * Forwards a user's draft lookup, narrowed by subsystem, to PTDraftBS without adding checks.
 */
package com.daldetec.rdp4j.workflow.task.ucc;

import com.daldetec.rdp4j.workflow.common.model.PTDraft;
import com.daldetec.rdp4j.workflow.task.service.PTDraftBS;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户草稿任务
 * 
 */
@Service
public class PTDraftUCC {
	private PTDraftBS draftBS;

	// 根据作用户Id 查询草稿列表
	public List<PTDraft> findDraftsByUserId(Long userId, String subSystem) {
		return draftBS.findDraftsByUserId(userId, subSystem);
	}

	@Autowired
	public void setDraftBS(PTDraftBS draftBS) {
		this.draftBS = draftBS;
	}

}
