/*
 * Pairs one page of query results with the Paginator that describes it. Each new instance gets its
 * own default Paginator, while results stays null until setResults is called.
 */
package com.daldetec.rdp4j.common.util;

import java.io.Serializable;
import java.util.List;

/**
 * 一页查询结果及其分页器
 */
public class PageableList implements Serializable {

	private static final long serialVersionUID = 1L;

	private List results;

	private Paginator paginator;

	public PageableList() {
		this.paginator = new Paginator();
	}

	public List getResults() {
		return results;
	}

	public void setResults(List results) {
		this.results = results;
	}

	public Paginator getPaginator() {
		return paginator;
	}

	public void setPaginator(Paginator paginator) {
		this.paginator = paginator;
	}

}
