/*
 * resolveConstraint returns null for every query ID and condition map, and main does nothing.
 */
package com.daldetec.rdp4j.query.service;

import java.util.Map;

public class IQueryConstraintResolver {
	
//	用于实现查询的公共授权控制
//	传入查询id和条件，得到额外的sql查询文本。查询条件中包含用户id（前），权限（后）
	public static void main(String args[]) {

	}

	public String resolveConstraint(String queryID, Map<String, Object> conditions) {
		return null;
	}
}
