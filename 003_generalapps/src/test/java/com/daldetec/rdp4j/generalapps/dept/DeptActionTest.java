/*
 * Exercises the department actions through WebTestCase's login and run helpers, reading each
 * result back from the Struts value stack left on the request. addDept creates a department and
 * finds its tid by searching for its name. names and treeIds reduce the results to text that can
 * be compared. Besides the seeded departments, each test works on departments it adds itself. The
 * tests cover list and search, add, edit and detail, flag-only deletion, split and merge, the
 * order and escaping of the tree pages, the ajax lists, the assignment scope read from session
 * attributes, and the handler that getValue presets.
 */
package com.daldetec.rdp4j.generalapps.dept;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.daldetec.rdp4j.common.WebTestCase;
import com.daldetec.rdp4j.common.model.orm.bo.PTDeptBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.generalapps.dept.ucc.IDeptUCC;
import com.opensymphony.xwork2.util.ValueStack;

public class DeptActionTest extends WebTestCase {

	/**
	 * Evaluates an OGNL expression on the value stack that the last run stored under
	 * struts.valueStack.
	 */
	private Object v(String expr) {
		return ((ValueStack) request.getAttribute("struts.valueStack")).findValue(expr);
	}

	private String ajax() {
		// ajax is a key of the stack's context map rather than a value on the stack, hence the
		// getContext() lookup.
		return (String) ((ValueStack) request.getAttribute("struts.valueStack")).getContext().get("ajax");
	}

	/** Adds a department under parent (through dept_add, or dept_addChild) and returns its tid. */
	private String addDept(HttpSession s, String method, String parent, String name) throws Exception {
		assertEquals("/generalapps/dept/success.jsp", run(s, "/generalapps/dept_" + method + ".do", "dep.parId", parent, "dep.deptName", name, "dep.sortOrder", "5"));
		run(s, "/generalapps/dept_getQueryDep.do", "depName", name);
		// This takes the first search hit, so it relies on the name being unique among
		// departments; "" + turns the Long tid into text for later parameters.
		return "" + ((PTDeptBO) ((List<?>) v("deptListP.results")).get(0)).getTid();
	}

	private List<String> names(Object depts) {
		List<String> n = new ArrayList<String>();
		for (Object o : (List<?>) depts) {
			n.add(((PTDeptBO) o).getDeptName());
		}
		return n;
	}

	/** The d.add lines of a tree page, reduced to their department ids in order. */
	private String treeIds() {
		// Each line of the form d.add('id', ... ending in a newline becomes "id ", so
		// "d.add('4','1',...)\n" yields "4". Text outside such lines is left as it is.
		return ((String) v("buffer")).replaceAll("d\\.add\\('(\\d+)'[^\\n]*\\n", "$1 ").trim();
	}

	public void testListSearchAddEditAndDetail() throws Exception {
		HttpSession s = login();
		assertEquals("/generalapps/dept/toList.jsp", run(s, "/generalapps/dept_toList.do", "deptListP.paginator.currentPage", "1"));
		// The seed data holds at least eight departments; the exact count varies with what other
		// tests have added.
		int all = (Integer) v("deptListP.paginator.count");
		assertTrue(all >= 8);
		// An empty name search must match every department, the same count as the unfiltered list.
		run(s, "/generalapps/dept_getQueryDep.do", "depName", "");
		assertEquals(all, v("deptListP.paginator.count"));
		run(s, "/generalapps/dept_getQueryDep.do", "depName", "市场");
		assertEquals("[市场部, 市场一组, 市场二组]", names(v("deptListP.results")).toString());

		assertEquals("/generalapps/dept/toAdd.jsp", run(s, "/generalapps/dept_toAdd.do"));
		String p = addDept(s, "add", "1", "编辑部");
		assertEquals("/generalapps/dept/toAddChild.jsp", run(s, "/generalapps/dept_toAddChild.do", "dep.parId", p));
		// toAddChild exposes the parent as parentId, typed Long, hence the comparison with
		// Long.valueOf.
		assertEquals(Long.valueOf(p), v("parentId"));
		String c = addDept(s, "addChild", p, "编辑一组");
		assertEquals("/generalapps/dept/toTrueUpdate.jsp", run(s, "/generalapps/dept_toTrueUpdate.do", "dep.tid", c));
		// The update page shows the parent's name as depName, not the child's own name.
		assertEquals("编辑部", v("depName"));
		assertEquals("/generalapps/dept/success.jsp", run(s, "/generalapps/dept_update.do", "dep.tid", c, "dep.parId", p,
				"dep.deptName", "编辑二组", "dep.deptDesc", "改过", "dep.sortOrder", "7"));

		assertEquals("/generalapps/dept/toSelf.jsp", run(s, "/generalapps/dept_getSelf.do", "dep.tid", c));
		assertEquals("编辑二组", v("dep.deptName"));
		assertEquals("改过", v("dep.deptDesc"));
		assertEquals("拆分", v("stat"));
		assertEquals("/generalapps/dept/toGetAllChildrens.jsp", run(s, "/generalapps/dept_toGetAllChildrens.do", "dep.tid", p));
		assertEquals("[编辑二组]", names(v("listDeps")).toString());
	}

