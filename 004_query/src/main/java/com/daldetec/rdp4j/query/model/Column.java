/*
 * Holds the descriptive settings of one query column as plain strings, with no parsing or
 * checking. The fields are package-private, so code in the same package can read and write them
 * directly as well as through the accessors.
 */
package com.daldetec.rdp4j.query.model;

public class Column {
	String columnid;
	String description;
	String columnname;
	String inputype;
	String conditionfield;
	String fieldtype;
	String defaultvalue;
	String vdisp;
	String vmode;
	String vtype;
	String vmemo;
	/**
	 * Sets only the id and the name. Every other field stays null until its setter runs.
	 */
	public Column(String columnid, String columnname) {
		this.columnid = columnid;
		this.columnname = columnname;
	}
	/**
	 * Leaves every field null, for callers that fill the bean through the setters.
	 */
	public Column() {
	}
	public String getVmemo() {
		return vmemo;
	}
	public void setVmemo(String vmemo) {
		this.vmemo = vmemo;
	}
	public String getColumnid() {
		return columnid;
	}
	public void setColumnid(String columnid) {
		this.columnid = columnid;
	}
	public String getColumnname() {
		return columnname;
	}
	public void setColumnname(String columnname) {
		this.columnname = columnname;
	}
	public String getConditionfield() {
		return conditionfield;
	}
	public void setConditionfield(String conditionfield) {
		this.conditionfield = conditionfield;
	}
	public String getDefaultvalue() {
		return defaultvalue;
	}
	public void setDefaultvalue(String defaultvalue) {
		this.defaultvalue = defaultvalue;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getFieldtype() {
		return fieldtype;
	}
	public void setFieldtype(String fieldtype) {
		this.fieldtype = fieldtype;
	}
	public String getInputype() {
		return inputype;
	}
	public void setInputype(String inputype) {
		this.inputype = inputype;
	}
	public String getVdisp() {
		return vdisp;
	}
	public void setVdisp(String vdisp) {
		this.vdisp = vdisp;
	}
	public String getVmode() {
		return vmode;
	}
	public void setVmode(String vmode) {
		this.vmode = vmode;
	}
	public String getVtype() {
		return vtype;
	}
	public void setVtype(String vtype) {
		this.vtype = vtype;
	}

}
