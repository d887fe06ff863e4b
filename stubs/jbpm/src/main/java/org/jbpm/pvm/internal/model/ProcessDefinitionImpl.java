/*
 * Stand-in for jBPM 4, written for this project from the project's own calls; not the jBPM library.
 * Only the members the project uses, backed by the in-memory engine in
 * org.jbpm.pvm.internal.processengine.ProcessEngineImpl.
 */
package org.jbpm.pvm.internal.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jbpm.api.ProcessDefinition;

/**
 * A parsed process definition; id, version and deployment are set when it is deployed.
 */
public class ProcessDefinitionImpl implements ProcessDefinition {

	private String id;

	private final String name;

	private final String key;

	private int version;

	private String deploymentId;

	private final Map<String, ActivityImpl> activities = new LinkedHashMap<String, ActivityImpl>();

	private final List<VariableDefinitionImpl> variableDefinitions = new ArrayList<VariableDefinitionImpl>();

	public ProcessDefinitionImpl(String name, String key) {
		this.name = name;
		this.key = key;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getKey() {
		return key;
	}

	public int getVersion() {
		return version;
	}

	public String getDeploymentId() {
		return deploymentId;
	}

	public void deployed(String deploymentId, int version) {
		this.deploymentId = deploymentId;
		this.version = version;
		this.id = key + "-" + version;
	}

	/** The activity of that name, or null. */
	public ActivityImpl getActivity(String activityName) {
		return activities.get(activityName);
	}

	public Collection<ActivityImpl> getActivities() {
		return Collections.unmodifiableCollection(activities.values());
	}

	public void addActivity(ActivityImpl activity) {
		activities.put(activity.getName(), activity);
	}

	public List<VariableDefinitionImpl> getVariableDefinitions() {
		return Collections.unmodifiableList(variableDefinitions);
	}

	public void addVariableDefinition(VariableDefinitionImpl variableDefinition) {
		variableDefinitions.add(variableDefinition);
	}

	public List<String> getStartActivityNames() {
		List<String> names = new ArrayList<String>();
		for (ActivityImpl a : activities.values()) {
			if (ActivityImpl.START.equals(a.getType())) {
				names.add(a.getName());
			}
		}
		return names;
	}
}
