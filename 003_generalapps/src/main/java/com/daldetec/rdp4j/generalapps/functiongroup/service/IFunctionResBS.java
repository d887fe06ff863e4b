package com.daldetec.rdp4j.generalapps.functiongroup.service;

import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionResBO;

import java.util.List;

/** 
 * 功能: 权限管理经理类接口
 */
public interface IFunctionResBS {
	/** 
	 * 功能: 查询功能列表信息
	 * @return List<PTFunctionResBO>
	 */
	public List<PTFunctionResBO> findFunctionResList();
}
