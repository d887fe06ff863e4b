/*
 * Describes one table by name, key column name and column list; name and key start as empty
 * strings while the column list starts null, and the fields are public alongside their accessors.
 */
package com.daldetec.rdp4j.query.model;

import java.util.List;

public class TableObj {

	public String strTableName = "";
	public String strKey = "";
	public List<Column> columns; // 字段列

	public static void main(String[] args) {

	}

	public List<Column> getColumns() {
		return columns;
	}

	public void setColumns(List<Column> columns) {
		this.columns = columns;
	}

	public String getStrKey() {
		return strKey;
	}

	public void setStrKey(String strKey) {
		this.strKey = strKey;
	}

	public String getStrTableName() {
		return strTableName;
	}

	public void setStrTableName(String strTableName) {
		this.strTableName = strTableName;
	}

}
