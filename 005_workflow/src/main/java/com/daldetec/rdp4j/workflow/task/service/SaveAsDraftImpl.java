/*
 * Saves a bill's draft record (PTDraft) and keeps at most one draft per headId. It builds the
 * record from the DraftSaveVo, checks for an existing draft with that headId, then inserts a new
 * one or merges the new values onto the existing id, returning that id. On any exception it writes
 * a PTErrorLog row through the same DAO and returns null.
 */
package com.daldetec.rdp4j.workflow.task.service;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.workflow.common.model.PTDraft;
import com.daldetec.rdp4j.workflow.common.model.PTErrorLog;
import com.daldetec.rdp4j.workflow.common.util.DateStringUtil;
import com.daldetec.rdp4j.workflow.common.vo.DraftSaveVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 
 * <p>Description: 保存草稿的实现类</p>
 */
@Repository
public class SaveAsDraftImpl {

	private PublicDao publicDao;
	
	public Long saveAsDraft(DraftSaveVo vo){
		try {
			PTDraft draft = new PTDraft();
			draft.setCreateDate(new Date());
			draft.setDraftDate(vo.getDraftDate());
			draft.setHeadId(vo.getBillId());
			draft.setHeadType(vo.getBillType());
			draft.setSubsystem(vo.getSubSystem());
			draft.setTitle(vo.getTitle());
			draft.setUserId(vo.getUserId());
			// The draft is saved as state "1" on both insert and update.
			draft.setState("1");
			draft.setUrl(vo.getUrl());
			
			List<String> params = new ArrayList<String>();
			params.add(draft.getHeadId());
			List<PTDraft> draftList = publicDao.find("from PTDraft draft where draft.headId=?", params);
			if(!draftList.iterator().hasNext()){
				Long draftId = (Long) publicDao.save(draft);
				return draftId;
			}else{
				// When several drafts share the headId, only the first one returned is updated.
				Long draftId = draftList.iterator().next().getId();
				// Reusing the stored id makes merge overwrite the existing row rather than insert
				// a new one.
				draft.setId(draftId);
				publicDao.getHibernateTemplate().merge(draft);
				return draftId;
			}
		} catch (Exception e) {
			e.printStackTrace();
			PTErrorLog error = new PTErrorLog();
			error.setLogDate(DateStringUtil.getCurrentDateStr());
			error.setLogMessage("ERROR:保存草稿失败，错误信息："+e.getMessage());
			error.setMethodName("com.daldetec.rdp4j.workflow.task.service.saveAsDraft()");
			
			// Uses the same DAO as the failed save, so this logging can also fail and throw to the
			// caller.
			publicDao.save(error);
			return null;
		}
	}

	@Autowired
	public void setPublicDao(PublicDao publicDao) {
		this.publicDao = publicDao;
	}
	
}
