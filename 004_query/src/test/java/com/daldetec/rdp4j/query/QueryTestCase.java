package com.daldetec.rdp4j.query;

import javax.servlet.ServletContextEvent;
import javax.servlet.http.HttpSession;

import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockServletContext;

import com.daldetec.rdp4j.common.WebTestCase;
import com.daldetec.rdp4j.query.service.QueryLoaderListener;
import com.opensymphony.xwork2.ActionContext;

public abstract class QueryTestCase extends WebTestCase {

	/**
	 * Starts each request without the previous one's value stack, as the container does; otherwise the
	 * chain interceptor copies the previous action's properties (its request among them) into the next.
	 */
	@Override
	protected String run(HttpSession session, String uri, String... params) throws Exception {
		ActionContext.setContext(null);
		return super.run(session, uri, params);
	}

	/** Registers the definitions as the started program does: QueryLoaderListener on web.xml's folder. */
	protected static void loadDefinitions() {
		if (QueryLoaderListener.fileList.isEmpty()) {
			MockServletContext context = new MockServletContext("../004_query/src/main/webapp", new FileSystemResourceLoader());
			context.addInitParameter("QueryExtConfigLocation", "/WEB-INF/conf/queryext");
			new QueryLoaderListener().contextInitialized(new ServletContextEvent(context));
		}
	}
}
