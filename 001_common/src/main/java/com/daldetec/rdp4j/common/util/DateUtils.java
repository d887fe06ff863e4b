package com.daldetec.rdp4j.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

	/**
	 * 按格式输出日期
	 * @param date 日期
	 * @param pattern 格式，如yyyy-MM-dd
	 * @return 日期文本
	 */
	public static String formatDate(Date date, String pattern) {
		// SimpleDateFormat is not thread-safe, so each call builds its own instance.
		return new SimpleDateFormat(pattern).format(date);
	}

}
