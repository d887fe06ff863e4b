/*
 * Serves reference-basis records by passing calls through to the injected IAccordingService and,
 * for workflow searches, turning the service's PTEnd rows into CommonAccording objects. Three of
 * the four workflow searches end in queryEAMWorkflow, which merges finished workflow ends with
 * message rows and drops message rows whose process instance is already listed; queryOAWorkflow
 * answers on its own.
 */
package com.daldetec.rdp4j.common.util.ucc.impl;

import com.daldetec.rdp4j.common.model.orm.bo.CommonAccording;
import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.common.util.service.IAccordingService;
import com.daldetec.rdp4j.common.util.ucc.IAccordingUCC;
import com.daldetec.rdp4j.workflow.common.model.PTEnd;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccordingUCCImpl implements IAccordingUCC{
	/**
	 * Field injection fills this; the setter below lets it be set by hand.
	 */
	@Autowired
	IAccordingService accordingService;

	@Override
	public void saveAccording(List<CommonAccording> ca) {
		// A null list throws NullPointerException here; null entries inside the list are skipped.
		for(CommonAccording commonAccording:ca){
			if(commonAccording!=null){
				accordingService.saveAccording(commonAccording);
			}
		}
	}
	
	@Override
	public void updateAccording(String[] id, String bdid) {
		// Makes one service call per id, all with the same bdid, so an empty array does nothing.
		for(String string:id){
			accordingService.updateAccording(string, bdid);
		}
	}

	@Override
	public void delAccording(String[] bodyId) {
		// Passes the whole array in a single call, unlike updateAccording.
		accordingService.delAccording(bodyId);
	}

	@Override
	public List<CommonAccording> query4View(String bdid, String fenlei) {
		return accordingService.findByBdId(bdid, fenlei);
	}

	public IAccordingService getAccordingService() {
		return accordingService;
	}

	public void setAccordingService(IAccordingService accordingService) {
		this.accordingService = accordingService;
	}

	/*
	 * 请求可以作为依据的流程
	 */
	@Override
	public List<CommonAccording> queryWorkflow(String condition, IUser user, boolean includeDirectTask, String ywlx, Paginator paginator) {
		// ywlx is not used; the user's tid is passed as the user id, so the result equals
		// eam1queryWorkflow for the same arguments.
		return queryEAMWorkflow(condition, user.getUserTid(), includeDirectTask, paginator);
	}
	
	@Override
	public List<CommonAccording> queryOAWorkflow(String condition, IUser user, String ywlx, String beginnum, String endnum) {
		// Returns a new empty list whatever the arguments are.
		return new ArrayList<CommonAccording>();
	}

	@Override
	public List<CommonAccording> eam1queryWorkflow(String condition, IUser user, boolean includeDirectTask, Paginator paginator) {

		//经由EAM查询已归档流程及待办工作
		return queryEAMWorkflow(condition, user.getUserTid(), includeDirectTask, paginator);
	}
	
	public List<CommonAccording> queryEAMWorkflow(String condition, Long userid,
			boolean includeDirectTask, Paginator paginator) {
		List<CommonAccording> objs=new ArrayList<CommonAccording>();
		// Asks for rows 0 to Integer.MAX_VALUE and does not pass the paginator on, so all matches
		// come back in one list.
		List<PTEnd> list=accordingService.findPagedEndsBy(userid, null,0, Integer.MAX_VALUE,condition, null, includeDirectTask);
		if(list!=null){
			for(int i=0;i<list.size();i++){
				PTEnd end=list.get(i);
				CommonAccording obj=new CommonAccording();
				obj.setLcid(end.getProcInstId());
				obj.setBh(end.getSheetId());
				obj.setBt(end.getTitle());
				// A null draft user id stays null instead of becoming the string "null".
				obj.setNgr(end.getDraftUserId()==null?null:end.getDraftUserId().toString());
				obj.setNgrq(end.getDraftDate());
				obj.setLcmc(end.getHeadType());
				// For example, url "/a/view", id 5 and param "x=1" give "/a/view?id=5&x=1"; with a
				// null param the result ends at "?id=5".
				String url = end.getUrl()+"?id="+end.getId();
				if(end.getParam()!=null){
					url = url+"&"+end.getParam();
				}
				obj.setUrl(url);
				obj.setTbdid(end.getHeadId());
				obj.setSource("EAM");
				objs.add(obj);
			}
		}
		
		// Message rows are merged only when direct tasks are excluded.
		if(!includeDirectTask){
			List<PTEnd> mesgList=accordingService.findPTMessage(userid,null, 0, Integer.MAX_VALUE,condition, null);
			if(mesgList!=null){
				for(int i=0;i<mesgList.size();i++){
					PTEnd end=mesgList.get(i);
					boolean exist=false;
					// Compares against everything in objs, including message rows added earlier in
					// this loop, so repeated process instances among the messages are also added
					// once.
					for(int m=0;m<objs.size();m++){
						CommonAccording obj=objs.get(m);
						// A message row with a null process instance id never matches, so it is
						// always added.
						if(end.getProcInstId()!=null && end.getProcInstId().equals(obj.getLcid())){
							exist=true;
						}
					}
					if(!exist){
						CommonAccording obj=new CommonAccording();
						obj.setLcid(end.getProcInstId());
						obj.setBh(end.getSheetId());
						obj.setBt(end.getTitle());
						obj.setNgr(end.getDraftUserId()==null?null:end.getDraftUserId().toString());
						obj.setNgrq(end.getDraftDate());
						obj.setLcmc(end.getHeadType());
						String url = end.getUrl()+"?id="+end.getId();
						if(end.getParam()!=null){
							url = url+"&"+end.getParam();
						}
						obj.setUrl(url);
						obj.setTbdid(end.getHeadId());
						obj.setSource("EAM");
						objs.add(obj);
					}
				}
			}
		}
		// Never returns null; when the service finds nothing, the list is empty.
		return objs;
	}
}
