/*
 * Declares a single query returning function resources as PTFunctionResBO objects.
 */
package com.daldetec.rdp4j.generalapps.functiongroup.ucc;

import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionResBO;

import java.util.List;

public interface IFunctionResUCC {
	 
	 /**
	  * 查询功能树
	  * @return
	  */
	 public List<PTFunctionResBO> findFuncRestList();
}
