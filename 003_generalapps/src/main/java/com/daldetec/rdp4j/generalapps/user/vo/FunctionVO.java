/*
 * Serializable carrier of one function a user can use: its tid, display name, module, action and a
 * logined flag. logined is a primitive that defaults to false, while tid stays null until it is
 * set.
 */
package com.daldetec.rdp4j.generalapps.user.vo;

import java.io.Serializable;

/**
 * 用户可用的功能
 */
public class FunctionVO implements Serializable {

	/**
	 * A fixed id keeps serialized instances readable after a rebuild, as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private Long tid;

	private String name;

	private String module;

	private String action;

	private boolean logined;

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public boolean isLogined() {
		return logined;
	}

	public void setLogined(boolean logined) {
		this.logined = logined;
	}

}
