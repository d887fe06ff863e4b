/*
 * Long values 1 and 0 used to store true and false.
 */
package com.daldetec.rdp4j.common.util;

public class BooleanCharUtil {

	/**
	 * Boolean值的普通类型，为true。
	 */
	public static final long TRUE = 1;
	/**
	 * Boolean值的普通类型，为false。
	 */
	public static final long FALSE = 0;

}
