/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.api;

import org.jbpm.pvm.internal.processengine.ProcessEngineImpl;

/**
 * Builds a process engine. Each call gives a new, empty in-memory engine.
 */
public class Configuration {

	/**
	 * This stub reads no jbpm.cfg.xml and keeps nothing in a database, unlike jBPM 4.
	 */
	public ProcessEngine buildProcessEngine() {
		return new ProcessEngineImpl();
	}
}
