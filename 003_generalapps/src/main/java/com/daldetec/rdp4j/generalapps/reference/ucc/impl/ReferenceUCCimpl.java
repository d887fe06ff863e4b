/*
 * Forwards each reference call unchanged to the injected IReferenceBS and adds no checks of its
 * own; updateTheAssign is the only method with steps of its own.
 */
package com.daldetec.rdp4j.generalapps.reference.ucc.impl;

import com.daldetec.rdp4j.common.model.orm.bo.PTReferenceBO;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.generalapps.reference.service.IReferenceBS;
import com.daldetec.rdp4j.generalapps.reference.ucc.IReferenceUCC;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReferenceUCCimpl implements IReferenceUCC {
	
	@Autowired
	IReferenceBS iReferenceBSimpl;
	
	public PageableList getPTReferenceBOList(Paginator paginator){
		
		return iReferenceBSimpl.getPTReferenceBOList(paginator);
	}
	
	public void create(PTReferenceBO model){
		
		iReferenceBSimpl.create(model);
	}
	
	public void delete(PTReferenceBO model){
		
		iReferenceBSimpl.delete(model);
		
	}
	
	public PTReferenceBO find(Long tid){
		
		return iReferenceBSimpl.find(tid);
		
	}
	
	public List<PTReferenceBO> getAll(){
		
		return iReferenceBSimpl.getAll();
		
	}
	
	public List<PTReferenceBO> getChildrenAndSelf(Long refCode){
		
		return iReferenceBSimpl.getChildrenAndSelf(refCode);
		
	}
	
	public List<PTReferenceBO> getPTReferenceBOTree(Long refCode){
		
		return iReferenceBSimpl.getPTReferenceBOTree(refCode);
		
	}

	public void update(PTReferenceBO model){
		
		iReferenceBSimpl.update(model);
		
	}
	
	public void updateTheAssign(Long tid){
		
		// Loads the record, prints its name, sends it back through update unchanged and prints the
		// name again, so both printed values come from the same object.
		PTReferenceBO ref = this.find(tid);
		
		System.out.println(ref.getRefName());
		
		this.update(ref);
		
		System.out.println(ref.getRefName());
		
	}

}
