/*
 * Prepares paging and sorting state for an action when the request parameter "pagination" equals
 * "true" in any case; other requests pass straight through. It parses the page number, page size
 * and sort fields into a Pagination and publishes it through PaginationManager before the action
 * runs, so code inside the action can read it. After the action, it exposes whatever
 * PaginationManager then holds under the "_pagination_key" request attribute for the page, and
 * releases the manager's copy.
 */
package com.daldetec.rdp4j.common.web.interceptor;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.Interceptor;
import com.daldetec.rdp4j.common.util.Pagination;
import com.daldetec.rdp4j.common.util.PaginationManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

/**
 * 处理页面分页请求. <br />
 * 页面参数包括: <br />
 * <li>_pagination_key : request key 用以保存Pagination对象，在页面显示使用</li> <li>pagination : 标识是否分页</li>
 * <li>requestPage : 请求页数</li> <li>length : 每页大小</li> <li>order : 排序字段</li> <li>xSort : 前一排序字段</li>
 * <li>sort : 排序方式</li>
 * 
 * @see Pagination
 */
public class PaginationInterceptor implements Interceptor {
	private static final Log logger = LogFactory.getLog(PaginationInterceptor.class);

	private static final long serialVersionUID = -3631226642862931920L;

	/**
	 * 存放pagination对象的request key.
	 */
	private static final String PARAM_PAGINATION_KEY = "_pagination_key";

	/**
	 * 标识是否分页.
	 */
	private static final String PARAM_PAGINATION = "pagination";

	/**
	 * 请求的页数.<br />
	 * 默认为0
	 */
	private static final String PARAM_REQUEST_PAGE = "requestPage";

	/**
	 * 排序字段
	 */
	private static final String PARAM_ORDER = "order";

	/**
	 * 前一排序字段
	 */
	private static final String PARAM_X_SORT = "xSort";

	/**
	 * 排序方式
	 */
	private static final String PRAAM_SORT = "sort";

	/**
	 * 每页ROW数
	 */
	private static final String PARAM_LENGTH = "length";

	/**
	 * @see com.opensymphony.xwork2.interceptor.Interceptor#destroy()
	 */
	public void destroy() {
		// Both lifecycle methods only log start and end markers; nothing is allocated or released.
		if (logger.isDebugEnabled()) {
			logger.debug("destroy() - start");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("destroy() - end");
		}
	}

	/**
	 * @see com.opensymphony.xwork2.interceptor.Interceptor#init()
	 */
	public void init() {
		if (logger.isDebugEnabled()) {
			logger.debug("init() - start");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("init() - end");
		}
	}

	/**
	 * @see com.opensymphony.xwork2.interceptor.Interceptor#intercept(com.opensymphony.xwork2.ActionInvocation)
	 */
	public String intercept(ActionInvocation aActionInvocation) throws Exception {
		HttpServletRequest request = ServletActionContext.getRequest();
		String strPagination = request.getParameter(PARAM_PAGINATION);
		// A missing parameter gives false here, so paging is off unless the request asks for it.
		boolean ifPagination = "true".equalsIgnoreCase(strPagination);

		if (ifPagination) {
			String strRequestPage = request.getParameter(PARAM_REQUEST_PAGE);
			String strOrder = request.getParameter(PARAM_ORDER);
			String strXSort = request.getParameter(PARAM_X_SORT);
			String strSort = request.getParameter(PRAAM_SORT);
			String strLength = request.getParameter(PARAM_LENGTH);

			// An empty or missing value gives page 0 and size 20, but a non-numeric value throws
			// NumberFormatException before the action runs. For example, requestPage=3 with an
			// empty length yields page 3 of size 20.
			int requestPage = (StringUtils.isEmpty(strRequestPage)) ? 0 : Integer.parseInt(strRequestPage);
			int length = (StringUtils.isEmpty(strLength)) ? 20 : Integer.parseInt(strLength);
			Pagination pagination = new Pagination();
			pagination.setRequestPage(requestPage);
			// Sort values are passed on unparsed and may be null.
			pagination.setOrder(strOrder);
			pagination.setXSort(strXSort);
			pagination.setSort(strSort);
			pagination.setLength(length);
			// Must happen before invoke so the action and any query code it calls can find the
			// pagination.
			PaginationManager.setPagination(pagination);
		}

		String result = aActionInvocation.invoke();

		if (ifPagination) {
			// Reads back from the manager rather than reusing the local object, so whatever the
			// action left there is what the page receives.
			Pagination pagination = PaginationManager.getPagination();
			request.setAttribute(PARAM_PAGINATION_KEY, pagination);
			// Released only after it has been copied into the request, since the request attribute
			// is what the page reads.
			PaginationManager.release();
		}

		return result;
	}
}
