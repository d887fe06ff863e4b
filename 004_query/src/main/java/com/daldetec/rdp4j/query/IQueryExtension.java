/*
 * Extension point for queries. An implementation builds an extra condition from a map of values
 * and says which operator joins it to the existing condition. It also lists replacement items to
 * apply to the condition.
 */
package com.daldetec.rdp4j.query;

import com.daldetec.rdp4j.query.model.DicItemReplacement;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * @Description 查询的扩展定制
 *
 */
public interface IQueryExtension extends Serializable {
    // 占位符
    public static final String QUERY_EXTENSION_PLACE_HOLDER = "QUERY_EXTENSION";
    /**
     * AND and OR are the values meant to be returned by getLogicOperator.
     */
    public static final String AND = "AND";
    public static final String OR = "OR";

    /**
     * 获取增加的扩展查询条件
     *
     * @return
     */
    public String getExtCondition(Map<String, Object> map);

    /**
     * 获取与原来中的查询条件建立的逻辑关系
     *
     * @return
     */
    public String getLogicOperator();

    /**
     * 获取查询条件的替换项
     *
     * @return
     */
    public List<DicItemReplacement> getReplacements();
}
