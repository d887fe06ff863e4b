/*
 * Holds a single parent string, which is null until setParent is called; ButtonAction sets it to
 * 1.
 */
package com.daldetec.rdp4j.query.tags;

class Button {
	public Button() {
	}

	private String parent;

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}
}
