/*
 * Servlet context listener that, when the web application starts, builds the path of the
 * printTemplate/mapping folder under the deployed root and passes it to
 * ExcelConfigManager.getInstance; shutdown does nothing.
 */
package com.daldetec.rdp4j.query.util;

import com.daldetec.rdp4j.query.excelConfig.ExcelConfigManager;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * 配置文件监听器，用于初始化配置文件管理控制器
 * @see ExcelConfigManager ExcelConfigManager
 */
public class ExcelConfigListener implements ServletContextListener {

	@Override
	public void contextDestroyed(ServletContextEvent event) {
		
	}

	@Override
	public void contextInitialized(ServletContextEvent event) {
		String basePath = event.getServletContext().getRealPath("/");
		// A separator is added only when the real path lacks a trailing slash, so /app/ and /app
		// both give /app/printTemplate/mapping.
		String mappingFolder = basePath.endsWith("/") ? basePath
				+ "printTemplate/mapping" : basePath + "/printTemplate/mapping";
		ExcelConfigManager.getInstance(mappingFolder);
	}

}
