/*
 * Spring service that implements IFunctionResUCC by delegating to the injected IFunctionResBS.
 */
package com.daldetec.rdp4j.generalapps.functiongroup.ucc.impl;

import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionResBO;
import com.daldetec.rdp4j.generalapps.functiongroup.service.IFunctionResBS;
import com.daldetec.rdp4j.generalapps.functiongroup.ucc.IFunctionResUCC;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FunctionResUCCImpl implements IFunctionResUCC {
 private static final Log logger = LogFactory.getLog(FunctionResUCCImpl.class);
 
 @Autowired
 private IFunctionResBS functionResBSImpl;
 

 /**
  * Returns the business service's findFunctionResList result directly; nothing is filtered or
  * rebuilt here.
  */
 public List<PTFunctionResBO> findFuncRestList(){
	 return functionResBSImpl.findFunctionResList(); 
 }
 
}
