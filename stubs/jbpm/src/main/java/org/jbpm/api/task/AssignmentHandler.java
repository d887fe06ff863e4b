/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.api.task;

import org.jbpm.api.model.OpenExecution;

/**
 * Assigns tasks in code. The stand-in declares the type; its process definitions do not name handlers.
 */
public interface AssignmentHandler {

	void assign(Assignable assignable, OpenExecution execution) throws Exception;
}
