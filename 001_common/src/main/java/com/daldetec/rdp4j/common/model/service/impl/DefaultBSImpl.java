/*
 * Spring service that carries out the generic insert, update, delete and find operations. Each
 * method passes its argument straight to the injected PublicDao and returns whatever the DAO
 * returns.
 */
package com.daldetec.rdp4j.common.model.service.impl;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.service.IDefaultBS;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 默认增删改查实现类。
 * </p>
 *
 */

@Service
public class DefaultBSImpl implements IDefaultBS {

	@Autowired
	private PublicDao publicDao;

	
	@Override
	public Serializable save(Object pbo) {

		return publicDao.save(pbo);
	}

	@Override
	public void update(Object pbo) {
		publicDao.update(pbo);
	}

	@Override
	public void saveOrUpdate(Object pbo) {
		publicDao.saveOrUpdate(pbo);
	}
	@Override
	public void delete(Object pbo) {
		publicDao.delete(pbo);
	}

	@Override
	public Serializable findById(Object queryClass,
			Serializable wsId) {
		// queryClass must really be a Class, or the cast throws ClassCastException; the entity
		// found is cast to Serializable.
		return (Serializable) publicDao.findById((Class<?>) queryClass, wsId);
	}

}
