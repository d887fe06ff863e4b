/*
 * JSP tag that prints a pager: a line with the record and page counts, a page-size select built
 * from PageSizeEnum, first and previous buttons, a page-number select, and next and last buttons.
 * Every control calls goto with a target page, and changing the page size goes to page 1. The four
 * int attributes are used exactly as set, and the tag skips its body.
 */
package com.daldetec.rdp4j.query.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 分页标签显示
 **/
public class PageTag extends TagSupport {

	/**
	 * 总记录数
	 */
	private int totalRecords;

	/**
	 * 总页数
	 */
	private int totalPages;

	/**
	 * 当前页码
	 */
	private int currentPage;

	/**
	 * 每页显示的记录数
	 */
	private int pageSize;

	/**
	 * 设置总记录数
	 * @param totalRecords
	 *            the totalRecords to set
	 */
	public void setTotalRecords(int totalRecords) {
		this.totalRecords = totalRecords;
	}

	/**
	 * 设置总页数
	 * @param totalPages
	 *            the totalPages to set
	 */
	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	/**
	 * 设置当前页码
	 * @param currentPage
	 *            the currentPage to set
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * 设置每页显示的记录数
	 * @param pageSize
	 *            the pageSize to set
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public int doStartTag() throws JspException {
		JspWriter out = pageContext.getOut();
		try {
			out.println("当前共" + totalRecords + "条记录，当前共" + totalPages + "页，当前是第"
					+ currentPage + "页");
			out.println("<br>");
			out.println("每页");
			out.println("<select name=\"pageSize\" onchange=\"goto(1)\">");
			for (PageSizeEnum penum : PageSizeEnum.values()) {
				// The option equal to pageSize is marked selected; a pageSize outside the enum,
				// such as 20, leaves no option selected.
				if (pageSize == penum.getSize()) {
					out.println("<option value=\"" + penum.getSize()
							+ "\" selected>" + penum.getSize() + "</option>");
				} else {
					out.println("<option value=\"" + penum.getSize() + "\">"
							+ penum.getSize() + "</option>");
				}
			}
			out.println("</select>");
			out.println("条记录");
			// The input tag is left open so the optional disabled attribute can be printed before
			// the closing >.
			out.println("<input type=\"button\" value=\"首页\" name=\"pageFirst\" onclick=\"goto(1)\" ");
			// On page 1 the first and previous buttons are disabled; previous still carries
			// goto(0), because currentPage - 1 is written as is.
			if (currentPage == 1) {
				out.println("disabled=\"disabled\"");
			}
			out.println(">");
			out
					.println("<input type=\"button\" value=\"上一页\" name=\"pageLast\" onclick=\"goto("
							+ (currentPage - 1) + ")\" ");
			if (currentPage == 1) {
				out.println("disabled=\"disabled\"");
			}
			out.println(">");
			out
					.println("<select name=\"pageSelect\" onchange=\"goto(this.value)\">");
			// One option per page from 1 to totalPages; with totalPages 0 the select has no
			// options.
			for (int i = 1; i <= totalPages; i++) {
				if (i == currentPage) {
					out.println("<option value=\"" + i + "\" selected>" + i
							+ "</option>");
				} else {
					out.println("<option value=\"" + i + "\">" + i + "</option>");
				}
			}
			out.println("</select>");
			out
					.println("<input type=\"button\" value=\"下一页\" name=\"pageNext\" onclick=\"goto("
							+ (currentPage + 1) + ")\" ");
			// Next and last are disabled only when currentPage equals totalPages exactly: on page
			// 3 of 3, next would call goto(4) but is disabled.
			if (currentPage == totalPages) {
				out.println("disabled=\"disabled\"");
			}
			out.println(">");

			out
					.println("<input type=\"button\" value=\"末页\" name=\"pageEnd\" onclick=\"goto("
							+ totalPages + ")\" ");
			if (currentPage == totalPages) {
				out.println("disabled=\"disabled\"");
			}
			out.println(">");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// SKIP_BODY tells the container not to evaluate the tag's body.
		return super.SKIP_BODY;
	}
}
