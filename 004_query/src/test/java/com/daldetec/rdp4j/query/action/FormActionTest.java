/*
 * Runs the generic form actions against the agent definition and the P_AGENT table, checking the
 * forwarded pages and then the rows directly with a JdbcTemplate. Agent id 690 is removed in a
 * finally block, so a failed assertion leaves no row behind.
 */
package com.daldetec.rdp4j.query.action;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.springframework.jdbc.core.JdbcTemplate;

import com.daldetec.rdp4j.query.QueryTestCase;
import com.daldetec.rdp4j.query.model.Column;
import com.daldetec.rdp4j.query.model.TableObj;

public class FormActionTest extends QueryTestCase {

	/**
	 * Lists each column of the tableobj request attribute as name/description, space separated and
	 * trimmed.
	 */
	private String columnNames() {
		StringBuilder names = new StringBuilder();
		for (Column column : ((TableObj) request.getAttribute("tableobj")).getColumns()) {
			names.append(column.getColumnname()).append('/').append(column.getDescription()).append(' ');
		}
		return names.toString().trim();
	}

	public void testRowsWrittenThroughTheDefinition() throws Exception {
		JdbcTemplate jt = applicationContext.getBean(JdbcTemplate.class);
		HttpSession session = login();
		try {
			// Field values are posted under their column names; the apostrophe in O'Neil comes
			// back unchanged from the table.
			assertEquals("/query/form/edit.jsp", run(session, "/query/form_insert.do", "actionBeanID", "agent",
					"AGENTID", "690", "AGENTNAME", "O'Neil"));
			assertEquals("O'Neil", jt.queryForObject("select agentname from p_agent where agentid = 690", String.class));

			assertEquals("/query/form/update.jsp", run(session, "/query/form_update.do", "actionBeanID", "agent",
					"key", "AGENTID", "AGENTID", "690", "AGENTNAME", "Neil"));
			assertEquals("Neil", jt.queryForObject("select agentname from p_agent where agentid = 690", String.class));
			// The update echoes the key column and its value back as request attributes.
			assertEquals("AGENTID = 690", request.getAttribute("key") + " = " + request.getAttribute("keyvalue"));

			// Deleting forwards to the add page and removes only row 690; agents 650 and 651
			// remain.
			assertEquals("/query/form/add.jsp", run(session, "/query/form_delete.do", "actionBeanID", "agent",
					"key", "AGENTID", "AGENTID", "690"));
			assertEquals(0, jt.queryForInt("select count(*) from p_agent where agentid = 690"));
			assertEquals(2, jt.queryForInt("select count(*) from p_agent where agentid in (650, 651)"));

			// an omitted column is stored empty; a statement the database refuses is shown as an error
			run(session, "/query/form_insert.do", "actionBeanID", "agent", "AGENTID", "690");
			assertEquals(1, jt.queryForInt("select count(*) from p_agent where agentid = 690 and agentname is null"));
			// Inserting 690 again is refused and shown on the error page.
			assertEquals("/query/form/error.jsp", run(session, "/query/form_insert.do", "actionBeanID", "agent", "AGENTID", "690"));
			// An update keyed on AGENTNO also ends on the error page and leaves the stored name
			// null.
			assertEquals("/query/form/error.jsp", run(session, "/query/form_update.do", "actionBeanID", "agent",
					"key", "AGENTNO", "AGENTNO", "690", "AGENTID", "690", "AGENTNAME", "Neil"));
			assertEquals(1, jt.queryForInt("select count(*) from p_agent where agentid = 690 and agentname is null"));
		} finally {
			jt.update("delete from p_agent where agentid = 690");
		}
	}

	public void testDefinitionFromTheTableAndFromItsFile() throws Exception {
		HttpSession session = login();
		// xmldb builds the definition from the table itself, so each column's description is just
		// its name and NUMBER maps to the int vtype.
		assertEquals("/query/form/xmldb.jsp", run(session, "/query/form_xmldb.do", "tablename", "P_AGENT", "key", "AGENTID"));
		assertEquals("AGENTID/AGENTID AGENTNAME/AGENTNAME", columnNames());
		Column key = ((TableObj) request.getAttribute("tableobj")).getColumns().get(0);
		assertEquals("NUMBER/int", key.getFieldtype() + "/" + key.getVtype());
		assertEquals("P_AGENT", request.getAttribute("tablename"));

		// xml reads the agent definition from its file instead, which supplies the descriptive
		// titles.
		assertEquals("/query/form/xml.jsp", run(session, "/query/form_xml.do", "actionBeanID", "agent"));
		assertEquals("AGENTID/代理人编号 AGENTNAME/代理人", columnNames());
		TableObj table = (TableObj) request.getAttribute("tableobj");
		assertEquals("P_AGENT/AGENTID", table.getStrTableName() + "/" + table.getStrKey());
		// Compared with an Integer, so iSize must be stored as an Integer, not a Long or a String.
		assertEquals(2, request.getAttribute("iSize"));
	}

	public void testPagesOpen() throws Exception {
		HttpSession session = login();
		// Each plain page action forwards to the JSP of the same name under /query/form.
		for (String page : new String[] { "add", "edit", "del", "close", "xmlsubmit" }) {
			assertEquals("/query/form/" + page + ".jsp", run(session, "/query/form_" + page + ".do", "actionBeanID", "agent"));
		}
	}
}
