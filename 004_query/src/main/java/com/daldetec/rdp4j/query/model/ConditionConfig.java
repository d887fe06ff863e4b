/*
 * A serializable bean for one query condition: the column, operator and value, the brackets and
 * logic operator that join it to its neighbours, and input details for the form. All fields start
 * null and the setters store values as given.
 */
package com.daldetec.rdp4j.query.model;

import java.io.Serializable;

/**
 * 查询定义中的条件项（Condition元素），也用作查询时传入的条件值
 */
public class ConditionConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The only numeric field, boxed so it can be null.
	 */
	private Integer conditionID; // 条件ID
	private String description; // 条件描述
	/**
	 * Kept as text, like rightBracket; this class does not check that the two pair up across
	 * conditions.
	 */
	private String leftBracket; // 左括号
	private String columnName; // 字段名
	private String operator; // 操作符
	private String queryValue; // 查询值
	private String inputType; // 输入类型
	private String conditionField; // 输入项的取值来源
	private String fieldType; // 字段类型
	private String defaultValue; // 默认值
	private String rightBracket; // 右括号
	private String logicOperator; // 逻辑操作符
	private String showControl; // 显示控制
	private String replaceExpression; // 替换表达式
	/**
	 * The one multi-valued field, for several values posted from checkboxes, kept apart from the
	 * single queryValue.
	 */
	private String[] checkValues; // 复选框提交的值

	public Integer getConditionID() {
		return conditionID;
	}

	public void setConditionID(Integer conditionID) {
		this.conditionID = conditionID;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLeftBracket() {
		return leftBracket;
	}

	public void setLeftBracket(String leftBracket) {
		this.leftBracket = leftBracket;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getQueryValue() {
		return queryValue;
	}

	public void setQueryValue(String queryValue) {
		this.queryValue = queryValue;
	}

	public String getInputType() {
		return inputType;
	}

	public void setInputType(String inputType) {
		this.inputType = inputType;
	}

	public String getConditionField() {
		return conditionField;
	}

	public void setConditionField(String conditionField) {
		this.conditionField = conditionField;
	}

	public String getFieldType() {
		return fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getRightBracket() {
		return rightBracket;
	}

	public void setRightBracket(String rightBracket) {
		this.rightBracket = rightBracket;
	}

	public String getLogicOperator() {
		return logicOperator;
	}

	public void setLogicOperator(String logicOperator) {
		this.logicOperator = logicOperator;
	}

	public String getShowControl() {
		return showControl;
	}

	public void setShowControl(String showControl) {
		this.showControl = showControl;
	}

	public String getReplaceExpression() {
		return replaceExpression;
	}

	public void setReplaceExpression(String replaceExpression) {
		this.replaceExpression = replaceExpression;
	}

	/**
	 * Returns the stored array itself, so a caller that changes its elements changes this
	 * condition too.
	 */
	public String[] getCheckValues() {
		return checkValues;
	}

	/**
	 * Keeps the given array reference without copying it.
	 */
	public void setCheckValues(String[] checkValues) {
		this.checkValues = checkValues;
	}

}
