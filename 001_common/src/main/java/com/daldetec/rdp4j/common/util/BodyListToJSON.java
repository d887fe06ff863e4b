/*
 * Builds the JSON string a paged grid reads, from either a List or an array of CommonBO rows. Both
 * public entry points serialize the rows with json-lib using the config from getConfig. That
 * config turns Date, java.sql.Date and Timestamp values into "yyyy-MM-dd HH:mm:ss" text. toJSON
 * then wraps the array together with the page, total and records numbers.
 */
package com.daldetec.rdp4j.common.util;

import com.daldetec.rdp4j.common.web.vo.CommonBO;

import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonValueProcessor;

/**
 * 把一页记录转换为表格用的JSON：
 * {"page":当前页,"total":总页数,"records":总记录数,"rows":[每条记录的属性]}
 */
public class BodyListToJSON {

	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static String getJSON(List rows, int pageCount, int currentPage, int count) {
		return toJSON(JSONArray.fromObject(rows, getConfig()), pageCount, currentPage, count);
	}

	public static String getJSON(CommonBO[] rows, int pageCount, int currentPage, int count) {
		return toJSON(JSONArray.fromObject(rows, getConfig()), pageCount, currentPage, count);
	}

	private static String toJSON(JSONArray rows, int pageCount, int currentPage, int count) {
		JSONObject data = new JSONObject();
		// The argument order differs from the key order: currentPage goes to page, pageCount to
		// total and count to records.
		data.put("page", currentPage);
		data.put("total", pageCount);
		data.put("records", count);
		data.put("rows", rows);
		return data.toString();
	}

	/**
	 * 日期按DATE_PATTERN输出为文本
	 */
	private static JsonConfig getConfig() {
		// A new processor and config are built on every call; values that are not dates pass
		// through unchanged.
		JsonValueProcessor dateProcessor = new JsonValueProcessor() {
			public Object processArrayValue(Object value, JsonConfig jsonConfig) {
				return format(value);
			}

			public Object processObjectValue(String key, Object value, JsonConfig jsonConfig) {
				return format(value);
			}

			private Object format(Object value) {
				return value instanceof Date ? DateUtils.formatDate((Date) value, DATE_PATTERN) : value;
			}
		};
		JsonConfig config = new JsonConfig();
		// java.sql.Date and Timestamp are registered next to java.util.Date, so values of those
		// subclasses are also written as text.
		config.registerJsonValueProcessor(Date.class, dateProcessor);
		config.registerJsonValueProcessor(java.sql.Date.class, dateProcessor);
		config.registerJsonValueProcessor(java.sql.Timestamp.class, dateProcessor);
		return config;
	}

}
