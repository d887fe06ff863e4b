/*
 * Serves a configurable query screen: on form load it finds the query configuration file whose
 * base name matches the QUERYID request parameter, runs the first page through QueryService and
 * stores the rows and total count in the "queryForm" field. The paging event recomputes the page
 * number from the grid's "start" offset and, when a search was submitted, rebuilds each condition
 * from request values before querying again. The getter methods each deserialize test.xml and turn
 * the "test" definition into JSON or script text for the client: column model, search fields,
 * toolbar commands, page size, row actions and the row-select function. defaultAction passes the
 * posted record and command to the inherited action handling, then refreshes the store. The only
 * per-request state kept on the instance is queryid, which initData, onPaging and defaultAction
 * each reset from QUERYID.
 */
package com.daldetec.rdp4j.query.action;

import com.ec.module.define.Bean;
import com.ec.module.define.Event;
import com.ec.module.define.Init;
import com.ec.module.define.Module;
import com.daldetec.rdp4j.common.exception.BizException;
import com.daldetec.rdp4j.query.model.ColumnConfig;
import com.daldetec.rdp4j.query.model.ConditionConfig;
import com.daldetec.rdp4j.query.model.QueryConfig;
import com.daldetec.rdp4j.query.model.QueryParameter;
import com.daldetec.rdp4j.query.model.QueryResultForm;
import com.daldetec.rdp4j.query.model.RowActionConfig;
import com.daldetec.rdp4j.query.service.QueryDefinitions;
import com.daldetec.rdp4j.query.service.QueryLoaderListener;
import com.daldetec.rdp4j.query.service.QuerySerializerXml;
import com.daldetec.rdp4j.query.service.QueryService;
import com.daldetec.rdp4j.query.service.XmlService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

 /**
  * Registered as the module at path /queryForm.
  */
 @Module(cache = true, path = "/queryForm", html = "") 
public class QueryForm extends AbstractAuthModule{
	private static final Log logger = LogFactory.getLog(QueryForm.class);

	/**
	 * Holds the QUERYID of the current request; each entry point reads it afresh rather than
	 * relying on an earlier call.
	 */
	String queryid = null;

	/**
	 * Injected bean named "QueryService"; it looks up definitions and runs the queries.
	 */
	@Bean(name = "QueryService", cache = true)
	private QueryService service;

