/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.api.model;

/**
 * An execution as seen from code running inside the process.
 */
public interface OpenExecution {

	Object getVariable(String key);
}
