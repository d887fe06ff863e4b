/*
 * A serializable holder for one display column of a query definition, with a getter and setter per
 * property and no logic of its own. Every property is a String except columnOrder, an Integer, and
 * all start as null until set, so readers must allow for missing values.
 */
package com.daldetec.rdp4j.query.model;

import java.io.Serializable;

/**
 * 查询定义中的显示列（Column元素）
 */
public class ColumnConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String columnID; // 列ID
	/**
	 * Boxed, so an unset order reads as null rather than 0; unboxing it without a check would
	 * throw.
	 */
	private Integer columnOrder; // 列顺序
	private String columnType; // 列类型
	/**
	 * formula and formulaType are stored side by side; nothing in this class ties one to the
	 * other.
	 */
	private String formula; // 取值公式
	private String formulaType; // 公式类型
	private String orderColumnName; // 排序列名
	private String title; // 列标题
	/**
	 * Flags such as this and hiddenCondition are kept as text, so their accepted values are not
	 * fixed by this class.
	 */
	private String isOrderOnclick; // 是否点击排序
	private String dataType; // 数据类型
	private String footer; // 统计行
	private String hiddenCondition; // 是否隐藏
	private String styleClass; // 样式

	public String getColumnID() {
		return columnID;
	}

	public void setColumnID(String columnID) {
		this.columnID = columnID;
	}

	public Integer getColumnOrder() {
		return columnOrder;
	}

	public void setColumnOrder(Integer columnOrder) {
		this.columnOrder = columnOrder;
	}

	public String getColumnType() {
		return columnType;
	}

	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public String getFormulaType() {
		return formulaType;
	}

	public void setFormulaType(String formulaType) {
		this.formulaType = formulaType;
	}

	public String getOrderColumnName() {
		return orderColumnName;
	}

	public void setOrderColumnName(String orderColumnName) {
		this.orderColumnName = orderColumnName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIsOrderOnclick() {
		return isOrderOnclick;
	}

	public void setIsOrderOnclick(String isOrderOnclick) {
		this.isOrderOnclick = isOrderOnclick;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getFooter() {
		return footer;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}

	public String getHiddenCondition() {
		return hiddenCondition;
	}

	public void setHiddenCondition(String hiddenCondition) {
		this.hiddenCondition = hiddenCondition;
	}

	public String getStyleClass() {
		return styleClass;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

}
