/*
 * Prepares the participant choices for the next workflow step and hands them to the view through
 * the HTTP session. getParticipationList first blanks the three selection attributes, then copies
 * every entry of the map that getNextPerson returns for the bound processDefinitionKey and outCome
 * into the session, so both setters must run before it.
 */
package com.daldetec.rdp4j.workflow.task.action;

import com.daldetec.rdp4j.common.web.action.CommonAction;
import com.daldetec.rdp4j.workflow.task.ucc.WorkflowUtilUCC;

import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 
 * 出口Action
 * 
 */
public class OutComesAction extends CommonAction {

	private String processDefinitionKey;// 流程定义key
	private String outCome;// 出口结果值
	private WorkflowUtilUCC workflowUtilUCC;// utilUCC

	public String getParticipationList() {

		HttpSession session = ServletActionContext.getRequest().getSession();

		// 清空上次的人员选择
		session.setAttribute("deptList", "");
		session.setAttribute("roleList", "");
		session.setAttribute("userList", "");

		// A key in the returned map named deptList, roleList or userList overwrites the blank
		// value set above; any other key is added alongside it and stays in the session after the
		// request.
		Map<String, Object> varMap = workflowUtilUCC.getNextPerson(processDefinitionKey, outCome);

		for (Map.Entry<String, Object> entry : varMap.entrySet()) {
			session.setAttribute(entry.getKey(), entry.getValue());
		}

		return "participationList";
	}

	public void setProcessDefinitionKey(String processDefinitionKey) {
		this.processDefinitionKey = processDefinitionKey;
	}

	public void setOutCome(String outCome) {
		this.outCome = outCome;
	}

	@Autowired
	public void setWorkflowUtilUCC(WorkflowUtilUCC workflowUtilUCC) {
		this.workflowUtilUCC = workflowUtilUCC;
	}

	public String getProcessDefinitionKey() {
		return processDefinitionKey;
	}

	public String getOutCome() {
		return outCome;
	}

	public WorkflowUtilUCC getWorkflowUtilUCC() {
		return workflowUtilUCC;
	}

}
