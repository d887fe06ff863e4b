/*
 * Generic create, read, update and delete operations offered to callers above the service layer.
 */
package com.daldetec.rdp4j.common.model.ucc;

import java.io.Serializable;

public interface IDefaultUCC {

	public Serializable save(Object bo);
public void update(Object bo);
	public void saveOrUpdate(Object bo);
	public void delete(Object bo);
	/**
	 * queryClass is typed as Object here, but it is passed down to a DAO that casts it to Class.
	 */
	public Serializable findById(Object queryClass,java.io.Serializable wsId);
}
