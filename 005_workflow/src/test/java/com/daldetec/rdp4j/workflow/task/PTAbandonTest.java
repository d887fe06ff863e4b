/*
 * Takes a demo form straight to its 作废 outcome and saves a matching PTAbandon record by hand. It
 * then checks that every lookup on the service and the UCC finds that record, by user and
 * subsystem, process instance, head id and paged title search.
 */
package com.daldetec.rdp4j.workflow.task;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpSession;

import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.workflow.common.model.PTAbandon;
import com.daldetec.rdp4j.workflow.common.model.PTTodo;
import com.daldetec.rdp4j.workflow.task.service.PTAbandonBS;
import com.daldetec.rdp4j.workflow.task.ucc.PTAbandonUCC;
import com.daldetec.rdp4j.workflow.task.vo.TaskQueryVO;

/** Abandoned items as PTAbandonBS/PTAbandonUCC offer them, for a demo process ended by 作废. */
public class PTAbandonTest extends WorkflowBoxTestCase {

	/**
	 * Linear scan by id. Every element is cast to PTAbandon, and id must not be null, or equals
	 * throws.
	 */
	private static boolean has(List<?> abandons, Long id) {
		for (Object a : abandons) {
			if (id.equals(((PTAbandon) a).getId())) {
				return true;
			}
		}
		return false;
	}

	public void testAbandonedProcessIsFoundByUserProcessAndTitle() throws Exception {
		HttpSession session = loginWithDemo();
		String headId = unique("AB"), title = unique("abandon-");
		PTTodo todo = commitDraft(session, headId, title, 1, 1);
		// 作废 ends the process, so no open to-do is left for the form.
		assertNull(commitProc(todo, "作废", 1));

		PTAbandon abandon = new PTAbandon();
		abandon.setUserId(1L);
		abandon.setHeadId(headId);
		abandon.setTitle(title);
		abandon.setSubsystem("demo");
		abandon.setProcInstId(todo.getProcInstId());
		abandon.setCreateDate(new Date());
		abandon.setAbandonDate(new Date());
		PTAbandonBS abandonBS = bean(PTAbandonBS.class);
		// Every check below compares against abandon.getId(), so this save must give the record
		// its id.
		abandonBS.SaveOrUpdate(abandon);

		PTAbandonUCC ucc = bean(PTAbandonUCC.class);
		assertTrue(has(ucc.findAbandonsByUserId(1L, "demo"), abandon.getId()));
		assertEquals(abandon.getId(), abandonBS.findPTAbandonByUserPi(1, todo.getProcInstId()).getId());
		assertTrue(abandonBS.findPiIdByUserId(1).contains(todo.getProcInstId()));
		assertEquals(abandon.getId(), abandonBS.findPTAbandonByHeadId(headId).getId());
		assertTrue(has(abandonBS.findMyPTAbandonList(1, "demo"), abandon.getId()));

		TaskQueryVO query = new TaskQueryVO();
		query.setTitle(title);
		Paginator paginator = new Paginator();
		assertTrue(has(ucc.findMyPTAbandonList_page(1L, "demo", paginator, query), abandon.getId()));
		// The unique title means the paged search counts exactly this one record.
		assertEquals(1, paginator.getCount());
	}
}
