/*
 * A jBPM assignment handler that adds three candidate users to a task: two fixed names plus
 * process variable "a".
 */
package com.daldetec.rdp4j.workflow.common.util;

import org.jbpm.api.model.OpenExecution;
import org.jbpm.api.task.Assignable;
import org.jbpm.api.task.AssignmentHandler;

public class SwimlaneHandler implements AssignmentHandler{

	public void assign(Assignable assignable, OpenExecution execution)
			throws Exception {
		 assignable.addCandidateUser("动态增加候选人1");
		 assignable.addCandidateUser("动态增加候选人2");
		 // Throws ClassCastException if "a" holds a non-String.
		 assignable.addCandidateUser( (String)execution.getVariable("a") );
	}

}
