/*
 * Thin service that forwards done-item queries to PTDidBS, including paged search and lookup of
 * the to-do linked to a done item.
 */
package com.daldetec.rdp4j.workflow.task.ucc;

import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.workflow.common.model.PTDid;
import com.daldetec.rdp4j.workflow.task.service.PTDidBS;
import com.daldetec.rdp4j.workflow.task.vo.TaskQueryVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户已办任务
 * 
 */
@Service
public class PTDidUCC {
	private PTDidBS didBS;

	// 根据作用户Id 查询已办列表
	public List<PTDid> findDidsByUserId(Long userId, String subSystem) {
		return didBS.findDidListByUserId(userId, subSystem);
	}

	@Autowired
	public void setDidBS(PTDidBS didBS) {
		this.didBS = didBS;
	}
	
	public List<PTDid> findDidsByUserId_page(Long userId, String subSystem,
			Paginator paginator, TaskQueryVO taskqueryvo) {
		
		// Arguments go to the service unchanged, so paging and filtering are applied there.
		return didBS.findDidsByUserId_page(userId, subSystem, paginator, taskqueryvo);
		
	}

/**
 * Takes the done-item id as a string and returns whatever string the service reports for the
 * linked to-do.
 */
public String getTodoByDid(String strDidId){
	return didBS.getTodoByDid(strDidId);
}
	
}
