/*
 * Base for the query tests that need the query definitions registered before a request runs.
 */
package com.daldetec.rdp4j.query;

import javax.servlet.ServletContextEvent;

import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockServletContext;

import com.daldetec.rdp4j.common.WebTestCase;
import com.daldetec.rdp4j.query.service.QueryLoaderListener;

public abstract class QueryTestCase extends WebTestCase {

	/** Registers the definitions as the started program does: QueryLoaderListener on web.xml's folder. */
	protected static void loadDefinitions() {
		// The static file list doubles as a loaded flag, so definitions are read once per JVM; if
		// loading finds none, later calls try again.
		if (QueryLoaderListener.fileList.isEmpty()) {
			// The relative path is resolved from the working directory, so tests must run from a
			// directory at the same level as 004_query.
			MockServletContext context = new MockServletContext("../004_query/src/main/webapp", new FileSystemResourceLoader());
			context.addInitParameter("QueryExtConfigLocation", "/WEB-INF/conf/queryext");
			new QueryLoaderListener().contextInitialized(new ServletContextEvent(context));
		}
	}
}
