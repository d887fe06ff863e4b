/*
 * Checks that the outComes action stores the department, role and user lists of the named
 * outcome's target task in the session as comma-separated strings, using the deployed demo
 * process.
 */
package com.daldetec.rdp4j.workflow.task;

import javax.servlet.http.HttpSession;

public class OutComesActionTest extends WorkflowBoxTestCase {

	public void testParticipationListByDefinitionKeyAndOutCome() throws Exception {
		HttpSession session = loginWithDemo();
		assertEquals("/workflow/outcomes/participationList.jsp", run(session, "/workflow/outComes_getParticipationList.do",
				"processDefinitionKey", KEY, "outCome", "公司领导批示"));
		assertEquals("1,2", session.getAttribute("deptList"));
		assertEquals("1", session.getAttribute("roleList"));
		assertEquals("1,2", session.getAttribute("userList"));

		// An outcome with no participants leaves empty strings in the session rather than removing
		// the attributes.
		run(session, "/workflow/outComes_getParticipationList.do", "processDefinitionKey", KEY, "outCome", "结束");
		assertEquals("", session.getAttribute("deptList"));
		assertEquals("", session.getAttribute("roleList"));
		assertEquals("", session.getAttribute("userList"));
	}
}
