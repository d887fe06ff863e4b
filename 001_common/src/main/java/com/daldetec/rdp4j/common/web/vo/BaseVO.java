/*
 * Base for value objects keyed by a Long tid. Subclasses must supply getMid and can build it with
 * genMid, which turns 42L into "42" and null into null.
 */
package com.daldetec.rdp4j.common.web.vo;

import java.io.Serializable;

/**
 * 所有VO/BO的基类：主键tid与其字符串形式mid
 */
public abstract class BaseVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键；有自己主键字段的子类覆盖getTid/setTid
	 */
	private Long tid;

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}

	/**
	 * 主键的字符串形式
	 */
	public abstract String getMid();

	/**
	 * 由tid生成mid，tid为空时返回null
	 */
	protected String genMid(Long tid) {
		return tid == null ? null : String.valueOf(tid);
	}

}
