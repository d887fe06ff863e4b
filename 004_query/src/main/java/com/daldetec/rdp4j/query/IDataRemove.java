package com.daldetec.rdp4j.query;

import java.io.Serializable;
import java.util.List;

/**
 * Business-level delete over the selected row values, plus a URL built from the same selection.
 */
public interface IDataRemove extends Serializable {
    /**
     * 业务级删除
     *
     * @param selectValues
     * @throws Exception
     */
    public void delete(List<String> selectValues) throws Exception;

    /**
     * URL
     *
     * @return String
     */
    public String getURL(int type, List<String> selectValues);
}
