/*
 * Query-side subtype of PTRoleBO that adds no fields of its own.
 */
package com.daldetec.rdp4j.common.model.orm.bo;

public class PTRoleQueryBO extends PTRoleBO {

    public PTRoleQueryBO() {
		super();
	}

}
