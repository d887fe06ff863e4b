/*
 * Stores result rows as a linked list of maps and reads single string fields by row index.
 */
package com.daldetec.rdp4j.query.model;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;

public class DBSet extends LinkedList {

	public Map mapData = new Hashtable();

	public String getValue(int iRow,String strFieldName)
	{
		return getValue(iRow,strFieldName,true);
	}

		public String getValue(int iRow,String strFieldName,boolean bIsTrim)
	{
		String strValue = "";
		// A row index past the end gives "", while a key missing from the row gives null. The
		// field name is lowercased first, so "NAME" finds the key "name".
		if(iRow>=this.size()){
				return strValue;
		}
		strValue = (String)((Map)this.get(iRow)).get(strFieldName.toLowerCase());
		if(bIsTrim==true && strValue != null){
			strValue = strValue.trim();
		}
		return strValue;
	}


}
