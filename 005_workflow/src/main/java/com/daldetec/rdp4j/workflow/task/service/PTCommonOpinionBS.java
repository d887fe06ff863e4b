/*
 * Reads and stores approval opinions through the shared DAO. An opinion is found by the task it
 * belongs to, and saving either inserts or updates it.
 */
package com.daldetec.rdp4j.workflow.task.service;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.workflow.common.model.PTCommonOpinionBO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 审批意见处理
 */
@Service
public class PTCommonOpinionBS {
	@Autowired
	private PublicDao publicDao;

	/**
	 * 根据taskId取得审批意见
	 * @param taskId
	 * @return 审批意见，没有时为null
	 */
	public PTCommonOpinionBO findCommonOpinionByTaskId(String taskId) {
		List<String> params = new ArrayList<String>();
		params.add(taskId);
		// The single positional parameter in the HQL is bound from the one-element list, so the
		// query matches taskId exactly.
		return (PTCommonOpinionBO) publicDao.findSingleResult("from PTCommonOpinionBO o where o.taskId=?", params);
	}

	public void saveOrUpdate(PTCommonOpinionBO commonOpinion) {
		publicDao.saveOrUpdate(commonOpinion);
	}
}
