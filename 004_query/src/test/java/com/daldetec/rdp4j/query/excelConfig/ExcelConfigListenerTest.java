package com.daldetec.rdp4j.query.excelConfig;

import javax.servlet.ServletContextEvent;

import jxl.format.Colour;

import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockServletContext;

import junit.framework.TestCase;

import com.daldetec.rdp4j.query.util.ExcelConfigListener;

public class ExcelConfigListenerTest extends TestCase {

	public void testMappingsLoadAtStart() {
		new ExcelConfigListener().contextInitialized(new ServletContextEvent(new MockServletContext("WebRoot", new FileSystemResourceLoader())));
		ExcelConfig users = ExcelConfigManager.getInstance().getConfigByExcelModelName("users");
		assertEquals(2, users.getBeginRowIndex());
		assertEquals(2, users.getColumnCount());
		assertEquals(0, users.getResultByColumnName("LOGIN_ID").getExcelColIndex());
		ExcelConfig.Result name = users.getResultByColumnName("USERNAME");
		assertEquals(1, name.getExcelColIndex());
		assertEquals(Colour.YELLOW, name.getColor());
		assertEquals(12, name.getTextFont().getPointSize());
		assertEquals(700, name.getTextFont().getBoldWeight());
		assertNull(users.getResultByColumnName("EMAIL"));
		assertNull(ExcelConfigManager.getInstance().getConfigByExcelModelName("nosuch"));
	}
}
