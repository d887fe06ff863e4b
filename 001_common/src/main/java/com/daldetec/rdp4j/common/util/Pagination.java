/*
 * Holds the paging request of a page: which page, how many rows per page and how to sort. It only
 * stores values, so the two int fields stay 0 and the String fields stay null until they are set.
 */
package com.daldetec.rdp4j.common.util;

import java.io.Serializable;

/**
 * 页面分页请求参数，由PaginationInterceptor填写
 * 
 * @see com.daldetec.rdp4j.common.web.interceptor.PaginationInterceptor
 */
public class Pagination implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 请求的页数
	 */
	private int requestPage;

	/**
	 * 排序字段
	 */
	private String order;

	/**
	 * 前一排序字段
	 */
	private String xSort;

	/**
	 * 排序方式
	 */
	private String sort;

	/**
	 * 每页ROW数
	 */
	private int length;

	public int getRequestPage() {
		return requestPage;
	}

	public void setRequestPage(int requestPage) {
		this.requestPage = requestPage;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	/**
	 * By java.beans.Introspector rules this getter and setter name the property XSort, not xSort,
	 * because the first two letters after get and set are capitals.
	 */
	public String getXSort() {
		return xSort;
	}

	public void setXSort(String xSort) {
		this.xSort = xSort;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

}
