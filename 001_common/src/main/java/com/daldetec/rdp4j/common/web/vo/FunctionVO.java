/*
 * Serializable holder for a single Long key that stays null until set.
 */
package com.daldetec.rdp4j.common.web.vo;

import java.io.Serializable;

/**
 * 登录用户可用的功能
 */
public class FunctionVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long tid;

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}

}
