/*
 * Looks up report query definitions by id, turns their condition templates into WHERE text, runs
 * the result as HQL, as SQL or as a collapsible tree query, and fills a QueryResultForm for
 * display. Definitions come from the files listed by QueryLoaderListener, which are reloaded into
 * the QueryDefinitions table on each lookup. getQueryResult drives the flow: it resolves condition
 * defaults from the request, the session or the current user, calls decodeSQL, dispatches to one
 * executor, then adds column properties and footer totals. Request and session data come from the
 * Struts ActionContext, so those substitutions only happen inside a web request. Failures in the
 * main flow end up as the form's error text.
 */
package com.daldetec.rdp4j.query.service;

import com.daldetec.rdp4j.common.exception.BizException;
import com.daldetec.easycare.common.exception.BizIgnoreException;
import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.query.IQueryExtension;
import com.daldetec.rdp4j.query.exception.ExecuteQueryException;
import com.daldetec.rdp4j.query.exception.QueryDefinitionException;
import com.daldetec.rdp4j.query.exception.QueryException;
import com.daldetec.rdp4j.query.model.ColumnConfig;
import com.daldetec.rdp4j.query.model.ConditionConfig;
import com.daldetec.rdp4j.query.model.DicItemReplacement;
import com.daldetec.rdp4j.query.model.QueryConfig;
import com.daldetec.rdp4j.query.model.QueryParameter;
import com.daldetec.rdp4j.query.model.QueryResultForm;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.engine.SessionFactoryImplementor;
import org.hibernate.hql.classic.QueryTranslatorImpl;
import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.opensymphony.xwork2.ActionContext;

/**
 * Registered as the Spring bean "QueryService". The PublicDao is injected, and the constraint
 * resolver is set through setConstraintResolver.
 */
@Service("QueryService")
public class QueryService {
	/**
	 * Literal token in a query sentence. decodeSQL replaces it with the resolver's constraint, or
	 * with "(1=1)" when no resolver is set. It contains no regex metacharacters, so
	 * String.replaceAll matches it literally.
	 */
	public static final String DATA_CONSTRAINT = "DATA_CONSTRAINT";

	/**
	 * Session attribute key under which the current user object is read when an expression
	 * contains the PERSON marker.
	 */
	private static String EASYCARE_CURRUSER_KEY = "EC_CURR";

	/**
	 * Marker inside a bracket expression: the second dot-separated segment names a request
	 * parameter, or with "#n" refers to condition n of the submitted parameter table.
	 */
	private static String REQUEST = "WFII_REQUEST";

	/**
	 * Marker inside a bracket expression: the second segment names a session attribute, and any
	 * further segments form a property path into it.
	 */
	private static String SESSION = "WFII_SESSION";

	/**
	 * Marker inside a bracket expression: the value comes from the current-user object, with the
	 * segments after the marker used as its property path.
	 */
	private static String PERSON = "WFII_PERSON";

	private Logger logger = Logger.getLogger(this.getClass());

	/**
	 * DAO used for raw SQL pages, counts, footer totals, exports and tree levels. The HQL path
	 * reaches it through getDao.
	 */
	@Autowired
	PublicDao publicdao;

	/**
	 * Oracle to_date pattern wrapped around date-input values. In Oracle format strings "mm" means
	 * month.
	 */
	private static String DATEFORMAT = "yyyy-mm-dd";

	/**
	 * When true, decodeSQL re-decodes resolved default values from ISO8859_1 bytes into GB2312
	 * text, unless they already hold characters in the tested range.
	 */
	private boolean changeEncoding = true;

	/**
	 * Oracle to_date pattern for datetime inputs, using 24-hour hours and minutes.
	 */
	private static String DATETIMEFORMAT = "yyyy-mm-dd hh24:mi";

	/**
	 * Marker replaced in every String cell of the shown rows by the contextPath value of
	 * getQueryResult, after the query has run.
	 */
	public static final String CONTEXT_PATH = "CP_";
	
	/**
	 * Optional. When it is set, decodeSQL asks it for the DATA_CONSTRAINT text of each query id,
	 * passing it a copy of the session attributes.
	 */
	private IQueryConstraintResolver constraintResolver;
	
	/**
	 * 获取查询定义
	 * 
	 * @param queryDefid
	 * @return
	 */
	public QueryConfig getECQueryByDefid(String queryDefid) {
		// A file matches when its name, taken after the last slash or backslash with the last four
		// characters dropped, equals queryDefid ignoring case. An exact match reloads that file
		// into QueryDefinitions before the table lookup. A match that differs only in case is
		// refused. The catch below also swallows those BizIgnoreExceptions, so callers only ever
		// see a QueryConfig or null.
		try {
			List fileList = QueryLoaderListener.fileList;
			boolean isExist = false;
			for(int i = 0; i<fileList.size(); i++) {
				String configFile = fileList.get(i).toString();
				// Example: "/cfg/UserList.xml" has its last '/' at index 4 and length 17, so
				// substring(5, 13) gives "UserList". Math.max accepts either separator style.
				String fileName = configFile.substring(Math.max(configFile.lastIndexOf("\\"), configFile.lastIndexOf("/")) + 1, configFile.length() - 4);
				if(fileName.toLowerCase().equals(queryDefid.toLowerCase())) {
					if(fileName.equals(queryDefid)) {
						// The file is loaded again on every lookup, so edits to the definition
						// file are picked up before the table is read.
						QueryDefinitions.addConfigFile(configFile, false);
						isExist = true;
					} else {
						// Thrown when the names match only if case is ignored. No definition is
						// loaded under the differently cased id.
						BizIgnoreException e = new BizIgnoreException("请求链接中的QUERYID与文件名大小写不一致，请检查！");
						logger.error(e);
						throw e;
					}
					break;
				}
				
			}
			// No listed file carried this id.
			if(!isExist) {
				logger.error("QueryID:[" + queryDefid + "]不存在！");
				throw new BizIgnoreException("请求链接中的QUERYID，没有查询定义");
			}
			
			// The id is looked up case-sensitively after loading. If the table has no entry, the
			// method falls through to null.
			Hashtable queryDefTable = QueryDefinitions.getQueryDefTable();
			if (queryDefTable.containsKey(queryDefid)) {
				return (QueryConfig) queryDefTable.get(queryDefid);
			}
		} catch (Exception e) {
			logger.error(e);
			return null;
		}
		return null;
	}

	/**
	 * Reads only the already-loaded definitions table and does not reload files. conditionid must
	 * parse as an Integer. A non-numeric id throws inside the try and yields null, like an unknown
	 * query or condition.
	 */
	public ConditionConfig getECConditionByDefid(String queryDefid, String conditionid) {
		try {
			QueryConfig queryConfig = (QueryConfig) QueryDefinitions.getQueryDefTable().get(queryDefid);
			if (queryConfig != null)
				if (queryConfig.getConditionTable().containsKey(new Integer(conditionid)))
					return (ConditionConfig) queryConfig.getConditionTable().get(new Integer(conditionid));
		} catch (Exception e) {
			logger.error(e);
			return null;
		}
		return null;

	}

	/**
	 * Same lookup as for conditions, but against the column table. A non-numeric columnid or an
	 * unknown query gives null.
	 */
	public ColumnConfig getECColumnByDefid(String queryDefid, String columnid) {
		try {
			QueryConfig query = (QueryConfig) QueryDefinitions.getQueryDefTable().get(queryDefid);
			if (query != null)
				if (query.getColumnTable().containsKey(new Integer(columnid)))
					return (ColumnConfig) query.getColumnTable().get(new Integer(columnid));
			return null;
		} catch (Exception e) {
			logger.error(e);
			return null;
		}
	}

