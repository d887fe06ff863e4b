/*
 * Entity for one menu node in a tree: parId holds the parent node's tid, and sortOrder orders the
 * nodes under one parent. functionId links the node to a function resource, and parameter and
 * target shape the link it opens. isLeaf and systemMenu are kept as strings, and this class
 * attaches no meaning to their values. getMid returns tid as text through genMid.
 */
package com.daldetec.rdp4j.common.model.orm.bo;

import com.daldetec.rdp4j.common.web.vo.CommonBO;

import java.io.Serializable;

/**
 * 功能组，即菜单项 (P_T_FUNCTION_GROUP)
 */
public class PTFunctionGroupBO extends CommonBO implements
		Serializable {

	private static final long serialVersionUID = 8313893027127652271L;

	/**
	 * Primary key, referenced by the parId of child nodes.
	 */
	private Long tid;

	// 功能组名称
	private String funcGroupName;

	// 上级功能组ID
	private Long parId;

	// 功能资源ID，0或空表示没有
	private Long functionId;

	// 链接参数
	private String parameter;

	// 链接目标窗口
	private String target;

	// 排序
	private Long sortOrder;

	// 是否叶子
	private String isLeaf;

	// 菜单类型，参考代码003
	private String systemMenu;


	@Override
	public Long getTid() {
		return this.tid;
	}

	@Override
	public void setTid(Long tid) {
		this.tid = tid;
	}

	public String getFuncGroupName() {
		return this.funcGroupName;
	}

	public void setFuncGroupName(String funcGroupName) {
		this.funcGroupName = funcGroupName;
	}

	public Long getParId() {
		return this.parId;
	}

	public void setParId(Long parId) {
		this.parId = parId;
	}

	public Long getFunctionId() {
		return this.functionId;
	}

	public void setFunctionId(Long functionId) {
		this.functionId = functionId;
	}

	public String getParameter() {
		return this.parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public String getTarget() {
		return this.target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public Long getSortOrder() {
		return this.sortOrder;
	}

	public void setSortOrder(Long sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getIsLeaf() {
		return this.isLeaf;
	}

	public void setIsLeaf(String isLeaf) {
		this.isLeaf = isLeaf;
	}

	public String getSystemMenu() {
		return this.systemMenu;
	}

	public void setSystemMenu(String systemMenu) {
		this.systemMenu = systemMenu;
	}

	@Override
	public String getMid() {
		return super.genMid(this.tid);
	}

}
