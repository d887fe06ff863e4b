/*
 * Spring service that lists every function resource through PublicDao with one HQL query and no
 * parameters. It extends DefaultBSImpl and also declares its own injected publicDao, which
 * findFunctionResList uses.
 */
package com.daldetec.rdp4j.generalapps.functiongroup.service.impl;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionResBO;
import com.daldetec.rdp4j.common.model.service.impl.DefaultBSImpl;
import com.daldetec.rdp4j.generalapps.functiongroup.service.IFunctionResBS;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** 
 * 功能: 权限管理经理类实现类
 */
@Service
public class FunctionResBSImpl extends DefaultBSImpl implements IFunctionResBS {
	private static final Log logger = LogFactory.getLog(FunctionResBSImpl.class);
	@Autowired
	private PublicDao publicDao;
	
	/**
	 * 查询功能资源列表信息
	 * @return List<PTFunctionResBO>
	 */
	@SuppressWarnings("unchecked")
	public List<PTFunctionResBO> findFunctionResList() {
		// Sorts by module name; within one module, the most recently updated resource comes first.
		String hql ="from PTFunctionResBO t order by t.moduleName, t.sysUpdateTime desc";
		return publicDao.find(hql);
	}

}
