/*
 * Query-side subtype of PTUserBO that adds no fields of its own.
 */
package com.daldetec.rdp4j.common.model.orm.bo;

/**
 * 用户信息查询用BO。
 * 
 */
public class PTUserQueryBO extends PTUserBO {

	public PTUserQueryBO() {
		super();
	}

}
