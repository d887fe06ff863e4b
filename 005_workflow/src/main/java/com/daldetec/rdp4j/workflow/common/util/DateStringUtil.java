/*
 * Two static string helpers: today's date as digits, and appending one query parameter to a URL.
 */
package com.daldetec.rdp4j.workflow.common.util;

import java.util.Calendar;

/**
 * 日期工具类
 */
public class DateStringUtil {

	public static String getCurrentDateStr(){
		// Reads the default time zone and zero-pads month and day to give yyyyMMdd; month 3, day 5
		// end in "0305".
		Calendar cal = Calendar.getInstance();
		String year = ""+ cal.get(Calendar.YEAR);
		// Calendar months start at 0, hence the +1.
		int monthInt = cal.get(Calendar.MONTH) + 1;
		String month = "";
		if(monthInt < 10){
			month = "0" + monthInt;
		}else{
			month = "" + monthInt;
		}
		int dayInt = cal.get(Calendar.DATE);
		String day = "";
		if(dayInt < 10){
			day = "0" + dayInt;
		}else{
			day = "" + dayInt;
		}
		return year + month + day;
	}
	/**
	 * 将某参数加到URL后面
	 * @param url
	 * @param reqName
	 * @param reqId
	 * @return 加上参数后的URL
	 */
	public static String urlAddId(String url, String reqName, Long reqId){
		// Uses "&" once a query exists: "a.do" gives "a.do?id=7", "a.do?x=1" gives
		// "a.do?x=1&id=7". Nothing is encoded, a null reqId appears as "null", and a null url
		// throws NullPointerException.
		if(url.contains("?")){
			url = url + "&" + reqName + "=" + reqId;
		}else{
			url = url + "?" + reqName + "=" + reqId;
		}
		return url;
	}
	
	public static void main(String[] args) {
		System.out.println(getCurrentDateStr());
	}

}
