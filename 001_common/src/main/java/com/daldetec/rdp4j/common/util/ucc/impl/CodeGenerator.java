/*
 * Builds document numbers from a CodeGeneratorModel template found by code type and optional
 * department, filling each detail's placeholder with its sequence string and #DEPT# with the
 * department name. Numbers are tracked per model and calendar year in CodeGeneratorLog rows:
 * generateCurrentCode records a new number with state 1, disableCurrentCode sets a state-1 number
 * back to 0, and both generating methods first reuse a state-0 number of the current year if one
 * exists. The three public methods are synchronized on this instance, so they run one at a time
 * within it.
 */
package com.daldetec.rdp4j.common.util.ucc.impl;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.CodeGeneratorDetail;
import com.daldetec.rdp4j.common.model.orm.bo.CodeGeneratorLog;
import com.daldetec.rdp4j.common.model.orm.bo.CodeGeneratorModel;
import com.daldetec.rdp4j.common.util.DateUtils;
import com.daldetec.rdp4j.common.util.ucc.ICodeGenerator;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 序号生成器：按编号模板和明细序列生成编号，生成记录按年保存在CodeGeneratorLog中
 */
@Service
public class CodeGenerator implements ICodeGenerator {
	@Autowired
	PublicDao publicDao;
	
	/**
	 * When no rule matches, the return value is the message string, not null, so callers must tell
	 * it apart from a real number.
	 */
	public synchronized String generateCurrentCode(String codeType, String deptid, String deptName) {
		CodeGeneratorModel cgm = retriveCodeGeneratorModel(codeType, deptid);
		String generatorCode = "";
		if (cgm == null){
			return "未找到编号生成规则。";
		}
		// Only the year is used, so a number set back to state 0 is reused only within the same
		// year.
		String ymd = DateUtils.formatDate(new Date(), "yyyy");
		cgm.setCodeGeneratorLogSet(retriveCodeGeneratorLog(cgm.getId(), ymd));
		// The first state-0 log in the result is reused and changed to state 1 on the object; no
		// new number is built.
		if(cgm.getCodeGeneratorLogSet() != null && cgm.getCodeGeneratorLogSet().size() > 0){
			//如果从codegeneratorlog中找到了未结束的编码，直接返回这个编码，并将此条记录的状态（state值）置1
			CodeGeneratorLog cgl = cgm.getCodeGeneratorLogSet().iterator().next();
			generatorCode = cgl.getGeneratedCode();
			cgl.setState(new Long(1));
		}else{
			generatorCode = cgm.getModel();
			//按模板和当前序列生成编码，并将此编码添加到codegeneratorlog中，新添加的记录的state值为1
			Iterator<CodeGeneratorDetail> iter = cgm.getCodeGeneratorDetailSet().iterator();
			// Each detail replaces every occurrence of its model name; for template
			// "#DEPT#-[SEQ]", a sequence of "0007" and dept "HR" give "HR-0007".
			while(iter.hasNext()){
				CodeGeneratorDetail cgd = iter.next();
				String seq = cgd.currentSequence();
				generatorCode = generatorCode.replace(cgd.getModelName(), seq);
			}
			// With a null or empty deptName the "#DEPT#" text stays in the number.
			if(deptName!=null && deptName.length()>0){
				generatorCode = generatorCode.replace("#DEPT#", deptName);
			}
			CodeGeneratorLog cglnew = new CodeGeneratorLog();
			cglnew.setGeneratedCode(generatorCode);
			cglnew.setState(new Long(1));
			cglnew.setYmd(ymd);
			cglnew.setModelId(cgm.getId());
			// Saving the log with state 1 keeps this number out of the state-0 reuse query.
			insertCodeGeneratorLog(cglnew);
		}
		return generatorCode;
	}
	/**
	 * Follows the same lookup as generateCurrentCode but changes no log state and saves no log.
	 */
	public synchronized String getNextCode(String codeType, String deptid, String deptName) {
		CodeGeneratorModel cgm = retriveCodeGeneratorModel(codeType, deptid);
		String generatorCode = "";
		if (cgm == null){
			return "未找到编号生成规则。";
		}
		String ymd = DateUtils.formatDate(new Date(), "yyyy");
		List<CodeGeneratorLog> codeGeneratorLogSet = retriveCodeGeneratorLog(cgm.getId(), ymd);
		if(codeGeneratorLogSet != null && codeGeneratorLogSet.size() > 0){
			//如果从codegeneratorlog中找到了未结束的编码，直接返回这个编码 
			CodeGeneratorLog cgl = codeGeneratorLogSet.iterator().next();
			generatorCode = cgl.getGeneratedCode();
		}else{
			generatorCode = cgm.getModel();
			//按模板和下一个序列值生成编码，不写入codegeneratorlog
			Iterator<CodeGeneratorDetail> iter = cgm.getCodeGeneratorDetailSet().iterator();
			while(iter.hasNext()){
				CodeGeneratorDetail cgd = iter.next();
				// Uses nextSequence instead of the currentSequence call in generateCurrentCode.
				String seq = cgd.nextSequence();
				generatorCode = generatorCode.replace(cgd.getModelName(), seq);
			}
			if(deptName!=null && deptName.length()>0){
				generatorCode = generatorCode.replace("#DEPT#", deptName);
			}
		}
		return generatorCode;
	}
	private void insertCodeGeneratorLog(CodeGeneratorLog cglnew) {
		publicDao.save(cglnew);
		
	}
	private void updateCodeGeneratorLog(CodeGeneratorLog cgl) {
		publicDao.update(cgl);
		
	}
	public synchronized void disableCurrentCode(String codeType,
			String generatedCode, String deptid) {
		String[] params = null;
		// The array length must equal the number of placeholders in the query, so deptid goes into
		// the third slot only when its clause is added.
		if(deptid!=null && deptid.length()>0){
			params = new String[3];
			params[2] = deptid;
		}else{
			params = new String[2];
		}
		params[0] = codeType;
		params[1] = generatedCode;
		// Only a number still at state 1 is found; an unknown code, or one already at state 0,
		// leaves everything unchanged.
		CodeGeneratorLog cgl=(CodeGeneratorLog)publicDao.findSingleResult("Select new CodeGeneratorLog(t.id, t.modelId, t.generatedCode, t.state, t.ymd) From CodeGeneratorLog t, CodeGeneratorModel m  where t.modelId=m.id and m.codeType=? and t.generatedCode=? "+(deptid!=null && deptid.length()>0?" and m.deptid=? ":"")+" and t.state=1", params);
		if(cgl != null){
			// State 0 makes this number the one the next generate or getNextCode call returns for
			// its model in the same year.
			cgl.setState(new Long(0));
			updateCodeGeneratorLog(cgl);
		}
	}
	private CodeGeneratorModel retriveCodeGeneratorModel(String codeType, String deptid) {
		// An empty deptid is treated like null: neither the parameter nor the "deptid=?" clause is
		// added.
		String[] params = new String[(deptid!=null && deptid.length()>0)?2:1];
		params[0] = codeType;
		if(deptid!=null && deptid.length()>0){
			params[1] = deptid;
		}
		return (CodeGeneratorModel) publicDao.findSingleResult("from CodeGeneratorModel t where t.codeType = ? "+(deptid!=null && deptid.length()>0?" and deptid=?":""), params);
		
	}
	/**
	 * The first argument receives the model id, which the query matches against t.modelId.
	 */
	private List<CodeGeneratorLog> retriveCodeGeneratorLog(String codeType, String ymd) {
		String[] params = new String[2];
		params[0] = codeType;
		params[1] = ymd;
		return (List<CodeGeneratorLog>) publicDao.find("from CodeGeneratorLog t where t.modelId = ? and t.ymd=? and t.state=0", params);
	}
	public PublicDao getPublicDao() {
		return publicDao;
	}
	public void setPublicDao(PublicDao publicDao) {
		this.publicDao = publicDao;
	}
}
