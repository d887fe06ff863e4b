/*
 * Soft-deletes a draft by setting state "0" on the row whose headId matches, reporting the outcome
 * as a string instead of throwing.
 */
package com.daldetec.rdp4j.workflow.task.service;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.workflow.common.model.PTDraft;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DelDraftImpl {
	private PublicDao publicDao;

	/**
	 * 删除草稿
	 * @param headId 草稿OID
	 * @return
	 */
	public String delDraft(String headId) {
		// Any exception from the lookup, the state change or the update is printed and turned into
		// a message beginning with "ERROR:"; success returns "OK".
		try {
			//接收查询条件参数
			List<String> params = new ArrayList<String>();
			//查询条件参数放入到list中
			params.add(headId);
			//定义传入的头id的草稿对象
			PTDraft draft = (PTDraft) this.publicDao.findSingleResult(
					"from PTDraft draft where draft.headId=?", params);
			//将状态0: 无效 ，1：有效
			draft.setState("0");
			//更新到数据库中
			this.publicDao.update(draft);
			return "OK";
		} catch (Exception e) {
			e.printStackTrace();
			return "ERROR:删除草稿失败。错误信息：" + e.getMessage();
		}
	}

	/**
	 * 设置通用的DAO对象
	 * @param publicDao
	 */
	@Autowired
	public void setPublicDao(PublicDao publicDao) {
		this.publicDao = publicDao;
	}
}
