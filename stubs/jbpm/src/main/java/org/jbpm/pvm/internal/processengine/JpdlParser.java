/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.pvm.internal.processengine;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.jbpm.pvm.internal.el.Expression;
import org.jbpm.pvm.internal.model.ActivityImpl;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.jbpm.pvm.internal.model.TransitionImpl;
import org.jbpm.pvm.internal.model.VariableDefinitionImpl;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the process definition XML the project uses (jPDL-like, any namespace):
 * <pre>
 * &lt;process name="..." key="..."&gt;            key defaults to name
 *   &lt;variable name="..." init-expr="..."/&gt;
 *   &lt;start name="..."&gt; &lt;transition to="..."/&gt; &lt;/start&gt;
 *   &lt;task name="..." assignee="#{assignee}"&gt; &lt;transition name="..." to="..."/&gt; ... &lt;/task&gt;
 *   &lt;end name="..."/&gt;
 * &lt;/process&gt;
 * </pre>
 * Layout attributes (g) and &lt;description&gt; are ignored; any other element is refused, so a
 * definition the stand-in cannot run fails at deployment.
 */
class JpdlParser {

	static ProcessDefinitionImpl parse(byte[] xml, String resourceName) {
		Element root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
		} catch (Exception e) {
			throw new IllegalArgumentException(resourceName + ": not readable as XML: " + e.getMessage(), e);
		}
		if (!"process".equals(localName(root))) {
			throw new IllegalArgumentException(resourceName + ": the root element is not <process>");
		}
		String name = attribute(root, "name");
		if (name == null) {
			throw new IllegalArgumentException(resourceName + ": <process> has no name");
		}
		String key = attribute(root, "key");
		ProcessDefinitionImpl pd = new ProcessDefinitionImpl(name, key == null ? name : key);

		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element e = (Element) n;
			String type = localName(e);
			if ("description".equals(type)) {
				continue;
			}
			if ("variable".equals(type)) {
				String variableName = attribute(e, "name");
				if (variableName == null) {
					throw new IllegalArgumentException(resourceName + ": <variable> has no name");
				}
				pd.addVariableDefinition(new VariableDefinitionImpl(variableName, new Expression(attribute(e, "init-expr"))));
				continue;
			}
			// jBPM 4 also runs decision, fork, join and other activity kinds; this stub accepts
			// only start, task and end and refuses the rest at deployment.
			if (!ActivityImpl.START.equals(type) && !ActivityImpl.TASK.equals(type) && !ActivityImpl.END.equals(type)) {
				throw new IllegalArgumentException(resourceName + ": <" + type + "> is not supported by the workflow stand-in");
			}
			String activityName = attribute(e, "name");
			if (activityName == null) {
				if (ActivityImpl.TASK.equals(type)) {
					throw new IllegalArgumentException(resourceName + ": a <task> has no name");
				}
				activityName = type;
			}
			if (pd.getActivity(activityName) != null) {
				throw new IllegalArgumentException(resourceName + ": two activities are named " + activityName);
			}
			String assignee = ActivityImpl.TASK.equals(type) ? attribute(e, "assignee") : null;
			ActivityImpl activity = new ActivityImpl(activityName, type, assignee == null ? null : new Expression(assignee));
			for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
				if (c.getNodeType() != Node.ELEMENT_NODE || "description".equals(localName(c))) {
					continue;
				}
				if (!"transition".equals(localName(c))) {
					throw new IllegalArgumentException(resourceName + ": <" + localName(c) + "> in " + activityName
						+ " is not supported by the workflow stand-in");
				}
				String to = attribute((Element) c, "to");
				if (to == null) {
					throw new IllegalArgumentException(resourceName + ": a transition of " + activityName + " has no 'to'");
				}
				activity.addOutgoingTransition(new TransitionImpl(attribute((Element) c, "name"), to));
			}
			pd.addActivity(activity);
		}

		for (ActivityImpl activity : pd.getActivities()) {
			for (Object o : activity.getOutgoingTransitions()) {
				TransitionImpl t = (TransitionImpl) o;
				ActivityImpl destination = pd.getActivity(t.getDestinationName());
				if (destination == null || ActivityImpl.START.equals(destination.getType())) {
					throw new IllegalArgumentException(resourceName + ": transition from " + activity.getName()
						+ " goes to no task or end named " + t.getDestinationName());
				}
				t.setDestination(destination);
			}
		}
		if (pd.getStartActivityNames().isEmpty()
			|| pd.getActivity(pd.getStartActivityNames().get(0)).getOutgoingTransitions().isEmpty()) {
			throw new IllegalArgumentException(resourceName + ": the process has no <start> with a transition");
		}
		return pd;
	}

	private static String localName(Node n) {
		return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
	}

	/** The attribute's value, or null when it is missing or empty. */
	private static String attribute(Element e, String name) {
		String value = e.getAttribute(name);
		return value == null || value.length() == 0 ? null : value;
	}
}