	/**
	 * Both deleteOne and the multi-tid delete only set a delete flag. The departments drop out of
	 * search and of the tree, yet getSelf still loads b with its flag value.
	 */
	public void testDeleteOneAndSeveralOnlyFlagTheDepartments() throws Exception {
		HttpSession s = login();
		String a = addDept(s, "add", "1", "删部甲");
		String b = addDept(s, "add", "1", "删部乙");
		assertEquals("/generalapps/dept/toList.jsp", run(s, "/generalapps/dept_deleteOne.do", "dep.tid", a));
		assertEquals("/generalapps/dept/success.jsp", run(s, "/generalapps/dept_delete.do", "tids", b));
		run(s, "/generalapps/dept_getQueryDep.do", "depName", "删部");
		assertTrue(((List<?>) v("deptListP.results")).isEmpty());
		run(s, "/generalapps/dept_getSelf.do", "dep.tid", b);
		assertEquals("002001", v("dep.delFlagCd"));
		run(s, "/generalapps/dept_toTreeDept.do");
		assertFalse(treeIds().contains(a));
	}

	public void testSplitAndMerge() throws Exception {
		HttpSession s = login();
		String p = addDept(s, "add", "1", "拆合部");
		String a = addDept(s, "addChild", p, "拆合甲");
		String b = addDept(s, "addChild", p, "拆合乙");
		assertEquals("/generalapps/dept/combinationDep.jsp", run(s, "/generalapps/dept_combinationDep.do", "dep.tid", p));
		assertEquals(2, ((List<?>) v("listDeps")).size());
		// Repeating tids gives a list, and combination takes that list back as its bracketed text
		// form, e.g. "[12, 13]".
		assertEquals("/generalapps/dept/toCombination.jsp", run(s, "/generalapps/dept_toCombination.do", "dep.parId", p, "tids", a, "tids", b));
		assertEquals("[" + a + ", " + b + "]", v("tids").toString());
		assertEquals("/generalapps/dept/success.jsp", run(s, "/generalapps/dept_combination.do", "tids", "[" + a + ", " + b + "]",
				"dep.parId", p, "dep.deptName", "拆合并"));
		run(s, "/generalapps/dept_toGetAllChildrens.do", "dep.tid", p);
		assertEquals("[拆合并]", names(v("listDeps")).toString());
		String c = "" + ((PTDeptBO) ((List<?>) v("listDeps")).get(0)).getTid();

		assertEquals("/generalapps/dept/splitDep.jsp", run(s, "/generalapps/dept_splitDep.do", "dep.tid", c));
		assertEquals(Long.valueOf(p), v("parentId"));
		// The repeated deptName and deptDesc parameters pair up by position into the two new
		// departments that replace c.
		assertEquals("/generalapps/dept/success.jsp", run(s, "/generalapps/dept_splitAdd.do", "depId", c, "dep.parId", p,
				"dep.deptName", "拆合丙", "dep.deptName", "拆合丁", "dep.deptDesc", "丙", "dep.deptDesc", "丁"));
		run(s, "/generalapps/dept_toGetAllChildrens.do", "dep.tid", p);
		List<String> children = names(v("listDeps"));
		// Sorted before comparing, because the order in which splitAdd's children come back is not
		// what this test checks.
		java.util.Collections.sort(children);
		assertEquals("[拆合丁, 拆合丙]", children.toString());
	}

	public void testTreePagesFollowTheSortOrder() throws Exception {
		HttpSession s = login();
		assertEquals("/generalapps/dept/deptLeft.jsp", run(s, "/generalapps/dept_getDeptPage.do"));
		assertEquals("/generalapps/dept/toTreeDept.jsp", run(s, "/generalapps/dept_toTreeDept.do"));
		String ids = treeIds();
		// sort order, then tid (other tests add departments of their own)
		assertEquals("1 2 5 552 3 551 4 550", (" " + ids + " ").replaceAll(" (?!(1|2|3|4|5|550|551|552) )\\d+", "").trim());
		// Each tree line carries the id, the parent id, the name, the click handler and the title,
		// in that order.
		assertTrue(((String) v("buffer")).contains("d.add('552','550','市场二组',\"showDepDetail('552','市场二组')\",'市场二组');"));
		for (String page : new String[] { "toTreeD", "toTree", "toTree1", "getOneDep" }) {
			// The extra parameters must not change the tree: all four pages list the same ids in
			// the same order.
			assertEquals("/generalapps/dept/" + page + ".jsp", run(s, "/generalapps/dept_" + page + ".do", "source", "user", "idName", "n", "idValue", "v"));
			assertEquals(ids, treeIds());
		}
	}