	/**
	 * 根据查询ID和参数，返回查询结果
	 * 
	 * @param queryDefid
	 * @return
	 */
	public QueryResultForm getQueryResult(boolean isQuery, String queryDefid, QueryParameter parameter, String export)
			throws BizException {
		// The form always carries the query id. Each condition is copied with its resolved default
		// into a fresh QueryParameter on the form, and the display settings come from the
		// definition. When isQuery is false, no SQL runs. Otherwise the query text is built, run
		// in tree, HQL or SQL mode, and given column properties and footers. export is passed to
		// the SQL executor, where it must not be null.
		QueryResultForm form = new QueryResultForm();

		form.setQueryID(queryDefid);
		QueryConfig queryConfig = null;
		// Stays as assigned here. It is the text that replaces every CONTEXT_PATH marker in the
		// result cells at the end.
		String contextPath = "";
		try {
			
			queryConfig = this.getECQueryByDefid(queryDefid);

			if (queryConfig == null)
				throw new QueryDefinitionException("ID为：" + queryDefid + "的查询没有定义或有误!");

			// Every condition gets a copy. Hashtable key order is unspecified, but each copy is
			// stored under its original key, so order does not matter.
			Hashtable condTb = queryConfig.getConditionTable();
			QueryParameter parame = new QueryParameter();
			Iterator it = condTb.keySet().iterator();
			while (it.hasNext()) {
				Integer key = (Integer) it.next();
				ConditionConfig condition = (ConditionConfig) condTb.get(key);
				String result = null;
				String defaultValue = (condition.getDefaultValue());

				// Only the text between the first "[" and the next "]" is kept; any text around
				// the brackets is dropped here, unlike in getConditionValue. Example:
				// "[WFII_SESSION.user.name]" gives onlyExpression "WFII_SESSION.user.name" and
				// list ["WFII_SESSION", "user", "name"].
				if (defaultValue.indexOf("[") >= 0) {
					defaultValue = defaultValue.substring(defaultValue.indexOf("[") + 1, defaultValue.indexOf("]"));
					String onlyExpression = defaultValue;
					ArrayList list = new ArrayList();
					int index = defaultValue.indexOf(".");
					// Splits the expression on every dot, in order. The last segment is added
					// after the loop.
					while (index >= 0) {
						list.add(defaultValue.substring(0, index));
						defaultValue = defaultValue.substring(index + 1, defaultValue.length());
						index = defaultValue.indexOf(".");
					}
					list.add(defaultValue);

					HttpServletRequest re = getRequest();

					// The three checks test by substring containment and run in this order. If an
					// expression holds more than one marker, the later check overwrites result.
					if (re != null && onlyExpression.indexOf(REQUEST) >= 0 && list.size() > 1) {
						Object obj = re.getParameter((String) list.get(1));
						result = getValueForObject(onlyExpression, (String) list.get(1), obj);
					}

					// The attribute named by the second segment is read from the session.
					// getValueForObject then follows any further segments as a property path.
					if (re != null && onlyExpression.indexOf(SESSION) >= 0 && list.size() > 1) {
						HttpSession se = re.getSession();
						Object obj = se.getAttribute((String) list.get(1));
						result = getValueForObject(onlyExpression, (String) list.get(1), obj);
					}

					// PERSON is passed as idStr, so the property path starts after the PERSON
					// segment of the expression.
					if (re != null) {
						Object se = re.getSession().getAttribute(EASYCARE_CURRUSER_KEY);
						if (onlyExpression.indexOf(PERSON) >= 0) {
							result = getValueForObject(onlyExpression, PERSON, se);
						}
					}

				} else {
					// A default without brackets is used as a literal.
					result = defaultValue;
				}

				// A new ConditionConfig is built instead of writing result into condition, because
				// condition is the object held in the shared definitions table.
				ConditionConfig conditionParameter = new ConditionConfig();
				conditionParameter.setColumnName(condition.getColumnName());
				conditionParameter.setDescription(condition.getDescription());
				conditionParameter.setConditionField(condition.getConditionField());
				conditionParameter.setConditionID(condition.getConditionID());
				// The resolved value becomes both the default and the query value of the copy.
				conditionParameter.setDefaultValue(result);
				conditionParameter.setFieldType(condition.getFieldType());
				conditionParameter.setInputType(condition.getInputType());
				conditionParameter.setLeftBracket(condition.getLeftBracket());
				conditionParameter.setLogicOperator(condition.getLogicOperator());
				conditionParameter.setOperator(condition.getOperator());
				conditionParameter.setQueryValue(result);
				conditionParameter.setReplaceExpression(condition.getReplaceExpression());
				conditionParameter.setRightBracket(condition.getRightBracket());
				conditionParameter.setShowControl(condition.getShowControl());
				parame.getParameterTable().put(key, conditionParameter);
				form.setParame(parame);

			}
			form.setDescription(queryConfig.getDescription());
			form.setExcelModel(queryConfig.getExcelModel());
			form.setCategory(queryConfig.getCategory());
			form.setForm(queryConfig.getForm());
			form.setQueryID(queryConfig.getQueryID());
			form.setPaginationType(queryConfig.getPaginationType());
			// PageRows is a string in the definition. A non-numeric value throws here, and the
			// error ends up in the form's err text.
			form.setRowCountOfPage(new Integer(queryConfig.getPageRows()));
			form.setAdvencePageUrl(queryConfig.getAdvencePageUrl());
			form.setPojoName(queryConfig.getPojoName());
			form.setButtons(queryConfig.getButtons());
			form.getOwnform().setOperations(queryConfig.getButtonsList());

			// The early return also skips the CONTEXT_PATH pass at the end, since no rows exist
			// yet.
			if (!isQuery) {
				return form;
			}

			String querySQL = "";
			String queryString = "";
			// A query needs either a sentence or an extension class, and it always needs a
			// LangueType.
			if (queryConfig.getQuerySentence().equals("") && queryConfig.getQueryExtInterface().equals(""))
				throw new QueryDefinitionException(
						"ID为：" + queryDefid + "的查询没有设置查询语句[QuerySentence]或扩展类!");
			if (queryConfig.getLangueType().equals(""))
				throw new QueryDefinitionException("ID为：" + queryDefid + "的查询没有设置查询语句的类型[LangueType]!");

			querySQL = queryConfig.getQuerySentence();
			// A sentence that is blank after trimming sends control to the extension class. It is
			// created by reflection with a no-argument constructor and must implement
			// IQueryExtDefinition. Its text is used as returned, without decodeSQL, and is not
			// stored with form.setSql.
			if (querySQL.trim().equals("")) { // 没有SQL语句则通过QueryExtInterface扩展实现
				String extClass = queryConfig.getQueryExtInterface();			
				try {
					IQueryExtDefinition queryExt = (IQueryExtDefinition) Class.forName(extClass).newInstance();
					
					queryString = queryExt.GetQuerySentence(queryConfig); // 通过扩展接口取得执行SQL的语句
				} catch (Exception e) {
					throw new QueryException("实例化扩展类出错" + e.getMessage());
				}
			} else {
				// decodeSQL fills the "#n" placeholders from the conditions and applies the
				// extension and data-constraint tokens.
				queryString = decodeSQL(queryConfig, parameter);
				form.setSql(queryString);
			}

			// Any value of ClolapseColumns other than null, "" or "0" selects tree mode, whatever
			// the LangueType. The value is parsed there as the depth of the leaf level.
			if (queryConfig.getClolapseColumns()!=null && !queryConfig.getClolapseColumns().equals("0") && !queryConfig.getClolapseColumns().equals("")) { // 树型结构
				form = this.executeTreeQuery(form, queryConfig, queryString, parameter);
			} else {
			
				// LangueType is compared exactly with "HQL" and "SQL". Any other value leaves the
				// form without result rows.
				if (queryConfig.getLangueType().equals("HQL"))				
					form = this.executeQueryByHQL(form, queryConfig, queryString, parameter);				
				if (queryConfig.getLangueType().equals("SQL"))				
					form = this.executeQueryBySQL(form, queryConfig, queryString, parameter,export);
			}
			
			//处理统计列
			String footerSql = null;
			// The footer pass walks the column entries from the last array index to the first.
			// This is the same order the row builders use for cells, so columnProperty lines up
			// with the row cells.
			Hashtable columnTable = queryConfig.getColumnTable();
			Set set = columnTable.entrySet();
			Map.Entry columnTableData[] = (Map.Entry[]) set.toArray(new Map.Entry[set.size()]);
			for (int i = columnTable.entrySet().toArray().length - 1; i >= 0; i--) {
				ColumnConfig column = new ColumnConfig();
				ColumnConfig columnConfig = (ColumnConfig) columnTableData[i].getValue();
				column.setColumnID(columnConfig.getColumnID());
				column.setColumnOrder(columnConfig.getColumnOrder());
				column.setOrderColumnName(columnConfig.getOrderColumnName());
				column.setTitle(columnConfig.getTitle());
				column.setIsOrderOnclick(columnConfig.getIsOrderOnclick());
				column.setDataType(columnConfig.getDataType());
				column.setStyleClass(columnConfig.getStyleClass());
				column.setColumnType(columnConfig.getColumnType());

				form.getColumnProperty().add(column);				
				
				String footer = columnConfig.getFooter();
				if(footer!=null&&footer.length()>0){//如果有指定统计行，初始化sql				
					// The keyword "count" becomes count(*), and "sum" becomes sum over the column
					// id. Other text containing "count" is kept as a custom SQL expression, and
					// anything else becomes a quoted literal with a leading space. Example:
					// visiting a "Total" footer and then a "count" footer builds "select ' Total',
					// count(*) ".
					if (footer.toLowerCase().equals("count")){
						footer = " count(*) ";
					}else if (footer.toLowerCase().equals("sum")){
						footer =" sum(" +  columnConfig.getColumnID() + ") ";
					}else if(footer.toLowerCase().contains("count")||footer.toLowerCase().contains("count")){
						//自定义
					}else{//普通字符串
						footer = "' "+ footer + "'";
					}
					
					if(footerSql==null){
						footerSql = "select "+ footer;
					}else{
						footerSql = footerSql+ ","+ footer  ;
					}					
				}				
				
			}
			//执行统计sql
			if(footerSql!=null){
				// The footer select runs over the whole query text, without the paging wrapper, so
				// totals cover every page.
				footerSql = footerSql +" from ( "+ queryString+ " )";
				// One result row is expected. Its values are appended to footerList in select
				// order, with nulls shown as "".
				List<Object[]> rs = publicdao.executeSQL(footerSql, true);
				for(int i = 1; i <= rs.get(0).length;i++){
					Object[]  array = rs.get(0);
					if(array[i - 1] == null){
						form.getFooterList().add("");
					}else {
						form.getFooterList().add(array[i - 1]);
					}					
				}
			}

			
		} catch (Exception e) {
			// Any failure, including definition errors, is reported through the form rather than
			// thrown.
			form.setErr(e.getMessage().toString());
		}
		// This pass runs even after an error. It only touches String cells, so other cell types
		// are left unchanged.
		List<Object[]> showResult = form.getShowResult();
		for (Object[] result : showResult) {
			if (result == null)
				continue;
			for (int i = 0; i < result.length; i++) {
				if (result[i] instanceof String) {
					String item = (String) result[i];
					item = item.replaceAll(CONTEXT_PATH, contextPath);
					result[i] = item;
				}
			}
		}
		return form;
	}

