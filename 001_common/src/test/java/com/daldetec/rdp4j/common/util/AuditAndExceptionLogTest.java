/*
 * Checks that a service update stamps the thread's current user onto the row. Also checks that a
 * runtime exception during an action request adds a row to the exception log table, with its
 * module, class and exception class.
 */
package com.daldetec.rdp4j.common.util;

import java.util.Map;

import javax.servlet.http.HttpSession;

import org.springframework.jdbc.core.JdbcTemplate;

import com.daldetec.rdp4j.common.WebTestCase;
import com.daldetec.rdp4j.common.model.orm.bo.CodeGeneratorLog;
import com.daldetec.rdp4j.common.model.service.IDefaultBS;
import com.daldetec.rdp4j.common.util.impl.UserImpl;

/** Audit stamping (DmlInterceptor) and exception logging (ExceptionInterceptor) wired by Spring AOP. */
public class AuditAndExceptionLogTest extends WebTestCase {

	public void testServiceUpdateStampsTheCurrentUser() {
		JdbcTemplate jdbc = applicationContext.getBean(JdbcTemplate.class);
		// The row is inserted with JDBC so that the later update is the only service write to it.
		jdbc.update("insert into CODE_GENERATOR_LOG (ID, MODEL_ID, GENERATED_CODE, STATE, YMD) values (500, 'AUDIT', 'A-1', 1, '2024')");
		IDefaultBS bs = applicationContext.getBean("defaultBSImpl", IDefaultBS.class);
		CodeGeneratorLog log = (CodeGeneratorLog) bs.findById(CodeGeneratorLog.class, 500L);
		UserImpl user = new UserImpl();
		user.setUserTid(4L);
		UserThreadLocal.set(user);
		try {
			log.setState(0L);
			bs.update(log);
		} finally {
			UserThreadLocal.remove();
		}
		// Filtering on STATE=0 checks the change and the stamp at once; if no such row exists,
		// queryForInt throws instead of returning a value.
		assertEquals(4, jdbc.queryForInt("select SYS_UPDATE_USER from CODE_GENERATOR_LOG where ID=500 and STATE=0"));
	}

	public void testServiceRuntimeExceptionIsLoggedAndRethrown() throws Exception {
		JdbcTemplate jdbc = applicationContext.getBean(JdbcTemplate.class);
		String logged = "select count(*) from P_T_EXCEPTION_LOG where ACTION_NAME='accordingManagement_delAccording'";
		// Counting first lets the check pass even when earlier runs already logged this action.
		int before = jdbc.queryForInt(logged);
		HttpSession session = login();
		// A non-numeric id list makes the delete fail. The request forwards nowhere and writes
		// nothing, so run returns an empty string.
		assertEquals("", run(session, "/common/accordingManagement_delAccording.do", "yjids", "not-a-number"));
		assertTrue(jdbc.queryForInt(logged) > before);
		Map<String, Object> row = jdbc.queryForList("select * from P_T_EXCEPTION_LOG where ACTION_NAME="
				+ "'accordingManagement_delAccording' order by TID desc").get(0);
		assertEquals("/common", row.get("MODULE_NAME"));
		assertTrue(String.valueOf(row.get("CLASS_NAME")).startsWith("org."));
		assertTrue(RuntimeException.class.isAssignableFrom(Class.forName((String) row.get("EXCEPTION_CLASS"))));
	}
}
