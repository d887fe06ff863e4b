/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.api;

import java.io.InputStream;

/**
 * A deployment being put together. Every resource is read as one process definition.
 */
public interface NewDeployment {

	NewDeployment setName(String name);

	/** Adds a resource found on the classpath; fails if there is none of that name. */
	NewDeployment addResourceFromClasspath(String resourceName);

	/** Adds a resource read fully from the stream (the stream is not closed). */
	NewDeployment addResourceFromInputStream(String resourceName, InputStream inputStream);

	/** Parses and deploys the resources; returns the new deployment id (a number as text). */
	String deploy();
}
