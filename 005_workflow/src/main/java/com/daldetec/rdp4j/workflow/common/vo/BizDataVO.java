/*
 * Carries the single URL that opens a business document's form.
 */
package com.daldetec.rdp4j.workflow.common.vo;

/**
 * 业务数据：打开业务单据的url
 */
public class BizDataVO {

	/**
	 * 业务url
	 */
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
