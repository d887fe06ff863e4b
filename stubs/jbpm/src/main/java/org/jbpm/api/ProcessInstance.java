/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.api;

/**
 * A started process. Ids are &lt;key&gt;.&lt;n&gt;.
 */
public interface ProcessInstance {

	String getId();

	/** The name of its process definition. */
	String getName();

	String getProcessDefinitionId();

	boolean isEnded();
}
