/*
 * Tests the reference-code actions: the paged list, adding and updating a code, adding a child
 * under it, the tree script, and deleting child and parent. After each action the state is checked
 * through the service's full list via byCode rather than through what the action returned. Codes
 * 950 and 950001 are created and removed within the one test.
 */
package com.daldetec.rdp4j.generalapps.reference;

import java.util.List;

import javax.servlet.http.HttpSession;

import com.daldetec.rdp4j.common.WebTestCase;
import com.daldetec.rdp4j.common.model.orm.bo.PTReferenceBO;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.generalapps.reference.ucc.IReferenceUCC;

public class ReferenceActionTest extends WebTestCase {


	/**
	 * Scans every reference for an exact code match and returns null when none exists, which is
	 * how the deletes at the end are proven.
	 */
	private PTReferenceBO byCode(String code) {
		for (PTReferenceBO bo : applicationContext.getBean(IReferenceUCC.class).getAll()) {
			if (code.equals(bo.getRefCode())) {
				return bo;
			}
		}
		return null;
	}

	public void testPagedList() throws Exception {
		HttpSession session = login();
		assertEquals("/generalapps/reference/toList.jsp", run(session, "/generalapps/reference_toList.do"));
		PageableList page = (PageableList) findValueAfterExecute("referenceList");
		// Page one holds ten rows starting at id 1, and page two must start at id 11.
		assertEquals(10, page.getResults().size());
		assertEquals(Long.valueOf(1), ((PTReferenceBO) page.getResults().get(0)).getTid());
		run(session, "/generalapps/reference_toList.do", "referenceList.paginator.currentPage", "2");
		assertEquals(Long.valueOf(11), ((PTReferenceBO) ((PageableList) findValueAfterExecute("referenceList")).getResults().get(0)).getTid());
		assertEquals("/generalapps/reference/toPage.jsp", run(session, "/generalapps/reference_getPage.do"));
	}

	public void testAddEditTreeChildAndDelete() throws Exception {
		HttpSession session = login();
		assertEquals("/generalapps/reference/toAdd.jsp", run(session, "/generalapps/reference_toAdd.do"));
		assertEquals("/generalapps/reference/success.jsp", run(session, "/generalapps/reference_add.do",
				"ref.refCode", "950", "ref.refName", "new code", "ref.sortOrder", "950", "ref.statusCd", "001001"));
		String tid = byCode("950").getTid().toString();

		assertEquals("/generalapps/reference/toUpdate.jsp", run(session, "/generalapps/reference_toUpdate.do", "ref.tid", tid));
		assertEquals("new code", ((PTReferenceBO) findValueAfterExecute("ref")).getRefName());
		assertEquals("/generalapps/reference/success.jsp", run(session, "/generalapps/reference_update.do",
				"ref.tid", tid, "ref.refCode", "950", "ref.refName", "new code 2"));
		// The update posts no sortOrder, yet the stored value stays 950.
		assertEquals(Long.valueOf(950), byCode("950").getSortOrder());

		// toAddChild loads the parent by tid, and addChild exposes the parent's code as refCode
		// for the child form.
		assertEquals("/generalapps/reference/addChild.jsp", run(session, "/generalapps/reference_toAddChild.do", "tid", tid));
		assertEquals("950", ((PTReferenceBO) findValueAfterExecute("ref")).getRefCode());
		assertEquals("/generalapps/reference/addChild.jsp", run(session, "/generalapps/reference_addChild.do", "ref.tid", tid));
		assertEquals("950", findValueAfterExecute("refCode"));
		// The child is added with code 950001 under parent code 950.
		run(session, "/generalapps/reference_add.do", "ref.refCode", "950001", "ref.refName", "new child",
				"ref.parRefCode", "950", "ref.sortOrder", "951");

		assertEquals("/generalapps/reference/toTree.jsp", run(session, "/generalapps/reference_toTree.do"));
		String tree = findValueAfterExecute("buffer").toString();
		// Each tree entry is d.add(code, parent code, name, onclick calling show(tid, code), title
		// "name,code"); the new top-level code is expected with parent '1'.
		assertTrue(tree, tree.contains("d.add('950','1','new code 2',\"show('" + tid + "','950');\",'new code 2,950');"));
		assertTrue(tree, tree.contains("d.add('950001','950','new child',"));
		// a quote or ampersand in the name stays inside the script string and shows as text
		run(session, "/generalapps/reference_update.do", "ref.tid", tid, "ref.refCode", "950", "ref.refName", "Tom's & Co");
		run(session, "/generalapps/reference_toTree.do");
		// The apostrophe comes out as &#39; and the ampersand as &amp;.
		assertTrue(findValueAfterExecute("buffer").toString().contains("d.add('950','1','Tom&#39;s &amp; Co',"));

		String child = byCode("950001").getTid().toString();
		// deleteChild removes a code by tid; it is used on the child first, then on the parent.
		assertEquals("/generalapps/reference/success.jsp", run(session, "/generalapps/reference_deleteChild.do", "tid", child));
		assertNull(byCode("950001"));
		run(session, "/generalapps/reference_deleteChild.do", "tid", tid);
		assertNull(byCode("950"));
	}
}
