/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.pvm.internal.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jbpm.api.model.Activity;
import org.jbpm.api.model.Transition;
import org.jbpm.pvm.internal.el.Expression;

/**
 * A &lt;start&gt;, &lt;task&gt; or &lt;end&gt; with its outgoing transitions in document order.
 */
public class ActivityImpl implements Activity {

	public static final String START = "start";

	public static final String TASK = "task";

	public static final String END = "end";

	private final String name;

	private final String type;

	private final Expression assigneeExpression;

	private final List<Transition> outgoingTransitions = new ArrayList<Transition>();

	public ActivityImpl(String name, String type, Expression assigneeExpression) {
		this.name = name;
		this.type = type;
		this.assigneeExpression = assigneeExpression;
	}

	public String getName() {
		return name;
	}

	/** {@link #START}, {@link #TASK} or {@link #END}. */
	public String getType() {
		return type;
	}

	/** The task's assignee attribute, or null. */
	public Expression getAssigneeExpression() {
		return assigneeExpression;
	}

	public List<Transition> getOutgoingTransitions() {
		return Collections.unmodifiableList(outgoingTransitions);
	}

	public void addOutgoingTransition(TransitionImpl transition) {
		outgoingTransitions.add(transition);
	}

	/**
	 * The transition named outcome; for a null or empty outcome the only transition (if there is
	 * just one) or an unnamed one. Null when there is no such transition.
	 */
	public TransitionImpl findOutgoingTransition(String outcome) {
		if (outcome == null || outcome.length() == 0) {
			if (outgoingTransitions.size() == 1) {
				return (TransitionImpl) outgoingTransitions.get(0);
			}
			for (Transition t : outgoingTransitions) {
				if (t.getName() == null) {
					return (TransitionImpl) t;
				}
			}
			return null;
		}
		for (Transition t : outgoingTransitions) {
			if (outcome.equals(t.getName())) {
				return (TransitionImpl) t;
			}
		}
		return null;
	}
}
