/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.api.model;

/**
 * A transition between two activities; its name is the outcome that takes it.
 */
public interface Transition {

	String getName();

	Activity getDestination();
}
