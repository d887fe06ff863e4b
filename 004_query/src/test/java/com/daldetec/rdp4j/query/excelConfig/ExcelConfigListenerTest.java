/*
 * Checks how Excel column mappings load: once at startup through ExcelConfigListener into the
 * shared ExcelConfigManager, and directly from a file through the ExcelConfig constructor.
 */
package com.daldetec.rdp4j.query.excelConfig;

import java.io.File;
import java.nio.file.Files;

import javax.servlet.ServletContextEvent;

import jxl.format.Colour;

import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockServletContext;

import junit.framework.TestCase;

import com.daldetec.rdp4j.query.util.ExcelConfigListener;

public class ExcelConfigListenerTest extends TestCase {

	public void testMappingsLoadAtStart() {
		// The mock context resolves resources from the file system under WebRoot, so the mapping
		// files there are the ones that load.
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
		// A column absent from the mapping and an unknown model both give null rather than an
		// exception.
		assertNull(users.getResultByColumnName("EMAIL"));
		assertNull(ExcelConfigManager.getInstance().getConfigByExcelModelName("nosuch"));
	}

	public void testColumnWithoutBackgroundAndMalformedFile() throws Exception {
		File file = File.createTempFile("mapping", ".xml");
		try {
			// %s is filled with the column index: a number in the first file and the word first in
			// the second.
			String column = "<result><dbColumnName>A</dbColumnName><excelColIndex>%s</excelColIndex></result>";
			Files.write(file.toPath(), ("<excelConfig><excelModel>m</excelModel><resultSetConfig>" + String.format(column, "0")
					+ "</resultSetConfig></excelConfig>").getBytes("UTF-8"));
			ExcelConfig config = new ExcelConfig(file);
			assertEquals(1, config.getColumnCount());
			// A result with no colour set falls back to black.
			assertEquals(Colour.BLACK, config.getResultByColumnName("A").getColor());
			Files.write(file.toPath(), ("<excelConfig><resultSetConfig>" + String.format(column, "first")
					+ "</resultSetConfig></excelConfig>").getBytes("UTF-8"));
			try {
				new ExcelConfig(file);
				fail();
			} catch (IllegalArgumentException e) {
				// A non-numeric excelColIndex fails as an IllegalArgumentException that wraps the
				// NumberFormatException.
				assertTrue(e.getCause() instanceof NumberFormatException);
			}
		} finally {
			file.delete();
		}
	}
}
