/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.api.model;

import java.util.List;

/**
 * An activity (start, task or end) of a process definition.
 */
public interface Activity {

	String getName();

	List<Transition> getOutgoingTransitions();
}
