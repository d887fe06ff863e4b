/*
 * Struts action that pages through a table named by the request, 20 rows per page, and keeps the
 * table, key and sort state in the HTTP session between requests. execute merges request
 * parameters with the stored session values. It flips the sort direction when the same column is
 * requested again and checks the table and order names against an identifier pattern. It then runs
 * a select through PublicDao with a Paginator. The resulting PageableList goes to the historyList
 * field and request attribute. If either name fails the check, execute returns success without
 * querying.
 */
package com.daldetec.rdp4j.query.action;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.util.ServletContextAware;
import org.springframework.beans.factory.annotation.Autowired;

public class ListAction implements ServletRequestAware, ServletContextAware {
	@Autowired
	private PublicDao publicDao;
	private Paginator paginator;
	private HttpServletRequest request;

	private ServletContext application;

	private ServletContext context;

	/**
	 * Left unchanged when execute skips the query.
	 */
	public PageableList historyList;

	public void setServletRequest(HttpServletRequest request) {
		this.request = request;

	}

	public void setServletContext(ServletContext context) {
		this.context = context;
	}

	public PageableList gethistoryList() {
		return historyList;
	}

	public void sethistoryList(PageableList list) {
		historyList = list;
	}

	public String execute() {

		HttpSession session = request.getSession();
		paginator = new Paginator();
		int iPage = 1;
		String strPage = "1";

		String strKey = "";

		strKey = request.getParameter("key");
		if (strKey != null) {

			// A supplied key parameter is stored in the session; later requests without it reuse
			// the stored one.
			session.setAttribute("key", strKey);

		} else {
			strKey = (String) session.getAttribute("key");// 取实例化后的key
		}
		strKey = (String) session.getAttribute("key");// 取实例化后的key

		String strTable = "";
		strTable = request.getParameter("tablename");
		if (strTable != null) {
			session.setAttribute("tablename", strTable);
			// Choosing a table clears the stored sort column, so the previous table's order is not
			// carried over.
			session.removeAttribute("order");
		} else {
			strTable = (String) session.getAttribute("tablename");
		}
		strTable = (String) session.getAttribute("tablename");

		// The page number comes from goInput if non-empty, else from
		// historyList.paginator.currentPage, else 1; non-numeric text makes parseInt throw
		// NumberFormatException.
		if (request.getParameter("goInput") != null && !request.getParameter("goInput").equals("")) {
			strPage = request.getParameter("goInput");
		} else if (request.getParameter("historyList.paginator.currentPage") != null) {
			strPage = request.getParameter("historyList.paginator.currentPage");
		} else {
			strPage = "1";
		}
		iPage = Integer.parseInt(strPage);

		List params = new ArrayList();
		// The single parameter 1 binds to the where 1 =? placeholder, so the condition matches
		// every row.
		params.add(1);

		// This local Paginator shadows the field. Only this one carries the page settings, while
		// getPaginator returns the unconfigured instance created at the start of execute.
		Paginator paginator = new Paginator();
		paginator.setCurrentPage(iPage);
		paginator.setStart(2);
		paginator.setPageSize(20);
		paginator.setEnd(100);

		String strOrder = "";
		String desc = "desc";

		// 下面用来控制字段排序

		strOrder = request.getParameter("order");

		if (strOrder != null) {

			// Repeating the stored column flips the direction; the names are compared
			// case-insensitively. Stored NAME with desc plus order=name gives asc, and a different
			// column resets to desc.
			if (session.getAttribute("order") != null) {
				String strSessionOrder = session.getAttribute("order")
						.toString().toLowerCase();
				if (strOrder.toLowerCase().equals(strSessionOrder)) {
					desc = ("desc".equals(session.getAttribute("desc"))) ? "asc" : "desc";

				}
			}
			
			session.setAttribute("order", strOrder);
			session.setAttribute("desc", desc);

		} else {
			// Without an order parameter, the stored column and direction are reused; desc stays
			// desc when none is stored.
			strOrder = (String) session.getAttribute("order");
			if (session.getAttribute("desc") != null)
				desc = (String) session.getAttribute("desc");
		}
		
		strOrder = (String) session.getAttribute("order");

		// 表名和排序字段直接拼入SQL，只允许标识符字符
		if (!isSafeIdentifier(strTable) || !isSafeIdentifier(strOrder)) {
			return "success";
		}

		historyList = publicDao.queryForList("select * from " + strTable
				+ " where 1 =?  order by " + strOrder + "  " + desc + " ",
				params, paginator);

		request.setAttribute("historyList", historyList);

		return "success";
	}

	/**
	 * Accepts null, or one or more letters, digits, underscores or dots; spaces, quotes and an
	 * empty string fail.
	 */
	private static boolean isSafeIdentifier(String name) {
		return name == null || name.matches("[A-Za-z0-9_.]+");
	}

	public PublicDao getPdao() {
		return publicDao;
	}

	public void setPdao(PublicDao publicDao) {
		this.publicDao = publicDao;
	}

	public Paginator getPaginator() {
		return paginator;
	}

	public void setPaginator(Paginator paginator) {
		this.paginator = paginator;
	}

	public PublicDao getPublicDao() {
		return publicDao;
	}

	public void setPublicDao(PublicDao publicDao) {
		this.publicDao = publicDao;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public ServletContext getApplication() {
		return application;
	}

	public void setApplication(ServletContext application) {
		this.application = application;
	}

	public ServletContext getContext() {
		return context;
	}

	public void setContext(ServletContext context) {
		this.context = context;
	}

	public PageableList getHistoryList() {
		return historyList;
	}

	public void setHistoryList(PageableList historyList) {
		this.historyList = historyList;
	}
}
