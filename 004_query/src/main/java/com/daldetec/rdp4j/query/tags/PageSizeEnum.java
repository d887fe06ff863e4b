/*
 * Lists the page sizes 2, 5 and 10, in that order, which PageTag offers in its page-size select.
 */
package com.daldetec.rdp4j.query.tags;

/**
 * 分页每页条数枚举类
 **/
public enum PageSizeEnum {
	TWO(2),FIVE(5), TEN(10);
	
	private final int size;
	
	private PageSizeEnum(int size) {
		this.size =  size;
	}
	
	public int getSize() {
		return this.size;
	}
}
