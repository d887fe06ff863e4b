/*
 * Derives the page count, record offsets, display numbers and previous/next flags from the total
 * count, for page numbers that start at 1. setCurrentPage and setPageSize only store their value.
 * The derived fields change only in compute, which setCount runs, so the page and size must be set
 * before the count.
 */
package com.daldetec.rdp4j.common.util;

import java.io.Serializable;

/**
 * 分页器：页码从1开始。设置总记录数（setCount）时重新计算总页数、起止位置和前后页标志，
 * 当前页超出范围时调整到第一页或最后一页。
 */
public class Paginator implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 默认每页记录数
	 */
	private static final int DEFAULT_PAGE_SIZE = 10;

	/**
	 * 当前页，从1开始
	 */
	private int currentPage = 1;

	/**
	 * 每页记录数，大于0
	 */
	private int pageSize = DEFAULT_PAGE_SIZE;

	/**
	 * 总记录数
	 */
	private int count;

	/**
	 * 总页数
	 */
	private int pageCount;

	/**
	 * 当前页之前的记录数（当前页第一条记录的偏移，从0开始）
	 */
	private int start;

	/**
	 * 当前页最后一条记录之后的偏移（start + pageSize）
	 */
	private int end = DEFAULT_PAGE_SIZE;

	/**
	 * 当前页第一条记录的序号，从1开始
	 */
	private int currentStart = 1;

	/**
	 * 当前页最后一条记录的序号
	 */
	private int currentEnd;

	private boolean hasNextPage;

	private boolean hasPreviousPage;

	/**
	 * 排序字段
	 */
	private String sortname;

	/**
	 * 排序方式（asc/desc）
	 */
	private String sorttye;

	/**
	 * 按总记录数重新计算其余各项
	 */
	private void compute() {
		// Rounds up. For count 5 and pageSize 2 this gives (5+1)/2 = 3 pages; a requested page 9
		// is then cut to 3, which gives start 4, end 6, currentStart 5, currentEnd 5, a previous
		// page and no next page.
		pageCount = (count + pageSize - 1) / pageSize;
		if (currentPage > pageCount) {
			currentPage = pageCount;
		}
		// This runs after the upper clamp. With count 0, pageCount is 0 and the page first drops
		// to 0; this step still ends it on page 1, with currentStart 1 and currentEnd 0.
		if (currentPage < 1) {
			currentPage = 1;
		}
		start = (currentPage - 1) * pageSize;
		end = start + pageSize;
		currentStart = start + 1;
		currentEnd = Math.min(end, count);
		hasPreviousPage = currentPage > 1;
		hasNextPage = currentPage < pageCount;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		// A negative count is stored as 0 before the derived fields are recomputed.
		this.count = count < 0 ? 0 : count;
		compute();
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		// A size of 0 or less is ignored, which keeps the division in compute from dividing by
		// zero.
		if (pageSize > 0) {
			this.pageSize = pageSize;
		}
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public int getCurrentStart() {
		return currentStart;
	}

	public int getCurrentEnd() {
		return currentEnd;
	}

	public boolean isHasNextPage() {
		return hasNextPage;
	}

	public boolean isHasPreviousPage() {
		return hasPreviousPage;
	}

	public String getSortname() {
		return sortname;
	}

	public void setSortname(String sortname) {
		this.sortname = sortname;
	}

	public String getSorttye() {
		return sorttye;
	}

	public void setSorttye(String sorttye) {
		this.sorttye = sorttye;
	}

}
