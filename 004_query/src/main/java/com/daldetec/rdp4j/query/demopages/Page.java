/*
 * Two mutable boxed counters starting at page 1 of 0 pages; the setters store whatever they are
 * given, null included, with no range check.
 */
package com.daldetec.rdp4j.query.demopages;

/**
 * 分页查询所需的参数：当前页和总页数
 */
public class Page {
	private Integer currentPage = 1; // 当前页
	private Integer totalPage = 0; // 总页数

	public Integer getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}

	public Integer getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(Integer totalPage) {
		this.totalPage = totalPage;
	}
}
