/*
 * Builds one SQL text for inserting, updating or deleting a row of a configured table, using
 * column metadata that XmlService reads for the given bean ID and values taken from the HTTP
 * request. Column names and field types come back as parallel lists, the request parameter named
 * after each column supplies that column's value, and makeSQL returns the statement matching
 * strOpa or an empty string for any other operation.
 */
package com.daldetec.rdp4j.query.service;

import com.daldetec.rdp4j.query.model.Leaf;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.dom4j.DocumentException;
import org.dom4j.Element;

public class FormService {

	public static String makeSQL(String strOpa, String strBeanID, HttpServletRequest request) {
		XmlService xmlservice = new XmlService();
		List<Leaf> elemList = new ArrayList<Leaf>();
		// 参加组成字段名
		List listColumnID = new ArrayList();
		List listDescription = new ArrayList();
		List listColumn = new ArrayList();
		List listInputType = new ArrayList();
		List listConditionField = new ArrayList();
		List listFieldType = new ArrayList();
		List listDefaultValue = new ArrayList();

		// 根据包名取得子列
		listColumnID = xmlservice.getColumnNodeListByID(strBeanID, "ColumnID");
		listDescription = xmlservice.getColumnNodeListByID(strBeanID, "Description");
		listColumn = xmlservice.getColumnNodeListByID(strBeanID, "columnname");
		listInputType = xmlservice.getColumnNodeListByID(strBeanID, "InputType");
		listConditionField = xmlservice.getColumnNodeListByID(strBeanID, "ConditionField");
		listFieldType = xmlservice.getColumnNodeListByID(strBeanID, "FieldType");
		// 初始值
		listDefaultValue = xmlservice.getColumnNodeListByID(strBeanID, "DefaultValue");

		Element root = null;
		try {
			root = xmlservice.getRootElementByID(strBeanID);
		} catch (DocumentException e) {
			e.printStackTrace();
		}

		xmlservice.getElementList(root, elemList);
		XmlService.getListString(elemList);

		String strTableName = xmlservice.getTableNameByID(strBeanID);
		
		String strKey = request.getParameter("key");
		String strKeyValue = "";
		// The key column is named by the key request parameter and is accepted only if it is one
		// of the configured column names; otherwise strKey and strKeyValue stay empty and go into
		// the where clauses as they are.
		if(strKey == null || !listColumn.contains(strKey))
		{
			strKey = "";
		}
		else
		{
			strKeyValue = escapeSql(request.getParameter(strKey));
		}
		
		String[] strValue = new String[listColumn.size()];
		// ------------------拼接数据库操作所需的 SQL -------------------------------
		String strFileds1 = "(";     //向数据库传入的字段
		String strstrValues1 = "(";  //向数据库传入字段的值
		String strSetFiledsValues = " set ";  //更新数据的字段及其值
		
		// Relies on listFieldType lining up with listColumn index by index; a missing parameter
		// becomes an empty string, and single quotes are doubled, so O'Neil is written as
		// 'O''Neil'.
		for (int i = 0; i < listColumn.size(); i++) {
			String strFiled = (String) listColumn.get(i);
			strValue[i]=escapeSql(request.getParameter(strFiled));
			
			// The last column omits the trailing comma, so columns NAME and then BIRTH of type
			// TIMESTAMP give set NAME = 'v1', BIRTH = to_timestamp('v2','YYYY-MM-DD').
			if (i == listColumn.size() - 1) {
				if ("TIMESTAMP".equals(listFieldType.get(i))) {
					strSetFiledsValues = strSetFiledsValues  + " " + strFiled + " = to_timestamp('" + strValue[i] + "','YYYY-MM-DD')  ";
				} else {
					strSetFiledsValues = strSetFiledsValues  + " " + strFiled + " = '" + strValue[i] + "' ";
				}
				
			} else {
				if ("TIMESTAMP".equals(listFieldType.get(i))) {
					strSetFiledsValues = strSetFiledsValues  + " " + strFiled + " = to_timestamp('" + strValue[i] + "','YYYY-MM-DD') , ";
				} else {
					strSetFiledsValues = strSetFiledsValues  + " " + strFiled + " = '" + strValue[i] + "' ," ;
				}
				
			}
			
			// The first column is written bare and every later one with a leading comma, giving
			// (NAME,BIRTH).
			if (i == 0) {
				strFileds1 = strFileds1 + strFiled;
			} else if (i != listColumn.size()) {
				strFileds1 = strFileds1 + "," + strFiled;
			} else {
				strFileds1 = strFileds1 + strFiled;
			}
		}
		strFileds1 = strFileds1 + ")";
		
		// Mirrors the column list: values in the same order, TIMESTAMP ones wrapped in
		// to_timestamp with a YYYY-MM-DD pattern, the rest in single quotes.
		for (int i = 0; i < strValue.length; i++) {
			if (i == 0) {
				if ("TIMESTAMP".equals(listFieldType.get(i))) {
					strstrValues1 =strstrValues1 + " to_timestamp('" + strValue[i] + "','YYYY-MM-DD') ";
				} else {
					strstrValues1 =strstrValues1 + "'" + strValue[i] + "'";
				}

			} else if (i != listColumn.size()) {

				if ("TIMESTAMP".equals(listFieldType.get(i))) {
					strstrValues1 =strstrValues1 + ", to_timestamp('" + strValue[i] + "','YYYY-MM-DD') ";
				} else {
					strstrValues1 =strstrValues1 + ",'" + strValue[i] + "'";
				}

			} else {
				if ("TIMESTAMP".equals(listFieldType.get(i))) {
					strstrValues1 =strstrValues1 + " to_timestamp('" + strValue[i] + "','YYYY-MM-DD') ";
				} else {
					strstrValues1 =strstrValues1 + "'" + strValue[i] + "'";
				}
			}
		}
		strstrValues1 =strstrValues1 + ")";
		// -------------------------------
		
		String strSQL_insert = "insert into " + strTableName + " " + strFileds1 + " values " + strstrValues1;
		// Update and delete match on equality of the key column with the quoted key value.
		String strSQL_update = "update " + strTableName + " " + strSetFiledsValues + " where " + strKey +" = '"+strKeyValue +"'";
		String strSQL_Delete = "delete from " + strTableName + " where " + strKey +" = '"+strKeyValue+"'";
		
		String strReturn = "";

		// strOpa must not be null, since equals is called on it, and matching is case-sensitive.
		if (strOpa.equals("insert")) {
			strReturn = strSQL_insert;
		}  else if (strOpa.equals("update")) {
			strReturn = strSQL_update;
		}  else if (strOpa.equals("delete")) {
			strReturn = strSQL_Delete;
		}
		return strReturn;
	}

	// 转义SQL字符串常量中的单引号，未提交的值为空串
	private static String escapeSql(String value) {
		// Turns null into an empty string and doubles each single quote so the value stays inside
		// its quoted SQL literal.
		return value == null ? "" : value.replace("'", "''");
	}

}
