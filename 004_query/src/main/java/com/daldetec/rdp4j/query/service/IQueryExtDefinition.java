package com.daldetec.rdp4j.query.service;

import com.daldetec.rdp4j.query.model.QueryConfig;

/**
 * 在bean中定义和执行的sql
 * 
 *
 */
public interface IQueryExtDefinition {
    /**
     * 取得要执行的查询语句，可在此调用
     * 
     * @param query 查询配置
     * @return 查询语句
     */
    public String GetQuerySentence(QueryConfig query);
}
