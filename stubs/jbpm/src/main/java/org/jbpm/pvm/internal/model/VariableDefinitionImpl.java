/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.pvm.internal.model;

import org.jbpm.pvm.internal.el.Expression;

/**
 * A process-level &lt;variable name="..." init-expr="..."/&gt;; each new process instance starts with
 * the variable set to its evaluated init-expr.
 */
public class VariableDefinitionImpl {

	private final String name;

	private final Expression initExpression;

	public VariableDefinitionImpl(String name, Expression initExpression) {
		this.name = name;
		this.initExpression = initExpression;
	}

	public String getName() {
		return name;
	}

	public Expression getInitExpression() {
		return initExpression;
	}
}
