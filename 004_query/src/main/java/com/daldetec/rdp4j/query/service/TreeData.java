/*
 * Holds two untyped lists through getters and setters; each list is null until it is set, and each
 * setter keeps the caller's list object rather than a copy.
 */
package com.daldetec.rdp4j.query.service;

import java.util.ArrayList;

class TreeData {
	ArrayList dataList;
	ArrayList onlyDataList;
	public TreeData() {
		
	}
	public ArrayList getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList dataList) {
		this.dataList = dataList;
	}

	public ArrayList getOnlyDataList() {
		return onlyDataList;
	}

	public void setOnlyDataList(ArrayList onlyDataList) {
		this.onlyDataList = onlyDataList;
	}
}
