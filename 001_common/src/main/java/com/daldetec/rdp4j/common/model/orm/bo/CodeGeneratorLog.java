/*
 * Entity for one code a numbering template has handed out: the template id, the generated text, a
 * state flag and the year it was made. Besides the empty constructor, a five-argument constructor
 * lets a query build the object directly from selected columns. getMid returns the Long id as text
 * through genMid.
 */
package com.daldetec.rdp4j.common.model.orm.bo;

import com.daldetec.rdp4j.common.web.vo.CommonBO;

import java.io.Serializable;

/**
 * 编号生成记录 (CODE_GENERATOR_LOG)
 */
public class CodeGeneratorLog extends CommonBO implements Serializable {

	private static final long serialVersionUID = -2409115735380938446L;

	/** 主键ID */
	private Long id;
	/** 编号模板ID */
	private String modelId;
	/** 生成的编号 */
	private String generatedCode;
	/** 状态 1使用中 0已作废可重用 */
	private Long state;
	/** 生成年份 yyyy */
	private String ymd;

	/**
	 * Declaring the five-argument constructor removes Java's default one, so this empty
	 * constructor is kept for code that creates the object and fills it through setters.
	 */
	public CodeGeneratorLog() {
	}

	/** HQL "select new CodeGeneratorLog(t.id, t.modelId, t.generatedCode, t.state, t.ymd)" */
	public CodeGeneratorLog(Long id, String modelId, String generatedCode, Long state, String ymd) {
		// The argument order must match the order of the columns in the query's select list.
		this.id = id;
		this.modelId = modelId;
		this.generatedCode = generatedCode;
		this.state = state;
		this.ymd = ymd;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getModelId() {
		return this.modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getGeneratedCode() {
		return this.generatedCode;
	}

	public void setGeneratedCode(String generatedCode) {
		this.generatedCode = generatedCode;
	}

	public Long getState() {
		return this.state;
	}

	public void setState(Long state) {
		this.state = state;
	}

	public String getYmd() {
		return this.ymd;
	}

	public void setYmd(String ymd) {
		this.ymd = ymd;
	}

	/**
	 * The mid is the text form of id.
	 */
	@Override
	public String getMid() {
		return super.genMid(this.id);
	}

}