	/**
	 * Runs on form initialisation and fills the "queryForm" field with page 1, applying each
	 * condition's default value.
	 */
	@Init(type = "form")
	public void initData() throws BizException {
		queryid = getParameter("QUERYID");

		QueryParameter para = new QueryParameter();
		para.setUseDefaultValue(true);
		boolean isExist = false;
		// The list is the static one held by QueryLoaderListener; only the first file whose name
		// matches is registered.
		List fileList = QueryLoaderListener.fileList;
		for (int i = 0; i < fileList.size(); i++) {
			String configFile = fileList.get(i).toString();
			// The file name is the text after the last backslash or slash minus its final four
			// characters, so "conf\\query\\Orders.xml" yields "Orders".
			String fileName = configFile.substring(Math.max(configFile.lastIndexOf("\\"), configFile.lastIndexOf("/")) + 1, configFile.length() - 4);
			// The match ignores case, so QUERYID=orders selects Orders.xml.
			if (!fileName.toLowerCase().equals(queryid.toLowerCase()))
				continue;
			try {
				// A load failure is only printed; the loop still marks the file as found, and a
				// definition that then fails to resolve is handled by the null check below.
				QueryDefinitions.addConfigFile(configFile, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isExist = true;
			break;
		}
		if (isExist) {
			QueryConfig config = service.getECQueryByDefid(this.queryid);
			// A missing definition is only logged, and nothing is shown, as in onPaging.
			if (config == null) {
				logger.debug("查询没有定义");
				return;
			}
			para.setCurPageNumber(new Integer(1));
			QueryResultForm result = service.getQueryResult(true, this.queryid, para, "");
			List value = result.getShowResult();
			// The rows go out wrapped with the total row count, so the client grid can page over
			// the whole result.
			PageListData data = new PageListData();
			data.setList(value);
			data.setTotalCount(result.getRowCount());
			setFieldValue("queryForm", data);
			// The form title is set only when the definition has a non-blank description.
			if (StringUtils.isNotBlank(config.getDescription()))
				setRequestAttribute("formTitle", config.getDescription());
		} else {
			logger.debug("请求链接中的QUERYID，没有查询定义");
		}
	}

	/**
	 * Fired by the grid's paging requests against the "queryForm" field; unlike initData it
	 * expects the definition to be registered already.
	 */
	@Event(name = "paging", target = "self", field = "queryForm", ref = "")
	public void onPaging() throws BizException {
		this.queryid = getParameter("QUERYID");
		QueryParameter para = new QueryParameter();
		QueryConfig config = service.getECQueryByDefid(this.queryid);
		if (config == null) {
			logger.debug("查询没有定义");
			return;
		}
		int begin = getIntParameter("start", 0);
		// pageRows must parse as an integer or parseInt throws NumberFormatException.
		int rowsInPage = Integer.parseInt(config.getPageRows());
		// The zero-based row offset becomes a one-based page number, e.g. start=20 with 10 rows
		// per page gives 20/10+1 = 3, and start=25 also gives 3 through integer division.
		para.setCurPageNumber(new Integer(begin / rowsInPage).intValue() + 1);
		// Any value of fromsearch, even an empty one, means the search form was submitted.
		String fromsearch = getParameter("fromsearch");
		if (fromsearch != null) {
			// Each condition of the definition is rebuilt from the request parameter named by its
			// condition id.
			Hashtable conditions = config.getConditionTable();
			Iterator it = conditions.keySet().iterator();
			while (it.hasNext()) {
				Integer key = (Integer) it.next();
				ConditionConfig cond = (ConditionConfig) conditions.get(key);
				Integer condId = cond.getConditionID();
				String showControlstr = cond.getShowControl();

				if (showControlstr == null || showControlstr.equals("")) {
					showControlstr = "111111";
				}
				ConditionConfig con = new ConditionConfig();
				String[] condParts = new String[6];
				condParts[1] = cond.getColumnName();
				condParts[2] = cond.getOperator();
				// The input type is trimmed before the comparisons below, so " checkbox " still
				// counts as a checkbox.
				cond.setInputType(cond.getInputType() == null ? null : cond.getInputType().trim());
				// Every checked value is joined in request order inside parentheses, e.g. values a
				// and b give "(a,b)"; with nothing checked the query value stays null.
				if (cond.getInputType().toLowerCase().equals("checkbox")) {
					String[] values = getParameterValues(condId.toString());
					String checkedValues = null;
					if (values != null) {
						for (int i = 0; i < values.length; i++)
							if (checkedValues == null) {
								checkedValues = values[i];
							} else {
								checkedValues = checkedValues + "," + values[i];
							}
					}
					if (checkedValues != null) {
						condParts[3] = "(" + checkedValues + ")";
						con.setCheckValues(values);
					}
				} else if ((cond.getInputType().toLowerCase().equals("text")) || (cond.getInputType().toLowerCase().equals("radio")) || (cond.getInputType().toLowerCase().equals("inputwithselect"))) {
					condParts[3] = getParameter(condId.toString());
				} else if (cond.getInputType().equalsIgnoreCase("date")) {
					condParts[3] = getParameter(condId.toString());
				} else {
					condParts[3] = getParameter(condId.toString());
				}
				condParts[4] = cond.getRightBracket();
				condParts[5] = cond.getLogicOperator();
				con.setLeftBracket(condParts[0]);
				con.setColumnName(condParts[1]);
				con.setOperator(condParts[2]);
				con.setQueryValue(condParts[3]);
				con.setRightBracket(condParts[4]);
				con.setLogicOperator(condParts[5]);
				con.setConditionID(condId);
				// The rebuilt conditions are keyed by condition id, the same key the definition's
				// condition table uses.
				para.getParameterTable().put(condId, con);
			}
			// With a search submitted, the request values replace the definition's default values.
			para.setUseDefaultValue(false);
		} else {
			para.setUseDefaultValue(true);
		}
		QueryResultForm result = service.getQueryResult(true, this.queryid, para, "");
		List value = result.getShowResult();
		PageListData data = new PageListData();
		data.setList(value);
		data.setTotalCount(result.getRowCount());
		setFieldValue("queryForm", data);
	}
	
	
	
    /**
     * Builds the "_sys_actions_" map from the "_field" command, the posted "queryForm" record and
     * either its class or a table name, then lets the inherited defaultAction act on it.
     */
    public String defaultAction() {
    	this.queryid = getParameter("QUERYID");
    	
    	QuerySerializerXml qx = new QuerySerializerXml();
		Hashtable queryDefTable = qx.getQueryDefTable();
		// The definition comes from test.xml under the system real path, and the table is read
		// only after DeSerialize has run.
		String strXmlPath = new XmlService().getSysRealPath() + "test.xml";
		qx.DeSerialize(strXmlPath);
		// The definition is always the one named "test", read from test.xml in the query folder,
		// whatever QUERYID says.
		com.daldetec.rdp4j.query.model.QueryConfig  config  = (com.daldetec.rdp4j.query.model.QueryConfig)queryDefTable.get("test");
    	
		String clsName = config.getPojoName();
		String cmd = getParameter("_field");
		Class cls = null;
		try {
			// pojoName is tried as a class name; if no class loads, it is passed on under
			// "tableName" instead of "pojoClass".
			cls = Class.forName(clsName);
		}
		catch (ClassNotFoundException e) {
		}
		
		Map params = new HashMap();
		params.put("cmd",cmd);
		Object data = null;
		if(cls != null){
			// The posted record is bound to an instance of the class when one was found, otherwise
			// read without a class.
			data = this.getObjectParameter("queryForm", cls);
			params.put("pojoClass",cls);
		}
		else{
			data = this.getObjectParameter("queryForm", null);
			params.put("tableName",clsName);
		}
		
		params.put("data",data);
		setFieldValue("_sys_actions_", params);
		// Errors from the inherited action are printed and passed on, so the store is not refreshed.
		try {
			super.defaultAction();
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		// The store is refreshed only after the inherited action returns normally.
		this.refreshStore(null, "queryForm");

		return null;
    }

	/**
	 * Returns the grid's column model as comma-separated JSON objects with no enclosing brackets,
	 * so the caller supplies the array brackets.
	 */
	public String getQueryModel() {
		QuerySerializerXml qx = new QuerySerializerXml();
		Hashtable queryDefTable = qx.getQueryDefTable();
		String strXmlPath = new XmlService().getSysRealPath() + "test.xml";
		qx.DeSerialize(strXmlPath);
		com.daldetec.rdp4j.query.model.QueryConfig  config  = (com.daldetec.rdp4j.query.model.QueryConfig)queryDefTable.get("test");

		Hashtable columnTable = config.getColumnTable();
		List columns = new ArrayList();
		Set set = columnTable.entrySet();
		Map.Entry[] entries =(Map.Entry[]) set.toArray(new Map.Entry[set.size()]);
		// The entry array is walked from its last element to its first.
		for(int i=columnTable.entrySet().size()-1;i>=0;i--){
			Map column = new HashMap();
			ColumnConfig columnConfig = (ColumnConfig)entries[i].getValue();
			
			if(columnConfig.getColumnID() != null && !columnConfig.getColumnID().equals(""))
				column.put("dataIndex",columnConfig.getColumnID());
			// A hiddenCondition of "true" in any case adds the key "visiable" set to false.
			if("true".equalsIgnoreCase(columnConfig.getHiddenCondition())){
				column.put("visiable",false);
			}
			
			column.put("header", columnConfig.getTitle());
			try{
				if(columnConfig.getStyleClass() != null){
					String css = columnConfig.getStyleClass();
					// The width is the text between "width:" and the next ";" or the end, e.g.
					// "width:120;color:red" gives 120; a value such as "120px" fails to parse, and
					// the exception skips both the width and the css entry.
					int widthIndex = css.indexOf("width:");
					if(widthIndex >= 0){
						int endIndex = css.indexOf(";", widthIndex);
						if(endIndex < 0)
							endIndex = css.length();
						String width = css.substring(widthIndex + 6, endIndex);
						column.put("width",new Integer(width));
					}
					
					column.put("css",css);
					
				}
			}
			catch(Exception e){
			}
			columns.add(column);
			columnConfig.getFooter();
		}
		 StringBuffer buff = new StringBuffer();
		 for(int i=0;i<columns.size();i++){
			 if(i > 0)
				 buff.append(",");
			 // Each column is written as a JSON object, separated by commas.
			 buff.append(JSONObject.fromObject(columns.get(i)));
		 }
		
		return buff.toString();
	}
	
	/**
	 * Hands the definition's button list to the form as its commands, then returns whatever the
	 * inherited getCommands builds from them.
	 */
	public String getCommands() {
		QuerySerializerXml qx = new QuerySerializerXml();
		Hashtable queryDefTable = qx.getQueryDefTable();
		String strXmlPath = new XmlService().getSysRealPath() + "test.xml";
		qx.DeSerialize(strXmlPath);
		com.daldetec.rdp4j.query.model.QueryConfig  config  = (com.daldetec.rdp4j.query.model.QueryConfig)queryDefTable.get("test");
		
		List buttons = config.getButtonsList();
		this.setFormCommands(buttons);
		return super.getCommands();
	 }
	
	/**
	 * Returns the search form's fields as a JSON array, one object for each condition whose second
	 * show-control flag allows it.
	 */
	public String getQueryFields() {
		
		QuerySerializerXml qx = new QuerySerializerXml();
		Hashtable queryDefTable = qx.getQueryDefTable();
		String strXmlPath = new XmlService().getSysRealPath() + "test.xml";
		qx.DeSerialize(strXmlPath);
		com.daldetec.rdp4j.query.model.QueryConfig  config  = (com.daldetec.rdp4j.query.model.QueryConfig)queryDefTable.get("test");
		

		Hashtable condTable = config.getConditionTable();

		if (condTable.size() > 0) {
			Set set = condTable.entrySet();
			Map.Entry[] entries = (Map.Entry[]) set.toArray(new Map.Entry[set.size()]);
			
			List fields = new ArrayList();
			for (int x = entries.length - 1; x >= 0; x--) {
				ConditionConfig cond = (ConditionConfig) entries[x].getValue();
				String showControlstr = cond.getShowControl();

				if (showControlstr == null || showControlstr.equals("")) {
					showControlstr = "111111";
				}

				// positions missing from a short control string default to "1"
				String[] showControl = new String[6];
				// Each flag is one character; e.g. "01" yields 0,1,1,1,1,1.
				for (int i = 0; i < 6; i++) {
					showControl[i] = i < showControlstr.length() ? showControlstr.substring(i, i + 1) : "";
					if (showControl[i].equals(""))
						showControl[i] = "1";
				}

				// Only flags "1" and "2" at position 1 show the field, so "10" hides it.
				if (showControl[1].equals("1") || showControl[1].equals("2")) {

					String description = cond.getDescription();
					String type = cond.getInputType();
					String name = cond.getConditionID().toString();
					Map field = new HashMap();
					// A selectone condition becomes an "ec_combo" that must pick a listed value,
					// with its conditionField passed under "selectone".
					if (type.equals("selectone")) {
						field.put("xtype", "ec_combo");
						field.put("selectone", cond.getConditionField());
						field.put("fieldLabel", description);
						field.put("name", name);
						field.put("forceSelection", "true");
						field.put("triggerAction", "all");
					} else if (type.equals("date")) {
						field.put("xtype", "datefield");
						field.put("format", "Y-m-d");
						field.put("fieldLabel", description);
						field.put("name", name);
					} else {
						// Other types get a label and name only when a description exists; integer
						// or number field types become numberfield, everything else textfield.
						if (description != null) {
							field.put("fieldLabel", description);
							field.put("name", name);
						}
						
						String fieldType = cond.getFieldType();
						if(fieldType != null && (fieldType.equals("integer") || fieldType.equals("number")))
							field.put("xtype", "numberfield");
						else
							field.put("xtype", "textfield");
					}
					// Every field gets a width of 160.
					field.put("width", 160);
					fields.add(field);
				}
			}
			// The list is written as a JSON array, and an empty result prints as "[]".
			return JSONArray.fromObject(fields).toString();
			

		}
		// A definition without conditions gives an empty array.
		return "[]";
	}
	
	/**
	 * Returns the definition's pageRows, or "10" when the definition or its pageRows is null.
	 */
	public String getRowsPerPage() {
		QuerySerializerXml qx = new QuerySerializerXml();
		Hashtable queryDefTable = qx.getQueryDefTable();
		String strXmlPath = new XmlService().getSysRealPath() + "test.xml";
		qx.DeSerialize(strXmlPath);
		com.daldetec.rdp4j.query.model.QueryConfig  config  = (com.daldetec.rdp4j.query.model.QueryConfig)queryDefTable.get("test");
		
		String rows = null;
		if(config != null)
			rows = config.getPageRows();
		
		if(rows == null)
			rows = "10";
		
		return rows;
	 }
	
	/**
	 * Returns comma-separated JSON objects, each holding an action's iconCls and, when present,
	 * its tip as "qtip"; no actions gives an empty string.
	 */
	public String getRowAction() {
		QuerySerializerXml qx = new QuerySerializerXml();
		Hashtable queryDefTable = qx.getQueryDefTable();
		String strXmlPath = new XmlService().getSysRealPath() + "test.xml";
		qx.DeSerialize(strXmlPath);
		com.daldetec.rdp4j.query.model.QueryConfig  config  = (com.daldetec.rdp4j.query.model.QueryConfig)queryDefTable.get("test");
		
		Hashtable rowActionTable = config.getRowActionTable();
		if(rowActionTable.size() == 0)
			return "";
		
		StringBuilder sb = new StringBuilder();
		
		Iterator iter = rowActionTable.keySet().iterator();
		while(iter.hasNext()){
			// Keys are cast to String, but the output uses the iconCls stored in each
			// RowActionConfig.
			String iconCls = (String)iter.next();
			RowActionConfig row = (RowActionConfig)rowActionTable.get(iconCls);
			Map field = new HashMap();
			field.put("iconCls", row.getIconCls());
			if(row.getTipMessage() != null)
				field.put("qtip", row.getTipMessage());
			if(sb.length() > 0)
				sb.append(",");
			// Each action is written as a JSON object, separated by commas.
			sb.append(JSONObject.fromObject(field));
		}
		
		return sb.toString();
	 }
	
	/**
	 * Builds script text for a function that switches on the clicked action and runs that action's
	 * script, e.g. iconCls "edit" with script "go()" adds " case 'edit' : {go()} break;".
	 */
	public String getRowActionFunc() {
		QuerySerializerXml qx = new QuerySerializerXml();
		Hashtable queryDefTable = qx.getQueryDefTable();
		String strXmlPath = new XmlService().getSysRealPath() + "test.xml";
		qx.DeSerialize(strXmlPath);
		com.daldetec.rdp4j.query.model.QueryConfig  config  = (com.daldetec.rdp4j.query.model.QueryConfig)queryDefTable.get("test");
		
		Hashtable rowActionTable = config.getRowActionTable();
		if(rowActionTable.size() == 0)
			return "function(){}";
		
		StringBuilder sb = new StringBuilder();
		sb.append("function(grid, record, action, row, col) {\n");
		sb.append("switch(action) {\n");
		
		Iterator iter = rowActionTable.keySet().iterator();
		while(iter.hasNext()){
			String iconCls = (String)iter.next();
			RowActionConfig row = (RowActionConfig)rowActionTable.get(iconCls);
			// Each script is inserted verbatim inside its case braces.
			sb.append(" case '").append(row.getIconCls()).append("' : {").append(row.getScript()).append("} break;");
		}
		sb.append("default : break;\n    }}");
		return sb.toString();
	 }
	
	/**
	 * Returns the definition's row-select function text, or "0" when it is blank.
	 */
	public String getSelectFunc() {
		QuerySerializerXml qx = new QuerySerializerXml();
		Hashtable queryDefTable = qx.getQueryDefTable();
		String strXmlPath = new XmlService().getSysRealPath() + "test.xml";
		qx.DeSerialize(strXmlPath);
		com.daldetec.rdp4j.query.model.QueryConfig  config  = (com.daldetec.rdp4j.query.model.QueryConfig)queryDefTable.get("test");
		if(StringUtils.isBlank(config.getRowSelectFunc()))
			return "0";
		else
			return config.getRowSelectFunc();
	}
	
	/**
	 * Accessors for the injected QueryService.
	 */
	public QueryService getService() {
		return service;
	}

	public void setService(QueryService service) {
		this.service = service;
	}

}
