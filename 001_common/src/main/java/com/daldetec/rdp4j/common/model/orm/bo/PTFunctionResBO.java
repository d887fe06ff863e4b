/*
 * Entity describing one callable function. It is identified by the module namespace, action name,
 * method name and the action's class name, and has a display name. Two Long fields record whether
 * calling it requires a logged-in user and whether it requires a token. The class holds these
 * values only; any checking is done elsewhere. getMid returns tid as text through genMid.
 */
package com.daldetec.rdp4j.common.model.orm.bo;

import com.daldetec.rdp4j.common.web.vo.CommonBO;

import java.io.Serializable;

/**
 * 功能资源：模块、Action和方法 (P_T_FUNCTION_RES)
 */
public class PTFunctionResBO extends CommonBO implements
		Serializable {

	private static final long serialVersionUID = -4505291420236478412L;

	/**
	 * Primary key; a menu node's functionId refers to it.
	 */
	private Long tid;

	// 功能名称
	private String functionName;

	// 模块（命名空间）
	private String moduleName;

	// Action名称
	private String actionName;

	// 方法名称
	private String methodName;

	// Action类名
	private String className;

	// 是否需要登录
	private Long isLoginNeeded;

	// 是否需要令牌
	private Long isTokenNeeded;


	@Override
	public Long getTid() {
		return this.tid;
	}

	@Override
	public void setTid(Long tid) {
		this.tid = tid;
	}

	public String getFunctionName() {
		return this.functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public String getModuleName() {
		return this.moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getActionName() {
		return this.actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String getMethodName() {
		return this.methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getClassName() {
		return this.className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Long getIsLoginNeeded() {
		return this.isLoginNeeded;
	}

	public void setIsLoginNeeded(Long isLoginNeeded) {
		this.isLoginNeeded = isLoginNeeded;
	}

	public Long getIsTokenNeeded() {
		return this.isTokenNeeded;
	}

	public void setIsTokenNeeded(Long isTokenNeeded) {
		this.isTokenNeeded = isTokenNeeded;
	}

	@Override
	public String getMid() {
		return super.genMid(this.tid);
	}

}
