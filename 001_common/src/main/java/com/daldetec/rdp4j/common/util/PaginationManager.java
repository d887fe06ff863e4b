/*
 * Holds one Pagination object per thread through a static ThreadLocal. A caller sets it, later
 * code on the same thread reads it, and release clears it.
 */
package com.daldetec.rdp4j.common.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PaginationManager {
	private static final Log logger = LogFactory
			.getLog(PaginationManager.class);
	private static ThreadLocal threadLocal = new ThreadLocal();

	public static void setPagination(Pagination pagination) {
		logger.info("Store pagination object into threadLocal.");
		threadLocal.set(pagination);
	}

	public static Pagination getPagination() {
		logger.info("Fetch pagination object from threadLocal.");
		// Returns null if nothing was set on this thread or after release.
		return (Pagination) threadLocal.get();
	}

	public static void release() {
		logger.info("Remove pagination object from threadLocal.");
		// Clears this thread's value so that pooled threads do not carry a stale Pagination into
		// the next request.
		threadLocal.set(null);
	}
}
