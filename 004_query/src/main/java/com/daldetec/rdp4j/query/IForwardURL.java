/*
 * Contract for turning a numeric type code and a list of values into a URL string.
 */
package com.daldetec.rdp4j.query;

import java.io.Serializable;
import java.util.List;

public interface IForwardURL extends Serializable {

    /**
     * 获取URL
     *
     * @param type,1:表头URL;2:表条件URL
     * @return String
     */
    public String getURL(int type, List<String> values);
}
