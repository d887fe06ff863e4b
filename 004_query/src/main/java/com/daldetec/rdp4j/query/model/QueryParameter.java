/*
 * Carries the state for one query call: condition values, column display settings, a re-query
 * list, the page to fetch, the page size, and the sort column and direction. All state lives in
 * plain fields with accessors. The defaults are page 1, page size 0, sort column 0, no sort type,
 * and useDefaultValue true.
 */
package com.daldetec.rdp4j.query.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 查询传递条件
 */
public class QueryParameter implements Serializable {

    private static final long serialVersionUID = 5907498590192445123L;

    boolean useDefaultValue = true;
    /**
     * Each instance starts with empty collections. The setters swap in whole collections, and the
     * getters return the live ones. Serializing this object needs every stored entry to be
     * Serializable, or writeObject fails.
     */
    Hashtable clolapseTable = new Hashtable();
    Hashtable parameterTable = new Hashtable();
    ArrayList reQueryParmeter = new ArrayList();


    Integer curPageNumber = new Integer(1); //查询当前页码

    /**
     * Stays 0 until a caller sets a page size.
     */
    Integer pageRows = new Integer(0);

    // 排序列序号
    int sortColumnOrder = 0;
    /**
     * Null until a caller sets it.
     */
    String sortType; //排序顺序值asc/desc


    /**
     * 获得当前查询页数
     */
    public Integer getCurPageNumber() {
        return curPageNumber;
    }

    public void setCurPageNumber(Integer curPageNumber) {
        this.curPageNumber = curPageNumber;
    }

    /**
     * 分页查询中每页记录数
     */
    public Integer getPageRows() {
        return pageRows;
    }

    public void setPageRows(Integer pageRows) {
        this.pageRows = pageRows;
    }

    /**
     * 查询条件
     */
    public Hashtable getParameterTable() {
        return parameterTable;
    }

    public void setParameterTable(Hashtable parameterTable) {
        this.parameterTable = parameterTable;
    }

    /**
     * 是否使用缺省值
     */
    public boolean isUseDefaultValue() {
        return useDefaultValue;
    }

    public void setUseDefaultValue(boolean useDefaultValue) {
        this.useDefaultValue = useDefaultValue;
    }

    /**
     * 查询发起点列排序列号
     */

    public int getSortColumnOrder() {
        return sortColumnOrder;
    }

    public void setSortColumnOrder(int sortColumnOrder) {
        this.sortColumnOrder = sortColumnOrder;
    }

    /**
     * 查询发起点列排序对应排序规则
     */
    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    /**
     * 查询列显示控制
     */
    public Hashtable getClolapseTable() {
        return clolapseTable;
    }

    public void setClolapseTable(Hashtable clolapseTable) {
        this.clolapseTable = clolapseTable;
    }

    public ArrayList getReQueryParmeter() {
        return reQueryParmeter;
    }

    public void setReQueryParmeter(ArrayList reQueryParmeter) {
        this.reQueryParmeter = reQueryParmeter;
    }

}
