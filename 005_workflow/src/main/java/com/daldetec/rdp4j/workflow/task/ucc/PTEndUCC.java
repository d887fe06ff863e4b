/*
 * Thin service over PTEndBS for listing a user's ended tasks, either as a whole or one page at a
 * time with query filters.
 */
package com.daldetec.rdp4j.workflow.task.ucc;

import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.workflow.common.model.PTEnd;
import com.daldetec.rdp4j.workflow.task.service.PTEndBS;
import com.daldetec.rdp4j.workflow.task.vo.TaskQueryVO;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户已结单任务
 * 
 */
@Service
public class PTEndUCC {
	private PTEndBS endBS;

	// 根据作用户Id 查询已结单列表
	public List<PTEnd> findEndsByUserId(Long userId, String subSystem) {
		return endBS.findEndListByUserId(userId, subSystem);
	}

	@Autowired
	public void setEndBS(PTEndBS endBS) {
		this.endBS = endBS;
	}

	/**
	 * The reflection exceptions come from the service and are passed to the caller, not handled
	 * here.
	 */
	public List<PTEnd> findMyPTEndList_page(Long userTid,
			String subSystem, Paginator paginator, TaskQueryVO taskqueryvo) throws IllegalAccessException, InvocationTargetException {
		// Writes a marker line to standard output on every call, in addition to delegating.
		System.out.println("-------------------findMyPTEndList_page------------------------");
		return endBS.findMyPTEndList_page(userTid, subSystem,paginator,taskqueryvo);
	}
}
