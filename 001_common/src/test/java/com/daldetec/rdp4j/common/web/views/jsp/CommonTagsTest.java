/*
 * Runs the index action once after login, so the request carries a value stack holding the user,
 * and then renders the department, user and pager tags through WebTestCase's renderTag. Ids are
 * given both as literals and as %{...} expressions evaluated on that stack. An unknown user id
 * renders a fixed placeholder text.
 */
package com.daldetec.rdp4j.common.web.views.jsp;

import java.util.Stack;

import org.apache.struts2.components.Component;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.StaticWebApplicationContext;

import com.daldetec.rdp4j.common.WebTestCase;
import com.opensymphony.xwork2.util.ValueStack;

/** The department and user name tags and the pager tag, on the value stack of a page. */
public class CommonTagsTest extends WebTestCase {

	public void testDeptUserAndPagerTags() throws Exception {
		run(login(), "/common/accordingManagement_index.do", "bdid", "H0003");
		// the Dept component looks the beans up in the web application context, as in the container
		StaticWebApplicationContext web = new StaticWebApplicationContext();
		web.setParent(applicationContext);
		web.refresh();
		servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, web);

		DeptTag dept = new DeptTag();
		dept.setDeptId("4");
		assertEquals("技术部", renderTag(dept));
		dept = new DeptTag();
		dept.setDeptId("%{user.deptList[0].tid}");
		assertEquals("办公室", renderTag(dept));

		UserTag user = new UserTag();
		user.setUserId("%{user.userTid}");
		assertEquals("系统管理员", renderTag(user));
		user = new UserTag();
		user.setUserId("2");
		assertEquals("张三", renderTag(user));
		user = new UserTag();
		user.setUserId("999999");
		assertEquals("无", renderTag(user));

		PagesTag pages = new PagesTag();
		// pageno is an expression that evaluates to 2, while total is a literal, so both ways of
		// passing a value are exercised.
		pages.setPageno("%{2}");
		pages.setTotal("3");
		pages.setListname("userListP");
		String pager = renderTag(pages);
		assertTrue(pager.contains("第2页&nbsp;&nbsp;共3页"));
		assertTrue(pager.contains("go2('userListP.paginator.currentPage','3'"));
		assertTrue(pager.contains("name=\"goInput\" id=\"goInput\""));
		ValueStack stack = (ValueStack) request.getAttribute("struts.valueStack");
		// An empty component stack after all the tags have ended shows that each tag popped what
		// it pushed.
		assertTrue(((Stack<?>) stack.getContext().get(Component.COMPONENT_STACK)).isEmpty());
	}
}
