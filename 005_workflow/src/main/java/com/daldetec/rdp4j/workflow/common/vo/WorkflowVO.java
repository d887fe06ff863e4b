/*
 * Carries the state of one workflow step between layers: the task id and name, the chosen outcome
 * and the set of outcomes, process definition and instance identifiers, the assignee, the title,
 * several URLs, a result, a draft id, a step, a can-go-back flag and several counts. Every field
 * is public and also has a getter and setter that do nothing but a plain read or write, so both
 * paths reach the same value. String fields start as "", numbers as 0 and the flag as false, so a
 * fresh instance returns no nulls until something sets one.
 */
package com.daldetec.rdp4j.workflow.common.vo;

import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;

import java.util.HashSet;
import java.util.Set;

public class WorkflowVO {

	/**
	 * 线上线下连线的枚举变量
	 */
	public Set<String> outComes = new HashSet();

	/**
	 * 选择的代办人
	 */
	public PTUserBO assign = new PTUserBO();

	/**
	 * 任务id
	 */
	public String taskId = "";

	/**
	 * 任务名称
	 */
	public String taskName = "";

	/**
	 * 流程任务办理互斥参数
	 */
	public String outCome = "";

	/**
	 * 流程定义文件名
	 */
	public String pdFileName = "";

	/**
	 * 流程定义名字
	 */
	public String pdName = "";

	/**
	 * 提交代办人id
	 */
	public String assignId = "";

	/**
	 * 提交代办人名字
	 */
	public String assignName = "";

	/**
	 * 任务标题名称
	 */
	public String title = "";

	/**
	 * 流程定义PDK
	 */
	public String pdk = "";

	/**
	 * 提交时封装任务的待办任务url
	 */
	public String todoUrl = "";

	/**
	 * 提交时封装下一节点的url
	 */
	public String nextTodoUrl = "";

	/**
	 * 提交时封装任务的已办任务url
	 */
	public String didUrl = "";

	/**
	 * 任务url
	 */
	public String url = "";

	public String result = "";

	public String draftId = "";

	public String step = "";

	public String processDefinitionKey = "";

	public String piId = "";

	/**
	 * Its accessors are isCanBackto() and setCanBackto(), so JavaBeans-style tools see a property
	 * named canBackto, while the public field itself is named isCanBackto.
	 */
	public boolean isCanBackto= false;
	
	public int piCount = 0;
	
	public int unfinishCounterSignCount = 0;
	
	public int gsldpsyjCount = 0;
	
	public int cbbmldyjCount = 0;
	
	/*********************************************** getter&&setter ***********************************************/

	public Set<String> getOutComes() {
		return outComes;
	}

	public void setOutComes(Set<String> outComes) {
		this.outComes = outComes;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public PTUserBO getAssign() {
		return assign;
	}

	public void setAssign(PTUserBO assign) {
		this.assign = assign;
	}

	public String getOutCome() {
		return outCome;
	}

	public void setOutCome(String outCome) {
		this.outCome = outCome;
	}

	public String getPdFileName() {
		return pdFileName;
	}

	public void setPdFileName(String pdFileName) {
		this.pdFileName = pdFileName;
	}

	public String getPdName() {
		return pdName;
	}

	public void setPdName(String pdName) {
		this.pdName = pdName;
	}

	public String getAssignId() {
		return assignId;
	}

	public void setAssignId(String assignId) {
		this.assignId = assignId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPdk() {
		return pdk;
	}

	public void setPdk(String pdk) {
		this.pdk = pdk;
	}

	public String getTodoUrl() {
		return todoUrl;
	}

	public void setTodoUrl(String todoUrl) {
		this.todoUrl = todoUrl;
	}

	public String getNextTodoUrl() {
		return nextTodoUrl;
	}

	public void setNextTodoUrl(String nextTodoUrl) {
		this.nextTodoUrl = nextTodoUrl;
	}

	public String getDidUrl() {
		return didUrl;
	}

	public void setDidUrl(String didUrl) {
		this.didUrl = didUrl;
	}

	/**
	 * Returns the stored value unchanged; unlike TaskVO.getUrl, nothing is appended here.
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getDraftId() {
		return draftId;
	}

	public void setDraftId(String draftId) {
		this.draftId = draftId;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public String getAssignName() {
		return assignName;
	}

	public void setAssignName(String assignName) {
		this.assignName = assignName;
	}

	public String getProcessDefinitionKey() {
		return processDefinitionKey;
	}

	public void setProcessDefinitionKey(String processDefinitionKey) {
		this.processDefinitionKey = processDefinitionKey;
	}

	public String getPiId() {
		return piId;
	}

	public void setPiId(String piId) {
		this.piId = piId;
	}

	public boolean isCanBackto() {
		return isCanBackto;
	}

	public void setCanBackto(boolean isCanBackto) {
		this.isCanBackto = isCanBackto;
	}

	public int getPiCount() {
		return piCount;
	}

	public void setPiCount(int piCount) {
		this.piCount = piCount;
	}

	public int getUnfinishCounterSignCount() {
		return unfinishCounterSignCount;
	}

	public void setUnfinishCounterSignCount(int unfinishCounterSignCount) {
		this.unfinishCounterSignCount = unfinishCounterSignCount;
	}

	public int getGsldpsyjCount() {
		return gsldpsyjCount;
	}

	public void setGsldpsyjCount(int gsldpsyjCount) {
		this.gsldpsyjCount = gsldpsyjCount;
	}

	public int getCbbmldyjCount() {
		return cbbmldyjCount;
	}

	public void setCbbmldyjCount(int cbbmldyjCount) {
		this.cbbmldyjCount = cbbmldyjCount;
	}
	
}
