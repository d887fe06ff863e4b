/*
 * Pairs a row list with a separate total count. The count is stored as given and not derived from
 * the list size.
 */
package com.daldetec.rdp4j.query.action;

import java.util.List;

public class PageListData {

    private List list;

    private int totalCount;

    /**
     * setList
     * 
     * @param value
     */
    public void setList(List value) {
        this.list = value;
    }

    /**
     * setTotalCount
     * 
     * @param rowCount
     */
    public void setTotalCount(int rowCount) {
        this.totalCount = rowCount;
    }

    public List getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
