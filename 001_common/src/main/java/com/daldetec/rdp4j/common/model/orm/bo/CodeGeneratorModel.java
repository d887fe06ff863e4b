/*
 * Entity for a numbering template: a pattern string with placeholders, optionally tied to a
 * department, plus the detail rows that produce each placeholder's value. The detail set starts as
 * an empty LinkedHashSet, so it is never null by default and iterates in insertion order. The log
 * list starts null and holds values only after a caller sets it. getMid returns the id unchanged
 * because the id is already a String.
 */
package com.daldetec.rdp4j.common.model.orm.bo;

import com.daldetec.rdp4j.common.web.vo.CommonBO;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 编号模板 (CODE_GENERATOR_MODEL)：模板中的占位符由CodeGeneratorDetail的序列替换
 */
public class CodeGeneratorModel extends CommonBO implements Serializable {

	private static final long serialVersionUID = 3370716306713394412L;

	/** 主键ID */
	private String id;
	/** 编号类型 */
	private String codeType;
	/** 部门ID，空表示不分部门 */
	private String deptid;
	/** 编号模板，如 #DEPT#[#YEAR#]#SEQ#号 */
	private String model;
	/** 模板中各占位符的序列明细 */
	private Set<CodeGeneratorDetail> codeGeneratorDetailSet = new LinkedHashSet<CodeGeneratorDetail>();
	/** 本年度可重用的生成记录，由CodeGenerator查询后放入，不持久化 */
	private List<CodeGeneratorLog> codeGeneratorLogSet;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCodeType() {
		return this.codeType;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public String getDeptid() {
		return this.deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public String getModel() {
		return this.model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public Set<CodeGeneratorDetail> getCodeGeneratorDetailSet() {
		// Returns the field itself rather than a copy, so adding to or removing from the returned
		// set changes this model's details.
		return this.codeGeneratorDetailSet;
	}

	public void setCodeGeneratorDetailSet(Set<CodeGeneratorDetail> codeGeneratorDetailSet) {
		this.codeGeneratorDetailSet = codeGeneratorDetailSet;
	}

	public List<CodeGeneratorLog> getCodeGeneratorLogSet() {
		// Null until setCodeGeneratorLogSet has been called.
		return this.codeGeneratorLogSet;
	}

	public void setCodeGeneratorLogSet(List<CodeGeneratorLog> codeGeneratorLogSet) {
		this.codeGeneratorLogSet = codeGeneratorLogSet;
	}

	/**
	 * The mid is the id itself.
	 */
	@Override
	public String getMid() {
		return this.id;
	}

}