	/**
	 * replaceColumn is a 1-based cell position. Rows shorter than that position and empty cells
	 * are skipped. A cell must hold an integer, which is looked up as a dictionary key. Example:
	 * replaceColumn 2 on the row ["a", "5"] looks up key 5 and, if a replacement exists, stores it
	 * in cell index 1.
	 */
	private void doReplace(Object[] result, List<DicItemReplacement> replacements) {
		if (replacements != null && result != null && result.length > 0) {
			for (DicItemReplacement replacement : replacements) {
				int index = replacement.getReplaceColumn();
				if (result.length < index)
					continue;
				Object value = result[index - 1];
				if (value == null || StringUtils.isEmpty(value.toString()))
					continue;
				if (replacement.getReplacement(Integer.valueOf(value.toString())) != null) {
					result[index - 1] = replacement.getReplacement(Integer.valueOf(value.toString()));
				}
			}
		}
	}

	/**
	 * For each condition a WHERE fragment is built and written over every "#key" in the sentence.
	 * With useDefaultValue the definition's defaults are used; otherwise each part comes from the
	 * submitted parameter under the same key. Linked-query conditions are then prepended, and the
	 * extension placeholder and DATA_CONSTRAINT token are replaced. The returned text is also what
	 * getQueryResult stores with form.setSql.
	 */
	public String decodeSQL(QueryConfig query, QueryParameter parameter) {
		String sql = query.getQuerySentence();

		String queryStr = null;
		String showControl = null;
		String queryValueControl = null;
		String operator = null;

		Hashtable condTb = query.getConditionTable();
		Iterator it = condTb.keySet().iterator();
		while (it.hasNext()) {
			String condValue = null;
			String whereSql = "";
			Integer key = (Integer) it.next();
			ConditionConfig condition = (ConditionConfig) condTb.get(key);
			if (parameter.isUseDefaultValue()) {
				queryStr = condition.getQueryValue();
				// Resolves any bracket expression in the default, from the request, the session,
				// the current user or another condition.
				condValue = getConditionValue(condition.getDefaultValue(), parameter);
				// 中文转码 Start
				if (condValue != null && !"".equalsIgnoreCase(condValue.trim()) && changeEncoding) {
					try {
						boolean flag = false;
						for (int i = 0; i < condValue.length(); i++) {
							if (condValue.charAt(i) >= '\u4e00' && condValue.charAt(i) <= 171941) {
								flag = true;// 此刻为了防止重复转码
								break;
							}
						}
						if (!flag) {
							// The string's bytes are read back as ISO8859_1 and decoded again as
							// GB2312. If that throws, the stack trace is printed and condValue
							// keeps its old text.
							condValue = new String(condValue.getBytes("ISO8859_1"), "GB2312");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// 中文转码 End
				if (condValue != null && !condValue.equals("")) {
					String defultValue = null;
					// The bracketed part of the condition's QueryValue template is replaced by the
					// value. Example: template "'[v]'" with the value abc gives 'abc', and a
					// template without brackets gives the value alone.
					if (queryStr.indexOf("[") >= 0) {
						defultValue = queryStr.substring(0, queryStr.indexOf("[")) + condValue
								+ queryStr.substring(queryStr.indexOf("]") + 1, queryStr.length());
					} else {
						defultValue = condValue;
					}
					// The fragment is built as leftBracket, column, operator, value, rightBracket,
					// logic operator. Example: "(", name, "=", 'abc', ")" and "and" give "( name =
					// 'abc' ) and ". Date and datetime inputs get a to_date wrapper in this mode
					// whatever the database type.
					if (condition.getInputType().toLowerCase().equals("date")) // 判断控件类型为DATE
						whereSql = condition.getLeftBracket() + " " + condition.getColumnName() + " "
								+ condition.getOperator() + " " + "to_date(" + defultValue + "," + "'" + DATEFORMAT
								+ "')" + " " + condition.getRightBracket() + " " + condition.getLogicOperator() + " ";
					else if (condition.getInputType().toLowerCase().equals("datetime")) {
						whereSql = condition.getLeftBracket() + " " + condition.getColumnName() + " "
								+ condition.getOperator() + " " + "to_date(" + defultValue + "," + "'" + DATETIMEFORMAT
								+ "')" + " " + condition.getRightBracket() + " " + condition.getLogicOperator() + " ";
					} else
						whereSql = condition.getLeftBracket() + " " + condition.getColumnName() + " "
								+ condition.getOperator() + " " + defultValue + " " + condition.getRightBracket() + " "
								+ condition.getLogicOperator() + " ";

				} else {
					// With no value, the condition becomes 1=0 when ReplaceExpression is "false"
					// (in any case), which makes it fail. Otherwise it becomes the neutral 1=1.
					// Brackets and the logic operator are kept so the surrounding expression stays
					// balanced.
					if (condition.getReplaceExpression() != null
							&& condition.getReplaceExpression().toLowerCase().equals("false")) // 查询参数为空，当表达式为false时
						whereSql = condition.getLeftBracket() + " " + 1 + "=" + 0 + " " + condition.getRightBracket()
								+ " " + condition.getLogicOperator() + " ";
					else
						whereSql = condition.getLeftBracket() + " " + 1 + "=" + 1 + "  " + condition.getRightBracket()
								+ " " + condition.getLogicOperator() + " "; // 其它条件，都变为1=1条件
				}
			} else { // 查询之后的引起查询和条件控制执行
				// A submitted parameter must exist under the same key as the definition's
				// condition.
				Hashtable htParameter = parameter.getParameterTable();
				ConditionConfig conditionParameter = (ConditionConfig) htParameter.get(key);
				queryStr = condition.getQueryValue();
				showControl = condition.getShowControl();
				// ShowControl must have at least four characters. Its character at index 3 chooses
				// how the value is found. Example: "1112" has '2' there.
				queryValueControl = showControl.substring(3, 4);

				// In mode "2" the submitted value is run through escapeSql, which doubles single
				// quotes, and placed between the template's brackets. An empty submission leads to
				// the empty-value branch below.
				if (queryValueControl.equals("2")) { // 条件2：控件强制用DefaultValue值
					if (conditionParameter.getQueryValue() != null && !conditionParameter.getQueryValue().equals("")) {
						// 强制赋控件输入值
						condValue = queryStr.substring(0, queryStr.indexOf("["))
								+ StringEscapeUtils.escapeSql(conditionParameter.getQueryValue())
								+ queryStr.substring(queryStr.indexOf("]") + 1, queryStr.length());
					} else {
						condValue = null;
					}
				} else {
					// In any other mode the template's bracket expression is resolved. If nothing
					// resolves it, the template comes back unchanged.
					condValue = getConditionValue(condition.getQueryValue(), parameter);
				}

				if (condValue == null) {
					condValue = "";
				}

				// The submitted operator decides the empty-value case. "is null" and "is not null"
				// need no value, so an empty value does not turn them into 1=1 or 1=0.
				operator = conditionParameter.getOperator();
				// This branch uses the same 1=0 or 1=1 rule as default mode. The submitted logic
				// operator is preferred over the definition's.
				if (condValue.equals("") && !operator.equals("is null") && !operator.equals("is not null")) {
					if (condition.getReplaceExpression().toLowerCase().equals("false")) // 查询参数为空，当表达式为false时
						whereSql = condition.getLeftBracket() + " " + 1 + "=" + 0 + " " + condition.getRightBracket()
								+ " ";
					else
						whereSql = condition.getLeftBracket() + " " + 1 + "=" + 1 + "  " + condition.getRightBracket()
								+ " "; // 其它条件，都变为1=1条件
					if (conditionParameter.getLogicOperator() != null)
						whereSql = whereSql + conditionParameter.getLogicOperator() + " ";
					else
						whereSql = whereSql + condition.getLogicOperator() + " ";
				} else {
					// （ [LeftBracket]
					if (conditionParameter.getLeftBracket() != null) {
						// Each part below prefers the submitted parameter's value and falls back
						// to the definition's when the submitted one is null.
						whereSql = conditionParameter.getLeftBracket() + " ";
					} else {
						whereSql = condition.getLeftBracket() + " ";
					}
					// [Column]
					String columnName = null;
					if (conditionParameter.getColumnName() != null) {
						columnName = conditionParameter.getColumnName() + " ";
					} else {
						columnName = condition.getColumnName() + " ";
					}

					// [Operator]
					if (conditionParameter.getOperator() != null) {
						operator = conditionParameter.getOperator() + " ";
					} else {
						operator = condition.getOperator() + " ";
					}

					if (!conditionParameter.getOperator().equals("is null")
							&& !conditionParameter.getOperator().equals("is not null")) {
						// Checkbox inputs OR together one comparison per checked value, each
						// escaped and placed into the template. Example: values a and b, template
						// "'[v]'", column t and operator "=" give " ( t = 'a' or t = 'b' ) ".
						if (condition.getInputType().toLowerCase().equals("checkbox")) {
							String[] values = conditionParameter.getCheckValues();

							String part = null;
							for (int i = 0; i < values.length; i++) {
								condValue = queryStr.substring(0, queryStr.indexOf("[")) + StringEscapeUtils.escapeSql(values[i])
										+ queryStr.substring(queryStr.indexOf("]") + 1, queryStr.length());
								if (part == null) {
									part = columnName + operator + condValue;
								} else {
									part = part + " or " + columnName + operator + condValue;
								}
							}

							whereSql = whereSql + " ( " + part + " ) ";

						} else {
							// [Value]
							if (condition.getInputType().toLowerCase().equals("date")
									&& query.getDbServerType().toLowerCase().equals("oracle")) { // 判断控件类型为DATE
								// In this mode the to_date wrapper is applied only when
								// DbServerType is oracle, ignoring case. Other servers get the raw
								// value.
								whereSql = whereSql + columnName + operator + "to_date(" + condValue + "," + "'"
										+ DATEFORMAT + "')" + " ";
							} else if (condition.getInputType().toLowerCase().equals("datetime")
									&& query.getDbServerType().toLowerCase().equals("oracle")) {
								whereSql = whereSql + columnName + operator + "to_date(" + condValue + "," + "'"
										+ DATETIMEFORMAT + "')" + " ";
							} else
								whereSql = whereSql + columnName + operator + condValue + " ";
						}
					}
					// ） [RightBracket]
					if (conditionParameter.getRightBracket() != null) {
						// The right bracket and logic operator close the fragment, so consecutive
						// placeholders in the sentence chain into one expression.
						whereSql = whereSql + conditionParameter.getRightBracket() + " ";
					} else {
						whereSql = whereSql + condition.getRightBracket() + " ";
					}

					// [LogicOperator]
					if (conditionParameter.getLogicOperator() != null) {
						whereSql = whereSql + conditionParameter.getLogicOperator() + " ";
					} else {
						whereSql = whereSql + condition.getLogicOperator() + " ";
					}
				}
			}

			// 替换where语句
			String conditionKey = "#" + key;
			// 处理联动查询参数
			if (parameter.getReQueryParmeter() != null && parameter.getReQueryParmeter().size() > 0) {
				// Linked-query entries that share this condition's id are combined by
				// getReQuerySQL and ANDed in front of the fragment.
				String reSql = this.getReQuerySQL(condition.getConditionID(), query, parameter);
				if (reSql != null && !reSql.equals("")) {
					whereSql = reSql + " and " + whereSql;
				}
			}
			// The literal ReplaceAll below is used, so regex characters in whereSql are not
			// interpreted. Every occurrence of "#key" is replaced.
			sql = ReplaceAll(sql, conditionKey, whereSql);
		}
		// 初始化扩展条件
		String extensionImpl = query.getQueryExtInterface();
		// The extension runs only inside a request. The class is created by reflection and applied
		// only if it implements IQueryExtension. The placeholder becomes " AND " or " OR "
		// followed by the extension's condition, which is built from a copy of the session. An
		// empty or unknown operator falls back to AND. Reflection failures are printed, and the
		// placeholder is then left in place.
		if (StringUtils.isNotEmpty(extensionImpl)) {
			HttpServletRequest request = getRequest();
			if (request != null) {
				HttpSession session = request.getSession(true);
				try {
					Object impl = Class.forName(extensionImpl).newInstance();
					if (impl != null && impl instanceof IQueryExtension) {
						String actualValue = "";
						IQueryExtension queryExtension = (IQueryExtension) impl;
						String logicOperator = queryExtension.getLogicOperator();
						if (StringUtils.isNotEmpty(logicOperator)) {
							if (IQueryExtension.AND.equals(logicOperator) || IQueryExtension.OR.equals(logicOperator)) {
								actualValue += (" " + logicOperator + " ");
							} else {
								actualValue += (" AND ");
							}
						} else {
							actualValue += (" AND ");
						}
						actualValue += queryExtension.getExtCondition(transSession2Map(session));
						sql = sql.replaceAll(IQueryExtension.QUERY_EXTENSION_PLACE_HOLDER, actualValue);
					}
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		
		//处理数据约束
		HttpServletRequest request = getRequest();
		if (request!=null){
			HttpSession session =request.getSession(true);	
			if(constraintResolver!=null){
				String constraint = constraintResolver.resolveConstraint(query.getQueryID(), transSession2Map(session));
				sql = sql.replaceAll(DATA_CONSTRAINT, constraint);
			}else{
				sql = sql.replaceAll(DATA_CONSTRAINT, "(1=1)");
			}
				
		}
		
		logger.debug("QueryID:[" + query.getQueryID() + "],QuerySentence:[" + sql + "]");
		return sql;
	}

	/**
	 * Returns null when there is no Struts ActionContext, which callers use to skip request- and
	 * session-based substitutions.
	 */
	private HttpServletRequest getRequest() {
		return ActionContext.getContext() == null ? null : ServletActionContext.getRequest();
	}

	/**
	 * Copies every session attribute into a new map, so extensions and the resolver get plain
	 * data. A null session gives an empty map.
	 */
	private Map<String, Object> transSession2Map(HttpSession session) {
		if (session == null)
			return new HashMap<String, Object>();
		Enumeration<String> sessionKeys = session.getAttributeNames();
		Map<String, Object> dataMap = new HashMap<String, Object>();
		while (sessionKeys.hasMoreElements()) {
			String key = sessionKeys.nextElement();
			dataMap.put(key, session.getAttribute(key));
		}

		return dataMap;
	}

	// 获取联动条件，组合联动
	private String getReQuerySQL(Integer conditionId, QueryConfig query, QueryParameter parameter) {
		// Each linked-query entry whose condition id matches (compared as strings) adds "column
		// operator value", and entries are joined with "  and ". The value is placed into the
		// definition's QueryValue template after escapeSql. Example: dept, "=", template "'[v]'"
		// and value x give "dept = 'x'". Null operators emit only the column and operator.
		String returnSQL = "";
		ArrayList list = parameter.getReQueryParmeter();
		for (int i = 0; i < list.size(); i++) {
			ConditionConfig condition = (ConditionConfig) list.get(i);
			if (condition.getConditionID().toString().equals(conditionId.toString())) {
				Hashtable condTable = query.getConditionTable();
				ConditionConfig conditionConfig = (ConditionConfig) condTable.get(condition.getConditionID());
				String queryStr = conditionConfig.getQueryValue();
				String sql = null;
				if (condition.getOperator().equals("is null") || condition.getOperator().equals("is not null")) {
					sql = condition.getColumnName() + " " + condition.getOperator() + " ";
				} else {
					if (!condition.getQueryValue().equals("")) {
						String queryValue = queryStr.substring(0, queryStr.indexOf("[")) + StringEscapeUtils.escapeSql(condition.getQueryValue())
								+ queryStr.substring(queryStr.indexOf("]") + 1, queryStr.length());
						if (conditionConfig.getInputType().toLowerCase().equals("date")
								&& query.getDbServerType().toLowerCase().equals("oracle")) // 判断控件类型为DATE
							sql = condition.getColumnName() + condition.getOperator() + " to_date("
									+ queryValue + ",'" + DATEFORMAT + "') ";
						else if (conditionConfig.getInputType().toLowerCase().equals("datetime")
								&& query.getDbServerType().toLowerCase().equals("oracle")) {
							sql = condition.getColumnName() + condition.getOperator() + " to_date("
									+ queryValue + ",'" + DATETIMEFORMAT + "') ";
						} else {
							sql = condition.getColumnName() + " " + condition.getOperator() + " "
									+ queryValue;
						}
					}
				}
				if (returnSQL.equals(""))
					returnSQL = sql;
				else
					returnSQL = returnSQL + "  and " + sql;
			}
		}
		return returnSQL;
	}

	/***************************************************************************
	 * [参数]取值规则说明： "[]"中间中可以有下列格式，多个表达式连接用.隔开 WFII_REQUEST 前端页面form提交的原值
	 * WFII_SESSION session属性值，后面的参数是其属性字段 WFII_PERSON 当前用户的值 #number -->
	 * 1,2,3... 表示ConditionParameter.PROPERTY.VALUE 如：#9.property.VALUE
	 **************************************************************************/

	private String getConditionValue(String conditionValue, QueryParameter parameter) {
		String result = null;
		String returnStr = conditionValue;
		int begin = conditionValue.indexOf("[");
		int end = conditionValue.indexOf("]");

		if (begin > -1 && end > -1) {
			String expression = conditionValue.substring(begin + 1, end);
			String tempStr = returnStr.substring(begin + 1, end);
			ArrayList list = new ArrayList();
			int index = tempStr.indexOf(".");
			while (index >= 0) {
				list.add(tempStr.substring(0, index));
				tempStr = tempStr.substring(index + 1, tempStr.length());
				index = tempStr.indexOf(".");
			}
			list.add(tempStr);

			HttpServletRequest re = getRequest();

			if (re != null && conditionValue.indexOf(SESSION) >= 0) {
				HttpSession se = re.getSession();
				if (list.size() > 1) { // 格式中包含.参数2
					Object obj = se.getAttribute((String) list.get(1));
					result = getValueForObject(expression, (String) list.get(1), obj);
				}
			}

			if (conditionValue.indexOf(REQUEST) >= 0) {
				// This form needs exactly three segments. The number after "#" selects a submitted
				// condition, and the third segment is read from it with BeanUtils. Example:
				// "WFII_REQUEST.#2.queryValue" reads queryValue of parameter 2. It works without a
				// request.
				if (list.size() == 3 && list.get(1).toString().indexOf("#") >= 0) { // 格式中包含.参数3
					String referNumber = list.get(1).toString().substring(1, list.get(1).toString().length());
					/** 参数属性取值 */
					Integer key = new Integer(referNumber);
					Hashtable htParameter = parameter.getParameterTable();
					ConditionConfig conditionParameter = (ConditionConfig) htParameter.get(key);

					try {
						String property = (String) list.get(2);
						result = BeanUtils.getNestedProperty(conditionParameter, property);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					if (re != null && list.size() > 1) { // 格式中包含.参数2
						Object obj = re.getParameter((String) list.get(1));
						result = getValueForObject(expression, (String) list.get(1), obj);
					}
				}
			}

			if (conditionValue.indexOf(PERSON) >= 0 && re != null) {
				result = getValueForObject(expression, PERSON, re.getSession().getAttribute(EASYCARE_CURRUSER_KEY));
			}
			
			// A resolved value is escaped and placed where the brackets were; otherwise the
			// template is returned with its brackets. Example: "'%[WFII_REQUEST.name]%'" with
			// name=ab'c gives "'%ab''c%'".
			if(result != null)
				returnStr = returnStr.substring(0, begin) + StringEscapeUtils.escapeSql(result) + returnStr.substring(end + 1, returnStr.length());

		}

		return returnStr;
	}

	/**************************************************************************
	 * 根据配置字符，给出相应属性值
	 * 
	 * @param originStr
	 *            [expression]
	 * @param idStr
	 *            request session wfii_person...
	 * @param pojo
	 *            请求值 request 或 session或...值
	 */
	public String getValueForObject(String originStr, String idStr, Object pojo) {
		// The script starts at the first occurrence of idStr in originStr. Everything after its
		// first dot becomes one nested property path for BeanUtils. Example:
		// "WFII_SESSION.user.dept.name" with idStr "user" reads "dept.name" from pojo. With no
		// dot, pojo itself is converted to text. If any argument is null, originStr is returned as
		// the value.
		String returnStr = null;
		try {
			if (originStr != null && pojo != null && idStr != null) {
				int index = originStr.indexOf(idStr);
				String script = originStr.substring(index);
				int pIndex = script.indexOf(".");

				Stack properties = new Stack();
				// pIndex is set to -1 after one push, so at most one path is pushed. BeanUtils
				// then resolves the dotted remainder itself.
				while (pIndex > 0) {
					properties.push(script.substring(pIndex + 1));
					script = script.substring(0, pIndex);
					pIndex = -1;
				}
				// 开始取值
				Object o = pojo;
				while (!properties.isEmpty()) {
					String property = (String) properties.pop();
					try {
						o = BeanUtils.getNestedProperty(o, property);
					} catch (Exception e) {
						// A failed property lookup gives null rather than the expression text.
						return returnStr;
					}
				}
				if (o != null) {
					if (o instanceof String) {
						returnStr = (String) o;
					} else {
						returnStr = o.toString();
					}
				}
			} else {
				returnStr = originStr;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnStr;

	}

	/**
	 * 执行HQL查询语句，返回查询结果
	 * 
	 * @param queryConfig
	 * @param queryString
	 * @param parameter
	 * @return
	 * @throws ExecuteQueryException
	 */
	private QueryResultForm executeQueryByHQL(QueryResultForm form, QueryConfig queryConfig, final String queryString, QueryParameter parameter)
			throws ExecuteQueryException {
		// Pages are 1-based. Example: 20 rows per page on page 3 gives index 2 and a first row of
		// 40. Page 0 stays 0.
		if (queryString.equals("")) {
			throw new ExecuteQueryException("查询语句为空!");
		}
		try {
			ArrayList resultList = new ArrayList();
			int iBegin = 0;
			int iEnd = 0;
			List list = null;

			String pageRows = queryConfig.getPageRows();
			final Integer intPageRows = new Integer(pageRows);

			Integer CurPageNumber = parameter.getCurPageNumber();
			if (CurPageNumber.intValue() > 0) {
				CurPageNumber = new Integer(CurPageNumber.intValue() - 1);
			}

			final int firstRow = intPageRows.intValue() * CurPageNumber.intValue();// 下标0开始
			final StringBuffer countSQL = new StringBuffer();

			// SERVER paging asks Hibernate for one window of rows. The HQL is also compiled to SQL
			// to build a count query. countSQL is a StringBuffer because the anonymous callback
			// can only capture final locals. Other pagination types load every row and never set
			// page info.
			if (queryConfig.getPaginationType().equals("SERVER")) {
				list =  (List) getDao().getHibernateTemplate().execute(new HibernateCallback() {

					public Object doInHibernate(Session session) throws HibernateException, SQLException {
						Query query = session.createQuery(queryString);
						query.setFirstResult(firstRow);
						query.setMaxResults(intPageRows);
						List list = query.list();
						// The classic translator gives the SQL text of this HQL, which is wrapped
						// in "select count(*)" for the total row count.
						QueryTranslatorImpl queryAnylyer = new QueryTranslatorImpl(null, queryString, null, (SessionFactoryImplementor) session.getSessionFactory());
						queryAnylyer.compile(new HashMap(), true);
						countSQL.append("select count(*) from ( ").append(queryAnylyer.getSQLString()).append(" )");
						return list;
					}

				});
				iEnd = list.size();
			} else {
				list = getDao().queryForList(queryString, new Object[0]);
				iEnd = list.size();
			}

			// Every fetched row is mapped. Each HQL row must be an Object[], so the HQL has to
			// select more than one value.
			for (int i = iBegin; i < iEnd && list.size() > i; i++) {
				Hashtable columnTable = queryConfig.getColumnTable();
				Set set = columnTable.entrySet();

				Map.Entry columnTableData[] = (Map.Entry[]) set.toArray(new Map.Entry[set.size()]);
				Object[] row = new Object[columnTableData.length];
				for (int x = columnTableData.length - 1; x >= 0; x--) {
					ColumnConfig columnConfig = (ColumnConfig) columnTableData[x].getValue();
					String formula = columnConfig.getFormula();

					// Formula tokens are "@field" plus three digits, a 1-based cell number, and
					// nine characters must follow the token start. Example: "@field002-@field003"
					// over the row [a, b, c] becomes "b-c". Only this HQL variant trims the token
					// at quote, &, *, #, % or whitespace.
					int index = formula.indexOf("@field");
					while (index >= 0) {
						String field = null;
						String script = formula.substring(index, index + 9);
						script = new StringTokenizer(script, "'&*#% \t\n\r\f").nextToken();
						field = script.substring(script.length() - 9, script.length());
						String fieldNumberStr = field.substring(field.length() - 3, field.length());
						String fieldVale = null;
						Integer fieldNumber = new Integer(fieldNumberStr);
						if (fieldNumber != null) {
							Object[] obj = (Object[]) list.get(i);
							if (obj[fieldNumber.intValue() - 1] != null)
								fieldVale = obj[fieldNumber.intValue() - 1].toString();
							else
								fieldVale = "";
						}
						// Both a null cell and the text "null" display as empty.
						if (fieldVale == null || "null".equals(fieldVale)) {
							fieldVale = "";
						}
						// Every copy of the same token is filled at once. The search then restarts
						// for the next token.
						formula = ReplaceAll(formula, field, fieldVale);
						index = formula.indexOf("@field");
					}
					// Entries are visited from the last array index, so cell 0 gets the last
					// entry, matching the columnProperty order in getQueryResult.
					row[columnTableData.length - x - 1] = formula;
				}
				resultList.add(row);
			}

			form.setRowCountOfPage(intPageRows);
			form.setPaginationType(queryConfig.getPaginationType());
			// Page info is set only when SERVER paging built a count query.
			if (countSQL.length() != 0) {
				setCurPageInfo(form, countSQL.toString(), queryConfig, parameter);
			}
			form.setShowResult(resultList);

			return form;
		} catch (Exception e) {
			throw new ExecuteQueryException("执行HQL查询时出错,详细信息：" + e.toString());
		}
	}

	/**
	 * 执行查询语句，返回查询结果
	 * 
	 * @param form
	 * @param queryConfig
	 * @param queryString
	 * @return
	 */
	@Transactional
	private QueryResultForm executeQueryBySQL(QueryResultForm form, QueryConfig queryConfig, String queryString,
			QueryParameter parameter, String export) throws ExecuteQueryException {

		// Session "@name@" variables are filled first. Requested export rows are loaded, then
		// sorting is applied, then a database-specific page window. Rows are mapped through the
		// column formulas, and for SERVER paging the page counters are set from a count query.
		Hashtable columnTable = queryConfig.getColumnTable();

		if (queryString.equals("")) {
			throw new ExecuteQueryException("查询语句为空!");
		}
		queryString = processSQLPrameter(queryString);
		try {
			// export must not be null. "excel" stores every row as display cells in allResult, and
			// "model" stores every row as maps. The paged query still runs afterwards.
			if (export.toLowerCase().equals("excel")) {
				getAllResultData(form, queryConfig, queryString, parameter);
			}
			if (export.toLowerCase().equals("model")) {
				expExeclModel(form, queryConfig, queryString, parameter);
			}

			String pageRows = queryConfig.getPageRows(); // 每页记录数
			Integer intPageRows = new Integer(pageRows);

			Integer CurPageNumber = parameter.getCurPageNumber(); // 当前页
			if (CurPageNumber.intValue() > 0) {
				CurPageNumber = new Integer(CurPageNumber.intValue() - 1);
			}

			// Example: 20 rows per page on page 3 gives firstRow 40 and endRow 60.
			int firstRow = intPageRows.intValue() * CurPageNumber.intValue();// 下标0开始
			int endRow = intPageRows.intValue() * (CurPageNumber.intValue() + 1);

			// 排序 desc、asc
			if (parameter.getSortColumnOrder() != 0 && parameter.getSortType() != null
					&& (parameter.getSortType().equalsIgnoreCase("asc") || parameter.getSortType().equalsIgnoreCase("desc"))) {
				// A user sort needs a non-zero column order and "asc" or "desc". It wraps the
				// query and orders by the matching column's OrderColumnName. If no column matches,
				// neither that sort nor the default order is applied. DefaultOrderBy is appended
				// verbatim, so it must carry its own ORDER BY keyword.
				Iterator it = columnTable.keySet().iterator();
				while (it.hasNext()) {
					Integer key = (Integer) it.next();
					ColumnConfig column = (ColumnConfig) columnTable.get(key);
					int columnOrder = column.getColumnOrder();
					if (columnOrder == parameter.getSortColumnOrder()) {
						queryString = " select * from (  " + queryString + " ) order by "
								+ column.getOrderColumnName() + " " + parameter.getSortType();
						break;
					}
				}
			} else if (queryConfig.getDefaultOrderBy() != null && !queryConfig.getDefaultOrderBy().equals("")) {
				queryString = queryString + " " + queryConfig.getDefaultOrderBy();
			}

			String sql = "";
			String countSQL = "";
			// Oracle keeps rows whose rownum rn lies in (firstRow, endRow], so 40 and 60 give rows
			// 41 to 60. SQL Server numbers the top endRow rows from 0 in a temp table and selects
			// ids between firstRow and endRow.
			if (queryConfig.getPaginationType().equals("SERVER")) {// 使用服务器端分页时，生成计算总记录数的语句
				if (queryConfig.getDbServerType().equalsIgnoreCase("SQLSERVER")) {
					sql = "select top " + endRow + "*,identity(int,0,1)as   #Temp_id into   #temp "
							+ "  from ( " + queryString + ")a select * from   #temp "
							+ "  where  #Temp_id  between   " + firstRow + "   and   " + endRow + "drop   table   #temp";
				}
				if (queryConfig.getDbServerType().equalsIgnoreCase("ORACLE")) {
					sql = "select * from (select a.*, rownum rn from (" + queryString + ") a " + "where rownum <="
							+ endRow + ") where rn >" + firstRow;
				}

				// The count query wraps the sorted query text without the page window, so it
				// counts every matching row.
				countSQL = "select count(*) from (" + queryString + ")";
			} else {
				sql = queryString;
			}
			List<Object[]> rs = publicdao.executeSQL(sql, true);

			ArrayList resultList = new ArrayList();
			for (Object[]objArray : rs) {
				Set set = columnTable.entrySet();

				Map.Entry columnTableData[] = (Map.Entry[]) set.toArray(new Map.Entry[set.size()]);
				Object[] row = new Object[columnTableData.length];
				for (int x = columnTableData.length - 1; x >= 0; x--) {
					ColumnConfig columnConfig = (ColumnConfig) columnTableData[x].getValue();
					String formula = columnConfig.getFormula();
					int index = formula.indexOf("@field");
					while (index >= 0) {
						String field = null;
						String script = formula.substring(index, index + 9);
						field = script.substring(script.length() - 9, script.length());
						String fieldNumberStr = field.substring(field.length() - 3, field.length());
						String fieldVale = null;
						Integer fieldNumber = new Integer(fieldNumberStr);
						if (fieldNumber != null) {
							// String.valueOf turns a null cell into "null", which the next check
							// blanks.
							fieldVale = String.valueOf(objArray[fieldNumber.intValue() - 1]);
						}
						if (fieldVale == null || "null".equals(fieldVale)) {
							fieldVale = "";
						}
						formula = ReplaceAll(formula, field, fieldVale);
						index = formula.indexOf("@field");
					}
					row[columnTableData.length - x - 1] = formula;
				}
				resultList.add(row);
			}
			form.setShowResult(resultList);
			form.setRowCountOfPage(intPageRows);
			form.setPaginationType(queryConfig.getPaginationType());
			if (!countSQL.equals("")) {
				setCurPageInfo(form, countSQL, queryConfig, parameter);
			}
		} catch (Exception e) {
			throw new ExecuteQueryException("executeQueryBySQL查询失败，请检查条件设置或配置文件是否正确！参考信息：" + e.getMessage());
		}
		return form;
	}

	@Transactional
	private void getAllResultData(QueryResultForm form, QueryConfig queryConfig, String queryString, QueryParameter parameter) {
		ArrayList resultList = new ArrayList();
		try {
			Hashtable columnTable = queryConfig.getColumnTable();
			if (queryConfig.getDefaultOrderBy() != null && !queryConfig.getDefaultOrderBy().equals("")) {
				queryString = " select * from (  " + queryString + " )" + queryConfig.getDefaultOrderBy();
			}
			List<Object[]> rs = publicdao.executeSQL(queryString, true);
			for (Object[]objArray : rs) {
				Set set = columnTable.entrySet();
				Map.Entry columnTableData[] = (Map.Entry[])set.toArray(new Map.Entry[set.size()]);
				Object[] row = new Object[columnTableData.length];
				for (int x = columnTableData.length - 1; x >= 0; x--) {
					ColumnConfig columnConfig = (ColumnConfig) columnTableData[x].getValue();
					String formula = columnConfig.getFormula();
					int index = formula.indexOf("@field");
					while (index >= 0) {
						String field = null;
						String script = formula.substring(index, index + 9);
						field = script.substring(script.length() - 9, script.length());
						String fieldNumberStr = field.substring(field.length() - 3, field.length());
						String fieldVale = null;
						Integer fieldNumber = new Integer(fieldNumberStr);
						if (fieldNumber != null) {
							fieldVale = String.valueOf(objArray[fieldNumber.intValue() - 1]);
						}
						if (fieldVale == null || "null".equals(fieldVale)) {
							fieldVale = "";
						}
						formula = ReplaceAll(formula, field, fieldVale);
						index = formula.indexOf("@field");
					}
					row[columnTableData.length - x - 1] = formula;
				}
				resultList.add(row);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		form.setAllResult(resultList);
	}

	/**
	 * The first cell of the count row is parsed as the total. Example: total 45 and 20 rows per
	 * page on page 3 give first row 41; 41 + 20 exceeds 45, so the last row is 45. Page 2 gives
	 * rows 21 to 40. The 1-based page number is stored on the form.
	 */
	private void setCurPageInfo(QueryResultForm form, String countSQL, QueryConfig queryConfig, QueryParameter parameter)
			throws ExecuteQueryException {
		try {
			// 查询总行数
			List<Object[]> rs = publicdao.executeSQL(countSQL, true);
			String countStr = String.valueOf(rs.get(0)[0]);
			int rowCount = new Integer(countStr).intValue();
			form.setRowCount(rowCount);
			Integer CurPageNumber = parameter.getCurPageNumber();
			if (CurPageNumber.intValue() > 0) {
				CurPageNumber = new Integer(CurPageNumber.intValue() - 1);
			}
			String pageRows = queryConfig.getPageRows();
			Integer intPageRows = new Integer(pageRows);
			form.setCurPageNumber(parameter.getCurPageNumber());
			int frstRowOfCurPage = intPageRows.intValue() * (parameter.getCurPageNumber().intValue() - 1) + 1;
			int lastRowOfCurPage = 0;
			if (frstRowOfCurPage + intPageRows.intValue() > rowCount) {
				lastRowOfCurPage = rowCount;
			} else {
				lastRowOfCurPage = intPageRows.intValue() * parameter.getCurPageNumber().intValue();
			}
			form.setLastRowOfCurPage(lastRowOfCurPage);
			form.setFirstRowOfCurPage(frstRowOfCurPage);
		} catch (Exception e) {
			throw new ExecuteQueryException("计算分页信息出错：" + e.toString());
		}
	}

	/**
	 * @param form
	 * @param queryConfig
	 * @param queryString
	 * @return
	 * @throws ExecuteQueryException
	 */
	private QueryResultForm executeTreeQuery(QueryResultForm form, QueryConfig queryConfig, String queryString,
			QueryParameter parameter) throws ExecuteQueryException {

		// Level 1 lists the distinct values of column 1's order column. Each entry in the
		// parameter's clolapse table holds the chosen value for one further level. For each level,
		// the rows filtered by all chosen ancestors are fetched: distinct child values, or full
		// rows at the leaf depth. They are inserted after their parent, and the flattened list is
		// paged in memory.
		Hashtable columnTable = queryConfig.getColumnTable();
		Integer clolapseColumns = new Integer(queryConfig.getClolapseColumns());
		Integer pageRows = new Integer(queryConfig.getPageRows());
		Integer CurPageNumber = parameter.getCurPageNumber();
		// The window is 1-based and inclusive. Example: 20 rows per page on page 3 gives rows 41
		// to 60, clipped below to the list size. The page must be at least 1.
		int firstRow = pageRows.intValue() * (CurPageNumber.intValue() - 1) + 1;
		int endRow = pageRows.intValue() * CurPageNumber.intValue();

		String whereSql = "";
		ColumnConfig column = (ColumnConfig) columnTable.get(new Integer("1"));
		String orderColumn = column.getOrderColumnName(); // 取第一列的排序列名
		if (column == null)
			return null;
		String distinctSql = "select distinct " + orderColumn + " from (" + queryString + ")"; // 查询出第一列的值
		TreeData treeDate = this.getTreeData(distinctSql, new Object[0], queryConfig, 1, false);
		ArrayList dataList = treeDate.getDataList();
		ArrayList onlyList = treeDate.getOnlyDataList();

		// Values are bound through "?" parameters in condValues, in the same order their
		// conditions are added to whereSql.
		Hashtable clolapsetb = parameter.getClolapseTable();
		List<Object> condValues = new ArrayList<Object>(); // whereSql中?的取值
		int count = 0;
		Set set = clolapsetb.entrySet();
		Map.Entry columnTableData[] = (Map.Entry[]) set.toArray(new Map.Entry[set.size()]);
		// Entries are walked from the last array index, and count numbers the levels 1, 2, and so
		// on. The column for count and the one for count + 1 must both exist.
		for (int x = columnTableData.length - 1; x >= 0; x--) {
			boolean isLeaf = false;
			count = count + 1;
			// The leaf level is the one whose number equals ClolapseColumns. Only there are full
			// rows queried.
			if (clolapseColumns.intValue() == count) { // 判断是否为叶子
				isLeaf = true;
			}
			ColumnConfig curColumn = (ColumnConfig) columnTable.get(new Integer(count));
			String curOrderColumn = curColumn.getOrderColumnName();

			// 取下层列名
			ColumnConfig childColumn = (ColumnConfig) columnTable.get(new Integer(count + 1));
			String childOrderColumn = childColumn.getOrderColumnName();
			// The "[空]" marker is what getTreeData writes for an empty value. Here it is turned
			// into IS NULL with no bound value.
			String condStr = (String) columnTableData[x].getValue();

			// 构造WHERE语句
			if (condStr.equals("[空]")) {
				if (whereSql.equals("")) {
					whereSql = " where " + curOrderColumn + " is null ";
				} else {
					whereSql = whereSql + " and " + curOrderColumn + "  is null ";
				}
			} else {
				if (whereSql.equals("")) {
					whereSql = " where " + curOrderColumn + " = ?";
				} else {
					whereSql = whereSql + " and " + curOrderColumn + " = ?";
				}
				condValues.add(condStr);
			}
			if (isLeaf) {
				// whereSql grows across levels, so each deeper query filters by every chosen
				// ancestor. Example: choices A then B give " where c1 = ? and c2 = ?" with values
				// [A, B].
				distinctSql = "select * from (" + queryString + ") " + whereSql; // 如果为叶子，则取主查询数据
			} else {
				distinctSql = "select distinct " + childOrderColumn + " from (" + queryString + ") " + whereSql;
			}
			treeDate = this.getTreeData(distinctSql, condValues.toArray(), queryConfig, count + 1, isLeaf);
			ArrayList listTemp = treeDate.getDataList();
			ArrayList onlyListTemp = treeDate.getOnlyDataList();

			// The parent is the first row whose cell count-1 equals the chosen value. Children are
			// inserted right after it in both lists, which keeps them index-aligned.
			for (int i = 0; i < onlyList.size(); i++) {
				Object[] row = (Object[]) onlyList.get(i);
				String str = (String) row[count - 1];
				if (str.equals(condStr)) {
					dataList.addAll(i + 1, listTemp);
					onlyList.addAll(i + 1, onlyListTemp);
					break;
				}
			}

		}

		ArrayList returnList = new ArrayList();
		if (endRow > dataList.size()) {
			endRow = dataList.size();
		}
		for (int i = firstRow; i <= endRow; i++) {
			returnList.add(dataList.get(i - 1));
		}

		form.setShowResult(returnList);
		form.setRowCount(dataList.size());

		// Each originalResult row copies the row's non-blank cells. Blank cells before its first
		// non-blank cell are filled with the last value seen in that column. Example: the rows [A,
		// ""] and ["", x] give [A, x] as the second originalRow. Leaf rows are all blank, so they
		// take every carried value.
		Hashtable hashTable = new Hashtable();
		for (int y = 0; y < onlyList.size(); y++) {
			boolean flag = false;
			Object[] onlyRow = (Object[]) onlyList.get(y);
			Object[] originalRow = new Object[onlyRow.length];
			for (int z = 0; z < onlyRow.length; z++) {
				String value = (String) onlyRow[z];
				if (value != null && !value.equals("")) {
					hashTable.put(new Integer(z), value);
					originalRow[z] = onlyRow[z];
					flag = true;
				} else {
					String lastValue = (String) hashTable.get(new Integer(z));
					if (lastValue != null && !lastValue.equals("") && flag == false) {
						originalRow[z] = lastValue;
					}
				}
			}
			flag = false;
			form.getOriginalResult().add(originalRow);
		}
		form.setQueryID(queryConfig.getQueryID());
		// The stored page number is the 1-based value from the parameter.
		form.setCurPageNumber(CurPageNumber);

		return form;

	}

	/**
	 * 根据合并列，得到树型结构中上下相差的数据
	 * 
	 * @param sql
	 * @param values sql中?的取值
	 * @param queryConfig
	 * @param referColumn
	 * @param isLeaf
	 * @return
	 * @throws ExecuteQueryException
	 */
	@Transactional
	private TreeData getTreeData(String sql, Object[] values, QueryConfig queryConfig, int referColumn, boolean isLeaf)
			throws ExecuteQueryException {
		// Runs the parameterized query and builds two parallel lists: display rows and rows that
		// hold only this level's value. Cells are read by position from each row map's value
		// order. At a non-leaf level, only the display position equal to referColumn is filled,
		// from the first selected value. At the leaf, columns whose ColumnOrder is at least
		// referColumn are filled from the formulas.
		ArrayList onlyDataList = new ArrayList();
		ArrayList dataList = new ArrayList();
		try {
			Hashtable columnTable = queryConfig.getColumnTable();
			List<Map<String, Object>> rs = publicdao.queryForList(sql, values);

			for (Map<String, Object> rowMap : rs) {
				// Each row map's values are read in iteration order, so @field numbers count
				// positions in that order.
				Object[] objArray = rowMap.values().toArray();
				Set set = columnTable.entrySet();
				Map.Entry columnTableData[] = (Map.Entry[]) set.toArray(new Map.Entry[set.size()]);
				Object[] row = new Object[columnTableData.length];
				Object[] onlyDataRow = new Object[columnTableData.length];

				for (int x = columnTableData.length - 1; x >= 0; x--) {
					ColumnConfig columnConfig = (ColumnConfig) columnTableData[x].getValue();
					String formula = columnConfig.getFormula();
					Integer columnOrder = columnConfig.getColumnOrder();

					int index = formula.indexOf("@field");
					while (index >= 0) {
						String field = null;
						String script = formula.substring(index, index + 9);
						field = script.substring(script.length() - 9, script.length());
						String fieldNumberStr = field.substring(field.length() - 3, field.length());
						String fieldVale = null;
						Integer fieldNumber = new Integer(fieldNumberStr);
						if (isLeaf) { // 判断是否为叶子
							if (columnOrder.intValue() >= referColumn) { // 大于或等于参考列时
								fieldVale = ObjectUtils.toString(objArray[fieldNumber.intValue() - 1], null);
							} else {
								// An empty formula blanks the cell and also ends the token loop,
								// since indexOf then finds nothing.
								formula = "";
							}
						} else {
							// columnTableData.length - x is the 1-based display position. Example:
							// with 4 columns, x = 3 is position 1.
							if ((columnTableData.length - x) == referColumn) { // 只取等于参考列
								fieldVale = ObjectUtils.toString(objArray[0], null);
								if (fieldVale != null && !fieldVale.equals("")) {
									onlyDataRow[columnTableData.length - x - 1] = fieldVale;
								} else {
									// A blank value at a non-leaf level becomes the "[空]" marker,
									// which executeTreeQuery turns into IS NULL when that branch
									// is expanded.
									onlyDataRow[columnTableData.length - x - 1] = "[空]";
								}
							} else {
								formula = "";
								onlyDataRow[columnTableData.length - x - 1] = formula;
							}
						}
						// At the leaf, a null cell shows as empty text. At a non-leaf level, an
						// empty value is shown as the marker.
						if (fieldVale == null && isLeaf) { // 空处理
							fieldVale = "";
						}
						if (fieldVale == null || fieldVale.equals("")) {
							if (isLeaf == false) {
								fieldVale = "[空]";
							}
						}
						formula = ReplaceAll(formula, field, fieldVale);
						index = formula.indexOf("@field");
					}
					row[columnTableData.length - x - 1] = formula;
				}
				onlyDataList.add(onlyDataRow);
				dataList.add(row);
			}
		} catch (Exception e) {
			throw new ExecuteQueryException("getTreeData查询失败，请检查条件设置或配置文件是否正确！参考信息：" + e.toString());
		}
		TreeData treeData = new TreeData();
		treeData.setDataList(dataList);
		treeData.setOnlyDataList(onlyDataList);
		return treeData;
	}

	/**
	 * 替换字符串中的某子字符串（按字面匹配）
	 * 
	 * @param sourceString
	 * @param regex
	 * @param replacement
	 * @return
	 */
	private static String ReplaceAll(String sourceString, String regex, String replacement) {
		/** 返回的字符串 */
		String returnString = sourceString;
		/** 查找的位置 */
		int index = returnString.indexOf(regex);
		// Matching is literal, unlike String.replaceAll, so "$", "." and the like in either
		// argument are not treated as regex. After each replacement the search restarts from the
		// beginning of the string.
		while (index >= 0) {
			returnString = returnString.substring(0, index) + replacement
					+ returnString.substring(index + regex.length(), returnString.length());
			index = returnString.indexOf(regex);
		}
		return returnString;
	}

	public PublicDao getDao() {
		return publicdao;
	}

	/**
	 * Replaces the DAO that both getDao and the direct publicdao calls use.
	 */
	public void setDao(PublicDao publicdao) {
		this.publicdao = publicdao;
	}

	public boolean isChangeEncoding() {
		return changeEncoding;
	}

	/**
	 * Turns the GB2312 re-decoding of default condition values in decodeSQL on or off.
	 */
	public void setChangeEncoding(boolean changeEncoding) {
		this.changeEncoding = changeEncoding;
	}

	@Transactional
	private void expExeclModel(QueryResultForm form, QueryConfig queryConfig, String queryString,
			QueryParameter parameter) {
		// Applies DefaultOrderBy as a wrapper and adds an Oracle rownum column rn. Each row
		// becomes a map keyed by each column's OrderColumnName. The value is the last @field cell
		// substituted for that column, not the whole formula, so columns without tokens add no
		// key. On failure the maps built so far are still stored.
		ArrayList resultList = new ArrayList();
		try {
			Hashtable columnTable = queryConfig.getColumnTable();
			if (queryConfig.getDefaultOrderBy() != null && !queryConfig.getDefaultOrderBy().equals("")) {
				queryString = " select * from (  " + queryString + " )" + queryConfig.getDefaultOrderBy();
			}
			queryString = "select result.*,rownum rn from (" + queryString + ") result";
			List<Object[]> rs = publicdao.executeSQL(queryString, true);
			for (Object[]objArray : rs) {
				Map map = new HashMap();
				Set set = columnTable.entrySet();
				Map.Entry columnTableData[] = (Map.Entry[]) set.toArray(new Map.Entry[set.size()]);
				for (int x = columnTableData.length - 1; x >= 0; x--) {
					ColumnConfig columnConfig = (ColumnConfig) columnTableData[x].getValue();
					String formula = columnConfig.getFormula();
					int index = formula.indexOf("@field");
					while (index >= 0) {
						String field = null;
						String script = formula.substring(index, index + 9);
						field = script.substring(script.length() - 9, script.length());
						String fieldNumberStr = field.substring(field.length() - 3, field.length());
						String fieldVale = null;
						Integer fieldNumber = new Integer(fieldNumberStr);
						if (fieldNumber != null) {
							fieldVale = String.valueOf(objArray[fieldNumber.intValue() - 1]);
						}
						if (fieldVale == null || "null".equals(fieldVale)) {
							fieldVale = "";
						}
						formula = ReplaceAll(formula, field, fieldVale);
						index = formula.indexOf("@field");
						map.put(columnConfig.getOrderColumnName(), fieldVale);
					}
				}
				resultList.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		form.setAllResult(resultList);
	}

	/**
	 * 处理SQL语句中@号包含的参数，以session属性值替换
	 * 
	 * @param sourceSQL
	 * @return
	 */
	private String processSQLPrameter(String sourceSQL) {
		// Works only inside a request. Each "@name@" is replaced with String.valueOf of that
		// session attribute, so a missing attribute inserts null. Example: "org = '@orgId@'" with
		// orgId 7 gives "org = '7'". The loop stops once fewer than two "@" remain.
		HttpServletRequest request = getRequest();
		if (request != null) {
			HttpSession session = request.getSession();
			String variable = findVariable(sourceSQL, "@");
			while (variable != null) {
				sourceSQL = sourceSQL.replace("@" + variable + "@", String.valueOf(session.getAttribute(variable)));
				variable = findVariable(sourceSQL, "@");
			}
		}
		return sourceSQL;
	}

	/**
	 * 查找sql语句中由splitStrs包围的变量名
	 * 
	 * @param target
	 * @param splitStrs
	 * @return
	 */
	private String findVariable(String target, String splitStrs) {
		// Returns the text between the first delimiter and the next one after it, or null when
		// there are fewer than two. index + 1 assumes a one-character delimiter. Example: "a @x@
		// b" gives "x".
		String variable;
		int index = 0, lastIndex = 0;

		index = target.indexOf(splitStrs);
		if (index == -1)
			return null;

		lastIndex = target.indexOf(splitStrs, index + 1);
		if (lastIndex == -1)
			return null;

		variable = target.substring(index + 1, lastIndex);
		return variable;

	}

	/**
	 * A null resolver makes decodeSQL replace DATA_CONSTRAINT with "(1=1)".
	 */
	public void setConstraintResolver(IQueryConstraintResolver constraintResolver) {
		this.constraintResolver = constraintResolver;
	}
}
