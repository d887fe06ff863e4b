/*
 * Serves the reference-code screens: listing, adding, editing, deleting and showing the codes as a
 * tree. Each method fills public fields for the view and returns a result name, and every data
 * call goes through the injected IReferenceUCC. Methods read ref, tid and the paginator in
 * referenceList without setting them, so these must be filled before the call. toUpdate, update
 * and addChild use ref.getTid(), while toAddChild and deleteChild use tid.
 */
package com.daldetec.rdp4j.generalapps.reference.action;

import com.daldetec.rdp4j.common.model.orm.bo.PTReferenceBO;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.web.action.CommonAction;
import com.daldetec.rdp4j.generalapps.reference.ucc.IReferenceUCC;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.util.HtmlUtils;
import org.springframework.web.util.JavaScriptUtils;

public class ReferenceAction extends CommonAction {

	public PTReferenceBO ref = new PTReferenceBO();

	public List<PTReferenceBO> refList = new ArrayList<PTReferenceBO>();
	
	public PageableList referenceList = new PageableList();

	/**
	 * Holds the tree script built by toTree; toTree replaces it through setBuffer rather than
	 * appending to it.
	 */
	private StringBuffer buffer = new StringBuffer();

	public String refCode;
	
	public Long tid;

	@Autowired
	IReferenceUCC iReferenceUCCimpl;

	/**
	 * 
	 * ReferenceAction Listing Page
	 * 
	 */
	public String toList() {
		
		this.referenceList=iReferenceUCCimpl.getPTReferenceBOList(referenceList.getPaginator());
		
		return "toList";
	}

	/**
	 * 
	 * ToReferenceAction Adding Page
	 * 
	 */
	public String toAdd() {

		return "toAdd";
	}

	/**
	 * 
	 * ReferenceAction Adding
	 * 
	 */
	public String add() {

		this.iReferenceUCCimpl.create(this.ref);
		
		return "success";
	}

	/**
	 * 
	 * ToReferenceAction Updating Page
	 * 
	 */
	public String toUpdate() {

		this.ref=iReferenceUCCimpl.find(ref.getTid());

		return "toUpdate";
	}

	/**
	 * 
	 * ReferenceAction Updating
	 * 
	 */
	public String update() {
		
		// Loads the stored record and copies only the four editable fields onto it, so the
		// record's other stored fields keep their values instead of taking whatever ref holds.
		PTReferenceBO temp=iReferenceUCCimpl.find(ref.getTid());
		
		temp.setTid(ref.getTid());
		temp.setRefCode(ref.getRefCode());
		temp.setRefName(ref.getRefName());
		temp.setParRefCode(ref.getParRefCode());

		this.iReferenceUCCimpl.update(temp);
		
		return "success";
	}

	/**
	 * 
	 * ReferenceAction Delete
	 * 
	 */
	public String delete() {
		
		
		return "success";
	}

	/**
	 * 
	 * ReferenceAction Tree
	 * 
	 */
	public String toTree() {
		
		this.refList = iReferenceUCCimpl.getAll();
		
		// This local buffer shadows the field; the script is built here and handed to the field
		// only at the end.
		StringBuffer buffer = new StringBuffer();
		
		for(PTReferenceBO temp : this.refList){
			// 名称作页面脚本的字符串参数, 树把它当 HTML 显示
			String refName = JavaScriptUtils.javaScriptEscape(HtmlUtils.htmlEscape(temp.getRefName(), "UTF-8"));
			// A three-character code is a top-level node and gets parent id '1'; a longer code
			// hangs under the code left after removing its last three characters.
			if(temp.getRefCode().length() == 3)
				buffer.append("d.add('"+temp.getRefCode()+"','1','"+refName+"',\"show('"+temp.getTid()+"','"+temp.getRefCode()+"');\",'"+refName+","+temp.getRefCode()+"');\n");
			else{
				// For example refCode 001004 gives pid 001, so each level must add exactly three
				// characters for its parent to be found.
				String pid = temp.getRefCode().substring(0, temp.getRefCode().length() - 3);
				buffer.append("d.add('"+temp.getRefCode()+"','"+pid+"','"+refName+"',\"show('"+temp.getTid()+"','"+temp.getRefCode()+"');\",'"+refName+","+temp.getRefCode()+"');\n");
			}
		}
		
		System.out.println(buffer);
		
		this.setBuffer(buffer);
		
		return "toTree";
	}
	
	/**
	 * 
	 * ReferenceAction Adding Child Reference Page
	 * 
	 */
	public String addChild(){
		
		PTReferenceBO bo = this.iReferenceUCCimpl.find(ref.getTid());
		
		// Only the code of the chosen record is exposed and ref keeps its submitted value, unlike
		// toAddChild, which replaces ref with the loaded record.
		this.refCode = bo.getRefCode();
		
		return "addChild";
	}
	
	/**
	 * 
	 * ReferenceAction to Adding Child Reference Page
	 * 
	 */
	public String toAddChild(){
			
		this.ref = iReferenceUCCimpl.find(this.tid);	
			
		return "addChild";
	}
	
	/**
	 * 
	 * ReferenceAction Delete Child
	 * 
	 */
	public String deleteChild(){
			
		// The record is loaded first so the full persisted object is passed to delete.
		this.ref = iReferenceUCCimpl.find(this.tid);
		
		this.iReferenceUCCimpl.delete(this.ref);
		
		return "success";
	}
	
	/**
	 * 读取PAGE页面
	 * @return
	 */
	public String getPage(){
		
		return "toPage";
	}
	
	public StringBuffer getBuffer() {
		
		return buffer;
	}

	public void setBuffer(StringBuffer buffer) {
		this.buffer = buffer;
	}

}