	public void testTreeEscapesTheNameAndChildrenAreCounted() throws Exception {
		HttpSession s = login();
		String d = addDept(s, "add", "1", "Tom's");
		run(s, "/generalapps/dept_toTreeDept.do");
		// The apostrophe is encoded as &#39; throughout; inside the click handler it is also
		// preceded by two backslashes in the buffer, written as four in the Java literal.
		assertTrue(((String) v("buffer")).contains("d.add('" + d + "','1','Tom&#39;s',\"showDepDetail('" + d + "','Tom\\\\&#39;s')\",'Tom&#39;s');"));
		// In the seed data department 4 has one child and department 550 has two.
		assertEquals(1, applicationContext.getBean(IDeptUCC.class).getChildrenCount(4L));
		assertEquals(2, applicationContext.getBean(IDeptUCC.class).getChildrenCount(550L));
	}

	public void testAjaxListsOfDepartmentsAndUsers() throws Exception {
		HttpSession s = login();
		assertEquals("/generalapps/dept/toAjax.jsp", run(s, "/generalapps/dept_getDeptByUserId.do", "user.tid", "550"));
		// The ajax text is single-quoted pseudo-JSON, so it is compared as exact text.
		assertEquals("[{'userId':'550','deptId':'551','deptName':'市场一组','deptDesc':'市场部一组'}]", ajax());
		run(s, "/generalapps/dept_getUsersByDepId.do", "depId", "551");
		assertEquals("[{'depId':'551','userId':'550','userLonginId':'sunqi'}]", ajax());
		// nothing found writes an empty list
		run(s, "/generalapps/dept_getDeptByUserId.do", "user.tid", "999");
		assertEquals("[]", ajax());
		run(s, "/generalapps/dept_getUsersByDepId.do", "depId", "552");
		assertEquals("[]", ajax());
	}

	public void testAssignmentScopeFromTheSessionLists() throws Exception {
		HttpSession s = login();
		// a user scope: only the departments of that user (lisi, dept 3) and their ancestors
		s.setAttribute("userList", "3");
		assertEquals("/generalapps/dept/toTreeAssign.jsp", run(s, "/generalapps/dept_toTreeAssign.do"));
		// The scope keeps the tree's sort order, with the root first.
		assertEquals("1 3", treeIds());
		s.setAttribute("userList", "");
		s.setAttribute("deptList", "5");
		run(s, "/generalapps/dept_toTreeAssign.do");
		assertEquals("1 5 4", treeIds());

		// a role scope: only the general handlers (role 107) of the clicked department (the tree's link)
		s.setAttribute("deptList", "");
		s.setAttribute("roleList", "107");
		// The empty multiple, ifCounterSign and counterSignId values keep the default
		// single-choice mode, so only the role and department filter the users.
		assertEquals("/generalapps/dept/toSelectUsers.jsp", run(s, "/generalapps/dept_getUserByRoleAndDepId.do",
				"multiple", "", "ifCounterSign", "", "counterSignId", "", "dep.tid", "2"));
		List<?> users = (List<?>) request.getAttribute("userList");
		assertEquals(1, users.size());
		assertEquals("zhangsan", ((PTUserBO) users.get(0)).getLoginId());
		// no department: the preset "user,dept" or the users of the given department
		s.setAttribute("roleList", "");
		run(s, "/generalapps/dept_getUserByRoleAndDepId.do", "userId", "4,5");
		// With userId "4,5", the part after the comma becomes selectedDeptId.
		assertEquals("5", request.getAttribute("selectedDeptId"));
		assertEquals("wangwu", ((PTUserBO) ((List<?>) request.getAttribute("userList")).get(0)).getLoginId());
		run(s, "/generalapps/dept_getUserByRoleAndDepId.do", "deptId", "551");
		assertEquals("sunqi", ((PTUserBO) ((List<?>) request.getAttribute("userList")).get(0)).getLoginId());
	}

	/**
	 * getValue reads outCome, taskName and taskId as request attributes, not parameters, so the
	 * request is built by hand and executeAction is called directly instead of run.
	 */
	public void testGetValuePresetsTheGeneralHandler() throws Exception {
		HttpSession s = login();
		request = new MockHttpServletRequest(servletContext);
		response = new MockHttpServletResponse();
		request.setSession(s);
		request.setAttribute("outCome", "承办部门综合处理");
		request.setAttribute("taskName", "承办部门负责人审批");
		request.setAttribute("taskId", "task-550");
		executeAction("/generalapps/dept_getValue.do");
		assertEquals("/generalapps/dept/iframe.jsp", response.getForwardedUrl());
		// The preset handler comes back in the same "user,dept" text form that the userId
		// parameter uses above.
		assertEquals("550,551", request.getAttribute("userId"));
	}
}
