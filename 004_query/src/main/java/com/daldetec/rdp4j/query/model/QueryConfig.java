/*
 * Holds the settings of one query definition. Almost all of them are raw strings kept exactly as
 * set, alongside three Hashtables and a button list. Only setButtons does any work: it splits the
 * buttons string into an ordered list without repeats, which getButtonsList then exposes. The
 * getters hand out the live tables and list, not copies, so a change made through them is seen by
 * every holder of this object.
 */
package com.daldetec.rdp4j.query.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * 查询配置库信息文件
 */
public class QueryConfig {

	String queryID;
	String description;
	String excelModel;
	String langueType;
	String querySentence;
	String form;
	String popedom;
	String category;
	String paginationType; // 分页类型
	String pageRows; // 分页每页行数
	String dbServerType; // 数据库服务器类型
	String clolapseColumns; // 可抽叠的多重展示的列的号码
	String defaultOrderBy;// 默认排序信息
	String pojoName; // 类名
	private String dataRemoveInterface; //数据转换实现类
	String isQueryWhenFirst;// 首次是否自动查询
	String isExportToExcel;// 是否显示导出按钮
	String advencePageUrl; // 查询特定的跳转高级页设置属性
	String buttons;// 查询项的按钮配置
	/**
	 * Each setButtons call rebuilds this list in place. The list keeps the order in which button
	 * names were first seen.
	 */
	List buttonList = new ArrayList();
	String QueryExtInterface; // 扩展查询来源配置
	/**
	 * Each instance starts with an empty table. Hashtable rejects null keys and null values, so
	 * every entry needs both.
	 */
	Hashtable columnTable = new Hashtable(); // 显示列信息
	Hashtable conditionTable = new Hashtable(); // 条件项信息
	Hashtable rowActionTable = new Hashtable();// 行事件表
	String rowSelectFunc; //行选择事件

	public String getQuerySentence() {
		return querySentence;
	}

	public void setQuerySentence(String querySentence) {
		this.querySentence = querySentence;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLangueType() {
		return langueType;
	}

	public void setLangueType(String langueType) {
		this.langueType = langueType;
	}

	public String getQueryID() {
		return queryID;
	}

	public void setQueryID(String queryID) {
		this.queryID = queryID;
	}

	public String getPopedom() {
		return popedom;
	}

	public void setPopedom(String popedom) {
		this.popedom = popedom;
	}

	public String getForm() {
		return form;
	}

	public void setForm(String form) {
		this.form = form;
	}

	public String getPaginationType() {
		return paginationType;
	}

	public void setPaginationType(String paginationType) {
		this.paginationType = paginationType;
	}

	public Hashtable getColumnTable() {
		return columnTable;
	}

	/**
	 * Replaces the whole table reference, and the previous table is no longer held here.
	 */
	public void setColumnTable(Hashtable columnTable) {
		this.columnTable = columnTable;
	}

	public Hashtable getConditionTable() {
		return conditionTable;
	}

	public void setConditionTable(Hashtable conditionTable) {
		this.conditionTable = conditionTable;
	}

	public String getQueryExtInterface() {
		return QueryExtInterface;
	}

	public void setQueryExtInterface(String queryExtInterface) {
		QueryExtInterface = queryExtInterface;
	}

	/**
	 * Leaves every string null and the tables and the button list empty.
	 */
	public QueryConfig() {
	}

	/**
	 * 分页每页记录数
	 */
	public String getPageRows() {
		return pageRows;
	}

	/**
	 * The value is stored as text; nothing here converts it to a number.
	 */
	public void setPageRows(String pageRows) {
		this.pageRows = pageRows;
	}

	public String getDefaultOrderBy() {
		return defaultOrderBy;
	}

	public void setDefaultOrderBy(String defaultOrderBy) {
		this.defaultOrderBy = defaultOrderBy;
	}

	public String getClolapseColumns() {
		return clolapseColumns;
	}

	public void setClolapseColumns(String clolapseColumns) {
		this.clolapseColumns = clolapseColumns;
	}

	public String getPojoName() {
		return pojoName;
	}

	public void setPojoName(String pojoName) {
		this.pojoName = pojoName;
	}

	public String getIsExportToExcel() {
		return isExportToExcel;
	}

	public void setIsExportToExcel(String isExportToExcel) {
		this.isExportToExcel = isExportToExcel;
	}

	public String getIsQueryWhenFirst() {
		return isQueryWhenFirst;
	}

	public void setIsQueryWhenFirst(String isQueryWhenFirst) {
		this.isQueryWhenFirst = isQueryWhenFirst;
	}

	public String getAdvencePageUrl() {
		return advencePageUrl;
	}

	public void setAdvencePageUrl(String advencePageUrl) {
		this.advencePageUrl = advencePageUrl;
	}

	/**
	 * 处理buttons的分离，将字符串按分隔符拆分并去重后存入队列
	 *
	 * @param buttons
	 *            按钮组件显示字符串
	 */
	public void setButtons(String buttons) {
		this.buttons = buttons;
		// The separators are comma, semicolon, space, tab, newline and carriage return. Runs of
		// them act as one break, so empty tokens never appear. A null argument makes the tokenizer
		// throw NullPointerException after buttons has already been stored.
		StringTokenizer token = new StringTokenizer(buttons, ",; \t\n\r");
		// The list is cleared rather than replaced, so a list taken earlier from getButtonsList
		// shows the new content.
		this.buttonList.clear();
		Set cmds = new HashSet();
		while (token.hasMoreTokens()) {
			String cmd = token.nextToken();
			// Only the first occurrence is kept: "add,del;add print" gives [add, del, print]. The
			// check is case-sensitive, so "Add" and "add" both stay.
			if (!cmds.contains(cmd)) {
				buttonList.add(cmd);
				cmds.add(cmd);
			}
		}
		cmds.clear();
	}

	/**
	 * Returns the text exactly as last set, separators and repeats included. getButtonsList holds
	 * the parsed form.
	 */
	public String getButtons() {
		return buttons;
	}

	/**
	 * 按钮队列获取
	 */
	public List getButtonsList() {
		// Returns the live list, so adding to it changes this configuration until the next
		// setButtons call.
		return this.buttonList;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getDbServerType() {
		return dbServerType;
	}

	public void setDbServerType(String dbServerType) {
		this.dbServerType = dbServerType;
	}

	/**
	 * 获取模板名称
	 */
	public String getExcelModel() {
		return this.excelModel;
	}

	public void setExcelModel(String excelModel) {
		this.excelModel = excelModel;
	}

	/**
	 * 获取行事件表。
	 */
	public Hashtable getRowActionTable() {
		return this.rowActionTable;
	}

	public void setRowActionTable(Hashtable rowActionTable) {
		this.rowActionTable = rowActionTable;
	}

	public String getRowSelectFunc() {
		return this.rowSelectFunc;
	}

	public void setRowSelectFunc(String rowSelectFunc) {
		this.rowSelectFunc = rowSelectFunc;
	}

	public String getDataRemoveInterface() {
		return dataRemoveInterface;
	}

	public void setDataRemoveInterface(String dataRemoveInterface) {
		this.dataRemoveInterface = dataRemoveInterface;
	}

}
