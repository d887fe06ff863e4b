/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.pvm.internal.model;

import org.jbpm.api.model.Activity;
import org.jbpm.api.model.Transition;

/**
 * A &lt;transition name="..." to="..."/&gt;.
 */
public class TransitionImpl implements Transition {

	private final String name;

	private final String destinationName;

	private ActivityImpl destination;

	public TransitionImpl(String name, String destinationName) {
		this.name = name;
		this.destinationName = destinationName;
	}

	public String getName() {
		return name;
	}

	public Activity getDestination() {
		return destination;
	}

	public ActivityImpl getDestinationImpl() {
		return destination;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestination(ActivityImpl destination) {
		this.destination = destination;
	}
}
