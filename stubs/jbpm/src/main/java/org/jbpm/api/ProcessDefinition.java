/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.api;

/**
 * A deployed process definition. Ids are &lt;key&gt;-&lt;version&gt;; versions count from 1 per key.
 */
public interface ProcessDefinition {

	String getId();

	String getName();

	String getKey();

	int getVersion();

	String getDeploymentId();
}
