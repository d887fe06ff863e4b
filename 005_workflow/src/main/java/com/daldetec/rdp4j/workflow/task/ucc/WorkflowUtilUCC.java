/*
 * Single entry point for workflow actions: save or commit drafts, delete drafts, advance a task,
 * query next steps and candidates, and send process messages. Each method only forwards to one
 * injected implementation. Most collaborators arrive through @Autowired setters, while flowProc is
 * injected directly into its public field.
 */
package com.daldetec.rdp4j.workflow.task.ucc;

import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.workflow.common.vo.DraftCommitVo;
import com.daldetec.rdp4j.workflow.common.vo.DraftSaveVo;
import com.daldetec.rdp4j.workflow.task.service.CommitProcImpl;
import com.daldetec.rdp4j.workflow.task.service.DelDraftImpl;
import com.daldetec.rdp4j.workflow.task.service.DraftCommitImpl;
import com.daldetec.rdp4j.workflow.task.service.GetNextPersonImpl;
import com.daldetec.rdp4j.workflow.task.service.GetNextStepImpl;
import com.daldetec.rdp4j.workflow.task.service.SaveAsDraftImpl;
import com.daldetec.rdp4j.workflow.task.service.impl.FlowProcImpl;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WorkflowUtilUCC {

	private SaveAsDraftImpl saveAsDraft;
	private DraftCommitImpl draftCommit;
	private DelDraftImpl delDraft;
	private CommitProcImpl commitProc;
	private GetNextStepImpl getNextStepImpl;
	private GetNextPersonImpl getNextPersonImpl;
	@Autowired
	public FlowProcImpl flowProc;

	/*
	 * 保存草稿，开始流程
	 * 
	 * @return draftId
	 */
	public Long saveAsDraft(DraftSaveVo vo) {
		// Returns the new draft id produced by the draft service.
		return saveAsDraft.saveAsDraft(vo);
	}

	/*
	 * 草稿提交
	 */
	public String draftCommit(DraftCommitVo vo) {
		return draftCommit.draftCommit(vo);
	}

	public String commitProc(Long nextUserId, String nextStep, String todoUrl,
			String didUrl, Long todoId, String endUrl) {
		// Arguments pass straight through: the chosen next user and step, the URLs to use for
		// to-do, done and end records, and the current to-do id.
		return commitProc.commitProc(nextUserId, nextStep, todoUrl, didUrl,
				todoId, endUrl);
	}

	/**
	 * Given a to-do id, returns the set of step names that can follow it.
	 */
	public Set<String> getNextStep(Long todoId) {
		return getNextStepImpl.getNextStep(todoId);
	}

	/**
	 * Overload keyed by process definition key. It returns a list from the service's getNextSetp
	 * method rather than a set.
	 */
	public List<String> getNextStep(String processDefinitionKey) {
		return getNextStepImpl.getNextSetp(processDefinitionKey);
	}

	/*
	 * 获取候选人信息
	 */
	public List<PTUserBO> getNextPerson(Long todoId) {
		// Returns candidate users for the next step of the given to-do.
		return getNextPersonImpl.getNextPerson(todoId);
	}

	/**
	 * Overload that looks up candidates by process definition key and outcome name, returning the
	 * service's map as is.
	 */
	public Map<String, Object> getNextPerson(String processDefinitionKey,
			String outComeName) {
		return getNextPersonImpl.getNextPerson(processDefinitionKey,
				outComeName);
	}

	/*
	 * 添加流程处理的消息
	 */
	public String flowProc(List<Long> acceptUserIdList, Long sendUserId,
			String message, String messageUrl) {
		// Returns "OK" after saving a message for each recipient. It returns "ERROR:添加消息失败" if the
		// list is empty or any save fails.
		return flowProc.flowProc(acceptUserIdList, sendUserId, message,
				messageUrl);
	}

	@Autowired
	public void setSaveAsDraft(SaveAsDraftImpl saveAsDraft) {
		this.saveAsDraft = saveAsDraft;
	}

	@Autowired
	public void setDraftCommit(DraftCommitImpl draftCommit) {
		this.draftCommit = draftCommit;
	}

	@Autowired
	public void setDelDraft(DelDraftImpl delDraft) {
		this.delDraft = delDraft;
	}

	/**
	 * Returns the status string from the draft deletion service for the given head id.
	 */
	public String delDraft(String headId) {
		return delDraft.delDraft(headId);
	}

	@Autowired
	public void setCommitProc(CommitProcImpl commitProc) {
		this.commitProc = commitProc;
	}

	@Autowired
	public void setGetNextStepImpl(GetNextStepImpl getNextStepImpl) {
		this.getNextStepImpl = getNextStepImpl;
	}

	@Autowired
	public void setGetNextPersonImpl(GetNextPersonImpl getNextPersonImpl) {
		this.getNextPersonImpl = getNextPersonImpl;
	}

	public void setFlowProc(FlowProcImpl flowProc) {
		this.flowProc = flowProc;
	}

}
