/*
 * Turns one query definition XML file into QueryConfig objects with their ColumnConfig,
 * ConditionConfig and RowActionConfig children, then fills defaults. DeSerialize opens the file as
 * a DOM document with external entities and DTD loading switched off, clears earlier state, and
 * walks the tree depth-first through parseXmlConfig. That walk keeps the query, column, condition
 * and rowAction fields as current objects: an opening element creates one and the elements after
 * it fill it in, so the result depends on document order. Results sit in the instance's
 * queryDefTable keyed by QueryID, which QueryDefinitions merges into its registry.
 */
package com.daldetec.rdp4j.query.service;

import com.daldetec.rdp4j.query.model.ColumnConfig;
import com.daldetec.rdp4j.query.model.ConditionConfig;
import com.daldetec.rdp4j.query.model.QueryConfig;
import com.daldetec.rdp4j.query.model.RowActionConfig;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Entity;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class QuerySerializerXml {
    private static final Log logger = LogFactory.getLog(QuerySerializerXml.class);
    
	/**
	 * Filled per parse, one entry per QueryID element, each pointing at the Query object open when
	 * that QueryID was read.
	 */
	Hashtable queryDefTable = null;
	/**
	 * Current objects of the walk; each is replaced when its opening element is visited and
	 * written to by every matching element that follows until the next one.
	 */
	ColumnConfig column = null;
	ConditionConfig condition = null;
	QueryConfig query = null;
	RowActionConfig rowAction=null;

	public QuerySerializerXml() {
		queryDefTable = new Hashtable();
	}
	
	/**
	 * Warnings go to the given stream; errors and fatal errors become SAXException, which
	 * openXmlConfig catches and turns into a null document.
	 */
	private static class MyErrorHandler implements ErrorHandler {
		private PrintStream out;
		MyErrorHandler(PrintStream out) {
			this.out = out;
		}
		private String getParseExceptionInfo(SAXParseException spe) {
			String systemId = spe.getSystemId();
			if (systemId == null) {
				systemId = "null";
			}

			String info = "URI=" + systemId + " Line=" + spe.getLineNumber()
					+ ": " + spe.getMessage();
			return info;
		}
		public void warning(SAXParseException spe) throws SAXException {
			out.println("Warning: " + getParseExceptionInfo(spe));
		}
		public void error(SAXParseException spe) throws SAXException {
			String message = "Error: " + getParseExceptionInfo(spe);
			throw new SAXException(message);
		}
		public void fatalError(SAXParseException spe) throws SAXException {
			String message = "Fatal Error: " + getParseExceptionInfo(spe);
			throw new SAXException(message);
		}
	}
	/**
	 * Returns the parsed document, or null after any parse, parser-setup or I/O failure, logging
	 * only the message at debug level.
	 */
	public Document openXmlConfig(String strXmlFileName) {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = null;
		Document doc = null;
		dbf.setNamespaceAware(true);
		dbf.setValidating(false);
		dbf.setIgnoringComments(true);
		dbf.setIgnoringElementContentWhitespace(true);
		// Coalescing merges CDATA into the neighbouring text, so an element's first child carries
		// its whole text, e.g. a query sentence written in CDATA.
		dbf.setCoalescing(true);
		dbf.setExpandEntityReferences(false);
		try {
			// do not resolve external entities or DTDs
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			db = dbf.newDocumentBuilder();
			db.setErrorHandler(new MyErrorHandler(System.err));
			doc = db.parse(new File(strXmlFileName));
		} catch (SAXException saxError) {
			doc = null;
			logger.debug("SAXException:" + saxError.getMessage());
		} catch (ParserConfigurationException parserError) {
			doc = null;
			logger.debug("ParserConfigurationException:"+ parserError.getMessage());
		} catch (IOException ioError) {
			doc = null;
			logger.debug("IOException:" + ioError.getMessage());
		} finally {
			if (dbf != null) {
				dbf = null;
			}
			if (db != null) {
				db = null;
			}
		}
		return doc;
	}
	
	/**
	 * Matches element names case-insensitively and copies each element's text into the current
	 * object; Description is told apart by its parent, going to the query under Query and to the
	 * condition under Condition. Columns, Conditions and RowActions take an empty branch and only
	 * lead the walk to their children.
	 */
	private void parseXmlConfig(Node n) {
		int type = n.getNodeType();
		switch (type) {
		case Node.ELEMENT_NODE:
			String nodeValue = "";
			// nodeValue is the first child's value: the text for a simple element, null when that
			// child is an element, and the empty string when there is no child.
			if(n.getFirstChild()!=null){
				nodeValue = n.getFirstChild().getNodeValue();
			}
			if(n.getNodeName().equalsIgnoreCase("Query")){
				query = new QueryConfig();
			}else if(n.getNodeName().equalsIgnoreCase("QueryID")){
				// The query enters the table as soon as its QueryID is read; elements after it
				// still change the same stored object.
				query.setQueryID(nodeValue);
				queryDefTable.put(nodeValue,query);
			}else if(n.getNodeName().equalsIgnoreCase("Description") && n.getParentNode().getNodeName().equalsIgnoreCase("Query")){
				query.setDescription(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("LangueType")){
				query.setLangueType(	nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("ExcelModel")){
				query.setExcelModel(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("QuerySentence")){
				query.setQuerySentence(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("Form")){
				query.setForm(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("Popedom")){
				query.setPopedom(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("Category")){
				query.setCategory(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("PaginationType")){
				query.setPaginationType(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("PageRows")){
				query.setPageRows(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("DBServerType")){
				query.setDbServerType(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("ClolapseColumns")){
				query.setClolapseColumns(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("DefaultOrderBy")){
				query.setDefaultOrderBy(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("PojoName")){
				query.setPojoName(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("DataInterface")){
				query.setDataRemoveInterface(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("Buttons")){
				query.setButtons(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("AdvencePageUrl")){
				query.setAdvencePageUrl(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("IsQueryWhenFirst")){
				// An absent or empty value becomes "false"; other text is stored as written.
				if(nodeValue==null || nodeValue.equals("")){
					query.setIsQueryWhenFirst("false");
				}else{
					query.setIsQueryWhenFirst(nodeValue);
				}
			}else if(n.getNodeName().equalsIgnoreCase("IsExportToExcel")){
				if(nodeValue==null || nodeValue.equals("")){
					query.setIsExportToExcel("false");
				}else{
					query.setIsExportToExcel(nodeValue);
				}
			}else if(n.getNodeName().equalsIgnoreCase("QueryExtInterface")){
				query.setQueryExtInterface(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("Columns")){
			}else if(n.getNodeName().equalsIgnoreCase("Column")){
				column = new ColumnConfig();
			}else if(n.getNodeName().equalsIgnoreCase("ColumnID")){
				column.setColumnID(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("ColumnOrder")){
				// A column joins the query's column table only through a non-empty ColumnOrder,
				// which becomes its integer key; the first column with a given order keeps the
				// slot, e.g. two columns with order 2 leave only the first in the table. Text that
				// is not an integer throws NumberFormatException out of DeSerialize.
				if(!nodeValue.equals("")){ 
					column.setColumnOrder(new Integer(nodeValue));
					if(!query.getColumnTable().containsKey(new Integer(nodeValue))){
						query.getColumnTable().put(new Integer(nodeValue), column);
					}
				}
			}else if(n.getNodeName().equalsIgnoreCase("ColumnType")){
				column.setColumnType(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("Formula")){
				column.setFormula(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("FormulaType")){
				column.setFormulaType(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("OrderColumnName")){
				column.setOrderColumnName(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("Title")){
				column.setTitle(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("IsOrderOnclick")){
				column.setIsOrderOnclick(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("DataType")){
				column.setDataType(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("Footer")){
				column.setFooter(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("HiddenCondition")){
				column.setHiddenCondition(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("StyleClass")){
				column.setStyleClass(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("Conditions")){
			}else if(n.getNodeName().equalsIgnoreCase("Condition")){
				condition = new ConditionConfig();
			}else if(n.getNodeName().equalsIgnoreCase("ConditionID")){
				// Conditions are keyed the same way by ConditionID, the first one per ID winning;
				// the ID is also stored on the condition itself.
				if(!nodeValue.equals("")){ 
					if(!query.getConditionTable().containsKey(new Integer(nodeValue))){
						query.getConditionTable().put(new Integer(nodeValue), condition);
					}
					condition.setConditionID(new Integer(nodeValue));
				}
			}else if(n.getNodeName().equalsIgnoreCase("Description") && n.getParentNode().getNodeName().equalsIgnoreCase("Condition")){
				condition.setDescription(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("LeftBracket")){
				condition.setLeftBracket(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("ColumnName")){
				condition.setColumnName(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("Operator")){
				condition.setOperator(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("QueryValue")){
				condition.setQueryValue(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("InputType")){
				condition.setInputType(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("ConditionField")){
				condition.setConditionField(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("FieldType")){
				condition.setFieldType(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("DefaultValue")){
				condition.setDefaultValue(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("RightBracket")){
				condition.setRightBracket(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("LogicOperator")){
				condition.setLogicOperator(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("ShowControl")){
				// Shorter values become "010200", e.g. "0102"; longer ones pass here but
				// DeSerialize later resets any length other than six.
				if(nodeValue.length()<6){nodeValue="010200";}
				condition.setShowControl(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("ReplaceExpression")){
				condition.setReplaceExpression(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("RowActions")){
			}else if(n.getNodeName().equalsIgnoreCase("RowAction")){
				rowAction = new RowActionConfig();
			}else if(n.getNodeName().equalsIgnoreCase("IconCls")){
				if(!nodeValue.equals("")){ 
					// Row actions are keyed by their IconCls text, so two actions with the same
					// icon keep only the first; an action without IconCls never reaches the table.
					if(!query.getRowActionTable().containsKey(nodeValue)){
						query.getRowActionTable().put(nodeValue, rowAction);
					}
					rowAction.setIconCls(nodeValue);
				}
			}else if(n.getNodeName().equalsIgnoreCase("TipMessage")){
				rowAction.setTipMessage(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("RowActionScript")){
				rowAction.setScript(nodeValue);
			}else if(n.getNodeName().equalsIgnoreCase("RowSelectFunc")){
				query.setRowSelectFunc(nodeValue);
			}
			// Attribute nodes are walked too, but only element nodes set values, so attributes
			// never change the configuration.
			NamedNodeMap atts = n.getAttributes();
			for (int i = 0; i < atts.getLength(); i++) {
				Node att = atts.item(i);
				parseXmlConfig(att);
			}
			break;
		case Node.DOCUMENT_TYPE_NODE:
			NamedNodeMap nodeMap = ((DocumentType) n).getEntities();
			for (int i = 0; i < nodeMap.getLength(); i++) {
				Entity entity = (Entity) nodeMap.item(i);
				parseXmlConfig(entity);
			}
			break;
		}
		// Every node type recurses into its children here, which is how the walk gets from the
		// Document node down to the root element.
		for (Node child = n.getFirstChild(); child != null; child = child
				.getNextSibling()) {
			parseXmlConfig(child);
		}
	}
	
	/**
	 * Returns false when the file cannot be parsed or no QueryID in it equals the file's base
	 * name; defaults are then filled only for that matching query, leaving any other Query in the
	 * same file as parsed.
	 */
	public boolean DeSerialize(String configFile) {
		Document doc = openXmlConfig(configFile);
		if (doc == null)
			return false;
		// Resets the table and the current query, column and condition so results from an earlier
		// file on this instance are not mixed in.
		clear();
		parseXmlConfig(doc);
		// the file name without its extension must match the QueryID
		int i = Math.max(configFile.lastIndexOf("\\"), configFile.lastIndexOf("/"));
		// Removes the last four characters as the extension, e.g. "C:\q\risk.xml" or "/q/risk.xml"
		// gives "risk".
		String key = configFile.substring(i+1,(configFile.length()-4));
		// The match is exact and case-sensitive, e.g. file "Risk.xml" does not find QueryID
		// "risk".
		if(!queryDefTable.containsKey(key)){return false;}
		QueryConfig query = (QueryConfig)queryDefTable.get(key);
		// Missing or empty values get defaults: 10 page rows, SERVER pagination, SQL, ORACLE, the
		// two default Buttons and IsQueryWhenFirst false; Category, QuerySentence and
		// QueryExtInterface only turn null into the empty string, so an empty value stays empty.
		if(query.getDescription()==null||query.getDescription().equals("")){
			query.setDescription("查询");
		}
		if(query.getPageRows()==null||query.getPageRows().equals("")){
			query.setPageRows("10");
		}
		if(query.getIsQueryWhenFirst()==null||query.getIsQueryWhenFirst().equals("")){
			query.setIsQueryWhenFirst("false");
		}
		if(query.getButtons()==null||query.getButtons().equals("")){
			query.setButtons("Query_Query,Query_ToExcel");
		}
		if(query.getPaginationType()==null||query.getPaginationType().equals("")){
			query.setPaginationType("SERVER");
		}
		if(query.getLangueType()==null||query.getLangueType().equals("")){
			query.setLangueType("SQL");
		}
		if(query.getDbServerType()==null||query.getDbServerType().equals("")){
			query.setDbServerType("ORACLE");
		}
		if(query.getCategory()==null){
			query.setCategory("");
		}
		if(query.getQuerySentence()==null){
			query.setQuerySentence("");
		}
		if(query.getQueryExtInterface()==null){
			query.setQueryExtInterface("");
		}
		
		// Only columns in the column table, i.e. those with a ColumnOrder, get defaults here;
		// Title and OrderColumnName fall back to ColumnID, e.g. ColumnID "amount" without a Title
		// shows as "amount".
		Hashtable ht1 = query.getColumnTable();
		Iterator it = ht1.keySet().iterator();
		 while(it.hasNext()){
			 Integer ColumKey = (Integer)it.next();
			 ColumnConfig columnConfig = (ColumnConfig)ht1.get(ColumKey);
			 if(columnConfig.getTitle()==null||columnConfig.getTitle().equals("")){
				 columnConfig.setTitle(columnConfig.getColumnID());
			 }
			 if(columnConfig.getColumnType()==null||columnConfig.getColumnType().equals("")){
				 columnConfig.setColumnType("text");
			 }
			 if(columnConfig.getFooter()==null){
				 columnConfig.setFooter("");
			 }
			 if(columnConfig.getOrderColumnName()==null||columnConfig.getOrderColumnName().equals("")){
				 columnConfig.setOrderColumnName(columnConfig.getColumnID());
			 }
			 if(columnConfig.getFormulaType()==null||columnConfig.getFormulaType().equals("")){
				 columnConfig.setFormulaType("formula");
			 }
			 if(columnConfig.getDataType()==null||columnConfig.getDataType().equals("")){
				 columnConfig.setDataType("string");
			 }
			 if(columnConfig.getStyleClass()==null){
				 columnConfig.setStyleClass("");
			 }
		 }
		 
		 // Conditions in the table, i.e. those with a ConditionID, get defaults; an empty
		 // description becomes a fixed prefix followed by the ID, e.g. ID 3 ends in "3", and
		 // InputType and FieldType default to text and string.
		 Hashtable ht2 = query.getConditionTable();
		 Iterator it1 = ht2.keySet().iterator();
		 while(it1.hasNext()){
			 Integer ColumKey = (Integer)it1.next();
			 ConditionConfig conditionConfig = (ConditionConfig)ht2.get(ColumKey);
			 if(conditionConfig.getDescription()==null||conditionConfig.getDescription().equals("")){
				 conditionConfig.setDescription("条件"+conditionConfig.getConditionID());
			 }
			 if(conditionConfig.getColumnName()==null){
				 conditionConfig.setColumnName("");
			 }
			 if(conditionConfig.getLeftBracket()==null){
				 conditionConfig.setLeftBracket("");
			 }
			 if(conditionConfig.getOperator()==null){
				 conditionConfig.setOperator("");
			 }
			 if(conditionConfig.getDefaultValue()==null){
				 conditionConfig.setDefaultValue("");
			 }
			 if(conditionConfig.getQueryValue()==null){
				 conditionConfig.setQueryValue("");
			 }
			 if(conditionConfig.getInputType()==null||conditionConfig.getInputType().equals("")){
				 conditionConfig.setInputType("text");
			 }
			 if(conditionConfig.getFieldType()==null||conditionConfig.getFieldType().equals("")){
				 conditionConfig.setFieldType("string");
			 }  
			 if(conditionConfig.getRightBracket()==null){
				 conditionConfig.setRightBracket("");
			 }
			 if(conditionConfig.getLogicOperator()==null){
				 conditionConfig.setLogicOperator("");
			 }
			 // Resets ShowControl to "010200" unless it is exactly six characters, e.g. "0102001"
			 // from the file is replaced here.
			 if(conditionConfig.getShowControl()==null||conditionConfig.getShowControl().equals("")||conditionConfig.getShowControl().length()!=6){
				 conditionConfig.setShowControl("010200");
			 }
			 if(conditionConfig.getReplaceExpression()==null||conditionConfig.getReplaceExpression().equals("")){
				 conditionConfig.setReplaceExpression("true");
			 }
		 }
		return true;
	}

	public static void main(String[] args) {
		QuerySerializerXml wfexttest = new QuerySerializerXml();
		wfexttest.serializetest();
		logger.debug(wfexttest);
	}

	/**
	 * Parses a fixed sample path and, for each loaded query, prints it once per entry in its
	 * column table.
	 */
	public void serializetest() {
		boolean parseSuccess = this.DeSerialize("d:\\risk.xml");
		if (parseSuccess) {
			Enumeration e = queryDefTable.elements();
			while (e.hasMoreElements()) {
				QueryConfig pc = (QueryConfig) e.nextElement();
				Hashtable ht = pc.getColumnTable();
				for (int i = 0; i < ht.size(); i++) {
					System.out.println(pc + "\n\n\n");
				}
			}
		}
	}

	public void clear(){
		if(queryDefTable!=null){
			queryDefTable.clear();
		}
		query = null;
		column = null;
		condition = null;
	}

	public Hashtable getQueryDefTable() {
		return queryDefTable;
	}
	public void setQueryDefTable(Hashtable queryDefTable) {
		this.queryDefTable = queryDefTable;
	}

}
