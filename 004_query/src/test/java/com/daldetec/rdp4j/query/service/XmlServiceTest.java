/*
 * Checks XmlService against live tables: the column list for P_T_DEPT is expected to have as many
 * entries as that table has rows, and a lookup by key gives a row map that is empty when no row
 * matches.
 */
package com.daldetec.rdp4j.query.service;

import org.springframework.jdbc.core.JdbcTemplate;

import com.daldetec.rdp4j.query.QueryTestCase;

public class XmlServiceTest extends QueryTestCase {

	public void testColumnsAndValuesOfATable() {
		XmlService xs = new XmlService();
		int depts = applicationContext.getBean(JdbcTemplate.class).queryForInt("select count(*) from p_t_dept");
		assertEquals(depts, xs.getListColumns("P_T_DEPT").size());
		assertEquals("admin", xs.getValueByTable("P_T_USER", "TID", "1").get("LOGIN_ID"));
		assertTrue(xs.getValueByTable("P_T_USER", "TID", "0").isEmpty());
	}
}
