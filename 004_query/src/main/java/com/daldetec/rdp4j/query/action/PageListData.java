package com.daldetec.rdp4j.query.action;

import java.util.List;

public class PageListData {

    /**
     * setList
     * 
     * @param value
     */
    public void setList(List value) {
    }

    /**
     * setTotalCount
     * 
     * @param rowCount
     */
    public void setTotalCount(int rowCount) {

    }
}
