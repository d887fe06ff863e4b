/*
 * Checks that getUserFunction collects functions granted through a chain of linked roles, and that
 * checkFun answers from the action and module of the user's current request.
 */
package com.daldetec.rdp4j.common.util.service;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.daldetec.rdp4j.common.WebTestCase;
import com.daldetec.rdp4j.common.util.UserAccessInfo;
import com.daldetec.rdp4j.common.util.impl.UserImpl;
import com.daldetec.rdp4j.generalapps.user.vo.FunctionVO;

/** A user's rights through his roles and the roles they link (is_role '1'). */
public class FunctionUserTest extends WebTestCase {

	public void testRightsFollowRoleLinks() {
		JdbcTemplate jdbc = applicationContext.getBean(JdbcTemplate.class);
		// Function 540 is the target at the end of the role chain; it is flagged LOGINED '1',
		// which shows up as isLogined.
		jdbc.update("insert into P_T_FUNCTION_RES (TID, FUNCTION_NAME, MODULE_NAME, ACTION_NAME, METHOD_NAME, LOGINED)"
				+ " values (540, 'rights', '/rights', 'rights_run', 'run', '1')");
		// user 540 has role 540, which links role 541, which links role 542, which grants function 540
		jdbc.update("insert into P_T_USER_L_ROLE (TID, USER_ID, ROLE_ID) values (540, 540, 540)");
		jdbc.update("insert into P_T_ROLE_L_ROLEFUN (TID, ROLE_ID, LINK_ID, IS_ROLE) values (540, 540, 541, '1')");
		jdbc.update("insert into P_T_ROLE_L_ROLEFUN (TID, ROLE_ID, LINK_ID, IS_ROLE) values (541, 541, 542, '1')");
		// IS_ROLE '0' makes this link point at function 540 rather than at another role.
		jdbc.update("insert into P_T_ROLE_L_ROLEFUN (TID, ROLE_ID, LINK_ID, IS_ROLE) values (542, 542, 540, '0')");
		IFunctionUserBS bs = applicationContext.getBean(IFunctionUserBS.class);

		List<FunctionVO> functions = bs.getUserFunction(540L);
		// Three role hops still yield exactly one function, so the chain is followed to its end.
		assertEquals(1, functions.size());
		assertEquals(Long.valueOf(540), functions.get(0).getTid());
		assertEquals("rights_run", functions.get(0).getAction());
		assertEquals("/rights", functions.get(0).getModule());
		assertTrue(functions.get(0).isLogined());
		// seeded: zhangsan's role 107 links role 2, lisi has role 2 only
		assertTrue(tids(bs.getUserFunction(2L)).containsAll(java.util.Arrays.asList(11L, 13L, 22L, 28L)));
		assertTrue(tids(bs.getUserFunction(3L)).contains(22L));
		// User 3 gets function 22 but not 11, so rights that user 2 reaches only through role
		// links do not carry over to user 3.
		assertFalse(tids(bs.getUserFunction(3L)).contains(11L));

		// User 540 passes because its function matches the access info built by user; user 3 has
		// no such function.
		assertTrue(bs.checkFun(user(540L)));
		assertFalse(bs.checkFun(user(3L)));
	}

	/**
	 * Builds a user whose current request names action rights_run in module /rights, the pair
	 * seeded for function 540.
	 */
	private static UserImpl user(Long tid) {
		UserAccessInfo uai = new UserAccessInfo();
		uai.setActionName("rights_run");
		uai.setModule("/rights");
		UserImpl user = new UserImpl();
		user.setUserTid(tid);
		user.setUserAccessInfo(uai);
		return user;
	}

	private static List<Long> tids(List<FunctionVO> functions) {
		List<Long> result = new ArrayList<Long>();
		for (FunctionVO function : functions) {
			result.add(function.getTid());
		}
		return result;
	}
}
