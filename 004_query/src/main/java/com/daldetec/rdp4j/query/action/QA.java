/*
 * Builds a paged, sortable result table for the query definition selected by bid. execute takes
 * bid from the request or the session, sets the page size from XmlService and then calls setHead
 * and setList in that order. Each of those methods deserializes the definition XML again and reads
 * the QueryConfig stored under bid. setHead renders the HTML header row with sort links. setList
 * runs the generated SQL through PublicDao with the shared paginator and rewrites each row by
 * filling the @field placeholders in each column formula. getQueryFields turns the condition
 * definitions into a JSON array of form field descriptors.
 */
package com.daldetec.rdp4j.query.action;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.common.web.action.CommonAction;
import com.daldetec.rdp4j.query.model.ColumnConfig;
import com.daldetec.rdp4j.query.model.ConditionConfig;
import com.daldetec.rdp4j.query.model.QueryConfig;
import com.daldetec.rdp4j.query.service.QuerySerializerXml;
import com.daldetec.rdp4j.query.service.XmlService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;

import net.sf.json.JSONArray;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.util.ServletContextAware;
import org.springframework.beans.factory.annotation.Autowired;

public class QA extends CommonAction implements ServletRequestAware,
		ServletContextAware {

	private static final Log logger = LogFactory.getLog(QA.class);

	@Autowired
	private PublicDao publicDao;

	/**
	 * execute sets the page size on this paginator before setList passes it to queryForList, so
	 * setList must not run before execute.
	 */
	private Paginator paginator = new Paginator();


	/**
	 * setList fills this with either the rendered rows or an empty list, and also publishes it as
	 * the request attribute qlist.
	 */
	public PageableList qlist;

	XmlService xmlservice = new XmlService();

	String AgentID;
	String[] AgentDepts;
	String[] AgentRoles;
	/**
	 * Key of the query definition. execute sets it, and setHead, setList and getQueryFields all
	 * need it before they run.
	 */
	String bid;

	String sql;

	public String headsort;

	/**
	 * True when the current request carried bid itself rather than reusing the value held in the
	 * session.
	 */
	boolean isGet = false;

	/**
	 * Only written when the condition table is non-empty; an empty table returns "[]" without
	 * touching it.
	 */
	public String queryFields;


	public String execute() {
		// A missing idvalues is stored as null, and under the servlet API that removes any earlier
		// queryids attribute.
		String strIDS = request.getParameter("idvalues");
		request.getSession().setAttribute("queryids", strIDS);

		// A bid on the request replaces the one in the session. Without it the bid from the
		// session is reused, and isGet records which case applied.
		if (request.getParameter("bid") != null) {
			request.getSession().setAttribute("bid", request.getParameter("bid"));
			isGet = true;
			bid = (String) request.getSession().getAttribute("bid");

		} else {
			bid = (String) request.getSession().getAttribute("bid");
			isGet = false;

		}
		XmlService xmlservice = new XmlService();

		int ipageSize = 0;
		ipageSize = xmlservice.getPagesize(bid);
		paginator.setPageSize(ipageSize);


		// setHead and setList both depend on bid and the page size set above.
		setHead();
		setList();
		return "success";
	}

	/**
	 * 设置tab头
	 */
	public   void setHead() {
		String strColumnTitle = "<tr>";

		QuerySerializerXml qx = new QuerySerializerXml();
		// The table is fetched before DeSerialize runs and read after it, so the config under bid
		// has to appear in it once the XML at strXmlPath is loaded.
		Hashtable queryDefTable = qx.getQueryDefTable();
		XmlService xmlservice = new XmlService();
		String strXmlPath = xmlservice.getXmlPathByID(bid);
		qx.DeSerialize(strXmlPath);
		QueryConfig queryConfig = (QueryConfig) queryDefTable.get(bid);

		Hashtable columnTable = queryConfig.getColumnTable();
		Set set = columnTable.entrySet();

		Map.Entry[] entries = (Map.Entry[]) set
				.toArray(new Map.Entry[set.size()]);

		// Walks the entries from last to first. setList uses the same reverse walk, so each cell
		// lines up under its header; with entries A, B, C the headers come out as C, B, A.
		for (int i = columnTable.entrySet().toArray().length - 1; i >= 0; i--) {
			ColumnConfig columnConfig = new ColumnConfig();
			columnConfig = (ColumnConfig) entries[i].getValue();
			// Each cell holds a descending link, then the title, then an ascending link, each
			// calling sort with the direction and the column id.
			strColumnTitle = strColumnTitle
					+ "<th  > <a href='#' onclick='sort(\"desc\",\""
					+ columnConfig.getColumnID()
					+ "\")'><img src='../resource/images/arrow-down.gif' border='0'  /></a>"
					+ columnConfig.getTitle()
					+ "<a href='#' onclick='sort(\"asc\",\""
					+ columnConfig.getColumnID()
					+ "\")'><img src='../resource/images/arrow-up.gif' border='0'  /></a></th>";
		}
		strColumnTitle = strColumnTitle + "</tr>";

		headsort = strColumnTitle;

	}

	/**
	 *查询list 的内容，，，列里如果有@field的标签将用相应值代替
	 */
	public  void setList() {
		// Despite the type argument, this collects one Object[] per result row.
		List resultList = new ArrayList<String>();
		QuerySerializerXml qx = new QuerySerializerXml();
		Hashtable queryDefTable = qx.getQueryDefTable();
		XmlService xmlservice = new XmlService();
		String strXmlPath = xmlservice.getXmlPathByID(bid);
		qx.DeSerialize(strXmlPath);
		QueryConfig queryConfig = (QueryConfig) queryDefTable.get(bid);
		
		String orderby = queryConfig.getDefaultOrderBy();
		String squeryfirse = queryConfig.getIsQueryWhenFirst();
				
		// The query is skipped only when bid came with this request and isQueryWhenFirst is not
		// "true", so a first open with "false" shows an empty list; later requests without bid
		// always query.
		if((isGet&&squeryfirse.equals("true"))||!isGet){
			sql = xmlservice.getSQL_withCondion(bid, request);
			// This is a case-sensitive substring test, so any lower-case "order" in the SQL, even
			// inside a name, stops the default ORDER BY from being added.
			if(sql.indexOf("order")<0){
				sql=sql+" order by "+orderby;
			}
			
			// No bind parameters are passed, so sql must contain no placeholders.
			qlist = publicDao.queryForList(sql, new ArrayList(),
					paginator);
			Hashtable columnTable = queryConfig.getColumnTable();
			List rs = qlist.getResults();
			for (int i = 0; i < rs.size(); i++) {
				HashMap hashmap = (HashMap) rs.get(i);
				Set set = columnTable.entrySet();

				Map.Entry[] entries = (Map.Entry[]) set.toArray(
						new Map.Entry[set.size()]);
				// The rendered cells of one row, in the same order as the header built by setHead.
				Object[] row = new Object[entries.length];
				for (int x = entries.length - 1; x >= 0; x--) {
					ColumnConfig columnConfig = new ColumnConfig();
					columnConfig = (ColumnConfig) entries[x].getValue();
					String formula = columnConfig.getFormula();
					String strColumnID = columnConfig.getColumnID();
					int index = formula.indexOf("@field");
					while (index >= 0) {
	
						// A placeholder is "@field" plus three digits, nine characters in all:
						// "@field012" gives fieldNumberStr "012" and fieldNumber 12. Fewer than
						// three following characters throw StringIndexOutOfBoundsException, and
						// non-digits throw NumberFormatException.
						String script = formula.substring(index, index + 9);
						String field = script.substring(script.length() - 9,
								script.length());
						String fieldNumberStr = field.substring(field.length() - 3,
								field.length());
						String fieldVale = null;
						
						Integer fieldNumber = new Integer(fieldNumberStr);
						if (fieldNumber != null) {
						
							// The number is a column position that XmlService maps to a column id.
							// It is upper-cased to match the keys of the row map, and
							// String.valueOf turns a missing key into the text "null".
							String strcColumnID = xmlservice.getColumnIdByOrder(bid,
									fieldNumber).toUpperCase();
							fieldVale = String.valueOf(hashmap.get(strcColumnID));
							String numberFormatPattern = "";


							boolean formated = true;
							String columnId = columnConfig.getColumnID();

							if (columnId != null) {

								String columnIdIntStr = columnId.replaceAll("Column", "");
								try {
									int columnIdInt = Integer
											.parseInt(columnIdIntStr);

									if (columnIdInt == fieldNumber.intValue()) {
										formated = true;
									} else {
										formated = false;
									}

								} catch (Exception e) {
								}

							}



						}
						if(fieldVale==null){
							fieldVale = (String) hashmap.get(xmlservice.getColumnIdByOrder(
									bid, fieldNumber).toUpperCase());

							}
						// Replaces every copy of this placeholder, then searches again from the
						// start. The loop ends only when no "@field" is left, so substituted
						// values must not contain "@field".
						formula = ReplaceAll(formula, field, fieldVale);
						index = formula.indexOf("@field");
					}
					// With x going from the last index down to 0, this fills row[0] first, so
					// row[0] holds the last entry.
					row[entries.length - x - 1] = formula;

				}
				resultList.add(row);
			}
			// Only the results are swapped for the rendered rows; the rest of the PageableList
			// from queryForList stays unchanged.
			qlist.setResults(resultList);
		}else{
			qlist = new PageableList();
			qlist.setResults(resultList);

		}

		request.setAttribute("qlist", qlist);
	}

	public Paginator getPaginator() {
		return paginator;
	}

	public void setPaginator(Paginator paginator) {
		this.paginator = paginator;
	}

	public PageableList getQlist() {
		return qlist;
	}

	public void setQlist(PageableList qlist) {
		this.qlist = qlist;
	}

	public void setServletContext(ServletContext servletContext) {

	}

	private static String ReplaceAll(String sourceString, String regex,
			String replacement) {
		String returnString = sourceString;
		int index = returnString.indexOf(regex);
		while (index >= 0) {
			returnString = returnString.substring(0, index) + replacement
					+ returnString.substring(index + regex.length());

			index = returnString.indexOf(regex);
		}
		return returnString;
	}

	public String getAgentID() {
		return AgentID;
	}

	public void setAgentID(String agentID) {
		AgentID = agentID;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	/**
	 * Reads the conditions in the same reverse order as setHead and builds one field map for each
	 * condition whose second show-control character allows it.
	 */
	public String getQueryFields() {
		String strOut = "";
		QuerySerializerXml qx = new QuerySerializerXml();
		Hashtable queryDefTable = qx.getQueryDefTable();
		XmlService xmlservice = new XmlService();
		String strXmlPath = xmlservice.getXmlPathByID(bid);
		qx.DeSerialize(strXmlPath);

		QueryConfig config = (QueryConfig) queryDefTable.get(bid);

		Hashtable condTable = config.getConditionTable();
		if (condTable.size() > 0) {
			Set set = condTable.entrySet();
			Map.Entry[] entries = (Map.Entry[]) set.toArray(new Map.Entry[set
					.size()]);
			List fields = new ArrayList();
			for (int x = entries.length - 1; x >= 0; x--) {
				ConditionConfig cond = (ConditionConfig) entries[x].getValue();
				String showControlstr = cond.getShowControl();

				// A missing or empty show-control string counts as every position set to "1".
				if (showControlstr == null || showControlstr.equals("")) {
					showControlstr = "111111";
				}

				// Pads the string to six positions with "1": "10" becomes 1,0,1,1,1,1, and
				// "101111" excludes the field because position 1 is "0".
				String[] showControl = new String[6];
				for(int i=0;i<6;i++){
				    showControl[i] = (i < showControlstr.length() ? showControlstr.substring( i, i+1 ) : "");
				    if(showControl[i].equals("")){
				    	showControl[i] = "1";
				    }
				}

			
			    if(showControl[1].equals("1")||showControl[1].equals("2")){
					Map field = new HashMap();
					String description = cond.getDescription();
					String type = cond.getInputType();
					String name = cond.getConditionID().toString();
					// "selectone" becomes a combo bound to the condition field and "date" a date
					// field. Any other input type becomes a number field for integer or number
					// field types and a text field otherwise, with label and name set only when
					// there is a description.
					if (type.equals("selectone")) {// 下拉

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
						if (description != null) {
							field.put("fieldLabel", description);
							field.put("name", name);
						}

						String fieldType = cond.getFieldType();
						if (fieldType != null
								&& (fieldType.equals("integer") || fieldType
										.equals("number"))) {
							field.put("xtype", "numberfield");
						} else {
							field.put("xtype", "textfield");
						}

					}

					// Every emitted field gets width 160, whatever its type.
					field.put("width", 160);
					fields.add(field);
				}
			}
			queryFields = JSONArray.fromObject(fields).toString();
			return queryFields;
		} else {
			return "[]";
		}
	}

	public String[] getAgentDepts() {
		return AgentDepts;
	}

	public void setAgentDepts(String[] agentDepts) {
		AgentDepts = agentDepts;
	}

	public String[] getAgentRoles() {
		return AgentRoles;
	}

	public void setAgentRoles(String[] agentRoles) {
		AgentRoles = agentRoles;
	}

	public String getHeadsort() {
		return headsort;
	}

	public void setHeadsort(String headsort) {
		this.headsort = headsort;
	}

}
