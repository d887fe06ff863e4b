/*
 * Holds the details of one request made by a user: who made it, which action and method it
 * reached, and where it came from. Every field is a String that starts as null. Setters store
 * values without checks and getters return them unchanged, so code that reads a detail must cope
 * with null when it was never filled in. It implements Serializable, so objects that hold it can
 * be serialized along with it.
 */
package com.daldetec.rdp4j.common.util;

import java.io.Serializable;

/**
 * 用户本次访问的信息，由AuthorityInterceptor填写
 */
public class UserAccessInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户ID（request.getRemoteUser）
	 */
	private String userId;

	/**
	 * Action名
	 */
	private String actionName;

	/**
	 * 方法名
	 */
	private String methodName;

	/**
	 * 命名空间
	 */
	private String nameSpace;

	/**
	 * 用户IP
	 */
	private String userIP;

	/**
	 * 来源URL（Referer）
	 */
	private String fromUrl;

	/**
	 * 模块
	 */
	private String module;

	/**
	 * 防重复提交token
	 */
	private String token;

	/**
	 * 服务器主机名
	 */
	private String serverHost;

	/**
	 * Action类名
	 */
	private String classname;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getNameSpace() {
		return nameSpace;
	}

	public void setNameSpace(String nameSpace) {
		this.nameSpace = nameSpace;
	}

	public String getUserIP() {
		return userIP;
	}

	public void setUserIP(String userIP) {
		this.userIP = userIP;
	}

	public String getFromUrl() {
		return fromUrl;
	}

	public void setFromUrl(String fromUrl) {
		this.fromUrl = fromUrl;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getServerHost() {
		return serverHost;
	}

	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

}
