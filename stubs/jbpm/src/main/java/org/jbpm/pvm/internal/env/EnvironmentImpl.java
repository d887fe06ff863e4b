/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.pvm.internal.env;

/**
 * An open environment. The in-memory engine needs no resources per environment (every engine call
 * is complete in itself), so opening and closing one only brackets the caller's work.
 */
public class EnvironmentImpl {

	private boolean open = true;

	public void close() {
		if (!open) {
			throw new IllegalStateException("environment already closed");
		}
		open = false;
	}
}
