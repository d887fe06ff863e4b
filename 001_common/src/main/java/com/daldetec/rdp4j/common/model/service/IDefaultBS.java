package com.daldetec.rdp4j.common.model.service;

import java.io.Serializable;

/**
 * <p>
 * 默认增删改查接口类。
 * </p>
 * <p>
 * 增删改查接口。
 * </p>
 * 
 */
public interface IDefaultBS {

	/**
	 * <p>
	 * insert operations
	 * </p>
	 * 
	 * @param pbo
	 */
	public Serializable save(Object pbo);

	/**
	 * Updates an object that already exists; save inserts it and returns the generated key.
	 */
	public void update(Object pbob);
	/**
	 * <p>
	 * insert or update operations
	 * </p>
	 * 
	 * @param pbo
	 */
	public void saveOrUpdate(Object pbo);
	/**
	 * <p>
	 * 根据呼叫时的业务数据进行删除
	 * </p>
	 * 
	 * @param pbo
	 */
	public void delete(Object pbo);

	
	/**
	 * <p>
	 * 根据业务流水Id进行查询
	 * </p>
	 * 
	 * @param wsId
	 */
	public Serializable findById(Object queryClass,
			java.io.Serializable wsId);


}
