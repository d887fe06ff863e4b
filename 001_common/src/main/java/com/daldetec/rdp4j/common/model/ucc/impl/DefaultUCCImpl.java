/*
 * Spring service that implements IDefaultUCC by forwarding each call to the injected IDefaultBS.
 * Calls therefore run from this class to DefaultBSImpl and then to PublicDao.
 */
package com.daldetec.rdp4j.common.model.ucc.impl;

import com.daldetec.rdp4j.common.model.service.IDefaultBS;
import com.daldetec.rdp4j.common.model.ucc.IDefaultUCC;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DefaultUCCImpl implements IDefaultUCC {

	/**
	 * The field name is used as the bean name when more than one IDefaultBS implementation exists.
	 */
	@Autowired
	private IDefaultBS defaultBSImpl;

	@Override
	public Serializable save(Object bo) {
		return defaultBSImpl.save(bo);

	}
	@Override
	public void update(Object bo){
		defaultBSImpl.update(bo);
	}
	@Override
	public void saveOrUpdate(Object bo){
		defaultBSImpl.saveOrUpdate(bo);
	}

	@Override
	public void delete(Object bo) {
		defaultBSImpl.delete(bo);
	}

	@Override
	public Serializable findById(Object queryClass,
			Serializable wsId) {
		
		return defaultBSImpl.findById(queryClass,wsId);
	}

}
