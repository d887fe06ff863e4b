/*
 * Entity for one exception-log row. It records where an error happened (module, action, method,
 * source class and line number), on which server and for which client IP, and which exception
 * class and message were raised. The class only stores and returns these values; it does not fill
 * any of them itself. tid is the key: its accessors override the CommonBO ones, and getMid returns
 * it as text through genMid.
 */
package com.daldetec.rdp4j.common.model.orm.bo;

import com.daldetec.rdp4j.common.web.vo.CommonBO;

import java.io.Serializable;

/**
 * 异常日志 (P_T_EXCEPTION_LOG)
 */
public class PTExceptionLogBO extends CommonBO implements
		Serializable {

	private static final long serialVersionUID = -6158263303563349187L;

	/**
	 * Primary key; because getTid and setTid override CommonBO, a call through a CommonBO
	 * reference reads and writes this field.
	 */
	private Long tid;

	// 模块
	private String moduleName;

	// Action名称
	private String actionName;

	// 方法名称
	private String methodName;

	// 服务器名
	private String machineName;

	// 用户IP
	private String machineIp;

	// 发生异常的源文件
	private String className;

	// 异常类
	private String exceptionClass;

	// 异常信息
	private String exceptionMsg;

	// 行号
	private Long lineNum;


	@Override
	public Long getTid() {
		return this.tid;
	}

	@Override
	public void setTid(Long tid) {
		this.tid = tid;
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

	public String getMachineName() {
		return this.machineName;
	}

	public void setMachineName(String machineName) {
		this.machineName = machineName;
	}

	public String getMachineIp() {
		return this.machineIp;
	}

	public void setMachineIp(String machineIp) {
		this.machineIp = machineIp;
	}

	public String getClassName() {
		return this.className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getExceptionClass() {
		return this.exceptionClass;
	}

	public void setExceptionClass(String exceptionClass) {
		this.exceptionClass = exceptionClass;
	}

	public String getExceptionMsg() {
		return this.exceptionMsg;
	}

	public void setExceptionMsg(String exceptionMsg) {
		this.exceptionMsg = exceptionMsg;
	}

	public Long getLineNum() {
		return this.lineNum;
	}

	public void setLineNum(Long lineNum) {
		this.lineNum = lineNum;
	}

	@Override
	public String getMid() {
		return super.genMid(this.tid);
	}

}
