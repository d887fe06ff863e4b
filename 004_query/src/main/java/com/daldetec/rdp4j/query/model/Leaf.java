/*
 * An immutable pair of an XPath string and its text, both set in the constructor and never
 * changed.
 */
package com.daldetec.rdp4j.query.model;

/**
 * XML文件中的一个叶子节点：路径和文本值
 */
public class Leaf {
	private String xpath;
	private String value;

	public Leaf(String xpath, String value) {
		this.xpath = xpath;
		this.value = value;
	}

	public String getXpath() {
		return xpath;
	}

	public String getValue() {
		return value;
	}
}
