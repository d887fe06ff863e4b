/*
 * Carries one query run's output and paging state between the query layer and its pages as a
 * serializable bean. Formatted rows, unformatted rows, column properties and footer cells sit in
 * lists that start empty, so getters return non-null lists until a setter is given null. Paging
 * starts at page 1 with zero row counts. Every setter stores the given value or list reference
 * without copying, so a caller that keeps changing a list it passed in also changes what this
 * object holds. getCondition returns null whatever the form holds.
 */
package com.daldetec.rdp4j.query.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 结果
 *
 */
public class QueryResultForm extends BaseSortedForm implements IPagableQuery, Serializable {

	/**
	 * Fixed stream identifier; changing it makes instances serialized before the change fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 5907498590192445123L;
	private String queryID;
	private String excelModel;// 导出excel的模板文件

	private String form;// 格式 Form or List
	private String description;
	private String category;

	// 记录总条数
	private int rowCount = 0;

	/**
	 * Defaults to 1, as does pageToShow, while the row counters below default to 0.
	 */
	private int curPageNumber = 1;

	private int lastRowOfCurPage = 0;

	// 当前页得记录起始编号
	private int firstRowOfCurPage = 0;

	// 每页显示的记录数
	private int rowCountOfPage = 0;

	/**
	 * Starts as an empty string rather than null, like sql and err, so string methods can be
	 * called on these before any setter runs.
	 */
	private String paginationType = "";

	/**
	 * Being a non-transient field, each element must be null or serializable, otherwise
	 * serializing this object throws NotSerializableException.
	 */
	private Object[] clickedRowData;

	private int clickedRow;

	private String clickedColumn;

	private String pojoName;

	private String buttons; // 自定义按钮

	/**
	 * Package-private, unlike the other fields, so classes in this package can read it without the
	 * getter; being non-transient, serializing this object needs the QueryParameter held here to
	 * be serializable or null.
	 */
	QueryParameter parame;

	private String sql = "";

	private String err = "";

	/**
	 * Raw lists: nothing enforces element types, so readers must cast each element to whatever the
	 * filling code put in.
	 */
	private List showResult = new ArrayList();// 含格式的结果

	private List originalResult = new ArrayList();// 含格式的结果

	private List allResult = new ArrayList(); // 未含格式的结果

	private String advencePageUrl;

	private List columnProperty = new ArrayList();

	private List footerList = new ArrayList();// summary:["付补使用费合计","0.00","","","","","","","1234"],

	// 需要记录当前页号的页面使用
	private int pageToShow = 1;

	public int getPageToShow() {
		return pageToShow;
	}

	public void setPageToShow(int pageToShow) {
		this.pageToShow = pageToShow;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	// 自主编写的table格式表示为<form>标签
	public String getForm() {
		return form;
	}

	public void setForm(String form) {
		this.form = form;
	}

	public String getQueryID() {
		return queryID;
	}

	public void setQueryID(String queryID) {
		this.queryID = queryID;
	}

	public List getColumnProperty() {
		return columnProperty;
	}

	public void setColumnProperty(List columnProperty) {
		this.columnProperty = columnProperty;
	}

	public List getShowResult() {
		return showResult;
	}

	public void setShowResult(List showResult) {
		this.showResult = showResult;
	}

	public int getCurPageNumber() {
		return curPageNumber;
	}

	public void setCurPageNumber(int curPageNumber) {
		this.curPageNumber = curPageNumber;
	}

	public int getFirstRowOfCurPage() {
		return firstRowOfCurPage;
	}

	public void setFirstRowOfCurPage(int firstRowOfCurPage) {
		this.firstRowOfCurPage = firstRowOfCurPage;
	}

	public int getLastRowOfCurPage() {
		return lastRowOfCurPage;
	}

	public void setLastRowOfCurPage(int lastRowOfCurPage) {
		this.lastRowOfCurPage = lastRowOfCurPage;
	}

	public String getPaginationType() {
		return paginationType;
	}

	public void setPaginationType(String paginationType) {
		this.paginationType = paginationType;
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public int getRowCountOfPage() {
		return rowCountOfPage;
	}

	public void setRowCountOfPage(int rowCountOfPage) {
		this.rowCountOfPage = rowCountOfPage;
	}

	public QueryParameter getParame() {
		return parame;
	}

	public void setParame(QueryParameter parame) {
		this.parame = parame;
	}

	public String getClickedColumn() {
		return clickedColumn;
	}

	public void setClickedColumn(String clickedColumn) {
		this.clickedColumn = clickedColumn;
	}

	public int getClickedRow() {
		return clickedRow;
	}

	public void setClickedRow(int clickedRow) {
		this.clickedRow = clickedRow;
	}

	public Object[] getClickedRowData() {
		return clickedRowData;
	}

	public void setClickedRowData(Object[] clickedRowData) {
		this.clickedRowData = clickedRowData;
	}

	public List getOriginalResult() {
		return originalResult;
	}

	public void setOriginalResult(List originalResult) {
		this.originalResult = originalResult;
	}

	public String getPojoName() {
		return pojoName;
	}

	public void setPojoName(String pojoName) {
		this.pojoName = pojoName;
	}

	public List getAllResult() {
		return allResult;
	}

	public void setAllResult(List allResult) {
		this.allResult = allResult;
	}

	public String getErr() {
		return err;
	}

	public void setErr(String err) {
		this.err = err;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public List getFooterList() {
		return footerList;
	}

	public void setFooterList(List footerList) {
		this.footerList = footerList;
	}

	/**
	 * Returns null whatever state the form holds, so callers of the IPagableQuery condition must
	 * handle null.
	 */
	@Override
	public Object getCondition() {
		return null;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getButtons() {
		return buttons;
	}

	public void setButtons(String buttons) {
		this.buttons = buttons;
	}

	public String getAdvencePageUrl() {
		return advencePageUrl;
	}

	public void setAdvencePageUrl(String advencePageUrl) {
		this.advencePageUrl = advencePageUrl;
	}

	public String getExcelModel() {
		return excelModel;
	}

	public void setExcelModel(String excelModel) {
		this.excelModel = excelModel;
	}

}
