/*
 * Web action that loads every function resource through IFunctionResUCC into functionResBOList and
 * returns the "toFuncResList" result. The view reads the list through the getter.
 */
package com.daldetec.rdp4j.generalapps.functiongroup.action;

import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionResBO;
import com.daldetec.rdp4j.common.web.action.CommonAction;
import com.daldetec.rdp4j.generalapps.functiongroup.ucc.IFunctionResUCC;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class FunctionResAction extends CommonAction{
	
	@Autowired
	private IFunctionResUCC functionResUCCImpl ; 
	
	private List<PTFunctionResBO> functionResBOList ; 
	
	
	
	/**
	 * Replaces the list on each call; calling size() means a null result from the use case would
	 * throw here.
	 */
	public String findFunctionResList(){
		functionResBOList = functionResUCCImpl.findFuncRestList() ; 
		
		System.out.println("$$$$$$$$$$$ size: "+functionResBOList.size());
		
		return "toFuncResList" ; 
	}

	public List<PTFunctionResBO> getFunctionResBOList() {
		return functionResBOList;
	}
	

}
