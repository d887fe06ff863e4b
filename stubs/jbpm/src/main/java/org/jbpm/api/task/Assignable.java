/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.api.task;

/**
 * Something an {@link AssignmentHandler} can assign.
 */
public interface Assignable {

	void addCandidateUser(String userId);
}
