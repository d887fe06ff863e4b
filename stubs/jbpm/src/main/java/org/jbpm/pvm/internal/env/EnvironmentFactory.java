/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.pvm.internal.env;

/**
 * Opens environments; the engine built by org.jbpm.api.Configuration is one.
 */
public interface EnvironmentFactory {

	EnvironmentImpl openEnvironment();
}
