/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.pvm.internal.el;

import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An expression as written in a process definition: literal text in which #{name} stands for the
 * variable of that name. A text that is just one #{name} evaluates to the variable itself (or null);
 * otherwise each #{name} is replaced by the variable as text ("" when unset).
 */
public class Expression {

	/**
	 * Unlike jBPM's EL, #{a.b} here reads a variable named a.b, and ${...} stays text.
	 */
	private static final Pattern REFERENCE = Pattern.compile("#\\{([^}]*)\\}");

	private final String text;

	public Expression(String text) {
		this.text = text;
	}

	/** Evaluates without variables: literal text stays as written. */
	public Object evaluate() {
		return evaluate(Collections.<String, Object>emptyMap());
	}

	public Object evaluate(Map<String, ?> variables) {
		if (text == null) {
			return null;
		}
		Matcher m = REFERENCE.matcher(text);
		if (m.matches()) {
			return variables.get(m.group(1).trim());
		}
		m.reset();
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			Object value = variables.get(m.group(1).trim());
			m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "" : value.toString()));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
