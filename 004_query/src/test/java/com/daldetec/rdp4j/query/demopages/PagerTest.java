/*
 * Checks the paging pieces of the query module: the page demo action, the HTML that PageTag
 * renders, and the dialog query action. The PageTag test renders outside any request cycle, with a
 * mock page context and totals set on the tag by hand.
 */
package com.daldetec.rdp4j.query.demopages;

import javax.servlet.http.HttpSession;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

import com.daldetec.rdp4j.query.QueryTestCase;
import com.daldetec.rdp4j.query.tags.PageTag;
import com.opensymphony.xwork2.util.ValueStack;

public class PagerTest extends QueryTestCase {

	public void testPagerDemoTakesThePageNumber() throws Exception {
		assertEquals("/query/demopages/page.jsp", run(login(), "/query/page_execute.do", "pageNo", "3", "everyPage", "5"));
		ValueStack stack = (ValueStack) request.getAttribute("struts.valueStack");
		// assertEquals(3, ...) boxes 3 to an Integer, so these stack values must be Integer, not
		// Long or String.
		assertEquals(3, stack.findValue("page.currentPage"));
		assertEquals(5, stack.findValue("everyPage"));
		assertEquals(0, stack.findValue("total"));
	}

	public void testPageTagDisablesWhatCannotBeReached() throws Exception {
		MockHttpServletResponse page = new MockHttpServletResponse();
		// Without UTF-8 the mock response would not give the Chinese text back intact.
		page.setCharacterEncoding("UTF-8");
		MockPageContext pageContext = new MockPageContext(servletContext, new MockHttpServletRequest(), page);
		PageTag tag = new PageTag();
		tag.setPageContext(pageContext);
		tag.setTotalRecords(12);
		tag.setTotalPages(3);
		tag.setCurrentPage(1);
		tag.setPageSize(5);
		tag.doStartTag();
		// Flushes the page writer so that what doStartTag wrote reaches the response before it is
		// read.
		pageContext.getOut().flush();
		String html = page.getContentAsString();
		assertTrue(html, html.startsWith("当前共12条记录，当前共3页，当前是第1页"));
		assertTrue(html, html.contains("<option value=\"5\" selected>5</option>"));
		// On page 1 the first-page button is disabled, while the next button stays enabled and
		// goes to page 2 of 3.
		assertTrue(html, html.contains("name=\"pageFirst\" onclick=\"goto(1)\" \ndisabled=\"disabled\""));
		assertTrue(html, html.contains("name=\"pageNext\" onclick=\"goto(2)\" \n>"));
		assertTrue(html, html.contains("<option value=\"3\">3</option>"));
	}

	public void testDialogQueryRunsTheQuery() throws Exception {
		HttpSession session = login();
		assertEquals("/query/query/dialogQuery.jsp", run(session, "/query/dialogQuery_execute.do", "actionsBeanID", "users", "QUERYFORM1", "zhang"));
		assertTrue((String) request.getAttribute("pagesql"), ((String) request.getAttribute("pagesql")).contains("login_id like '%zhang%'"));
	}
}
