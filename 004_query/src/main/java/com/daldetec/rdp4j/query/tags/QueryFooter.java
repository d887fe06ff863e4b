/*
 * Struts component that runs the given SQL for one page and writes the rows as a bordered HTML
 * table. It wraps the SQL in a ROWNUM query that keeps the rows for the requested page and fetches
 * them with XmlService.getResultSet, passing url. It prints iWidth cells per row, taking iWidth
 * from getColumnWidth(url).
 */
package com.daldetec.rdp4j.query.tags;

import com.opensymphony.xwork2.util.ValueStack;
import com.daldetec.rdp4j.query.service.XmlService;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.StrutsException;
import org.apache.struts2.components.Component;

class QueryFooter extends Component {
	private final static Log logger = LogFactory.getLog(QueryFooter.class);
	private String url;
	private String sql;
	private String ipage;
	private String ipagesize;

	public QueryFooter(ValueStack arg0) {
		super(arg0);
	}

	public boolean start(Writer arg0) {
		boolean result = super.start(arg0);

		StringBuilder str = new StringBuilder();
		XmlService xmlutil = new XmlService();
		String strSQL = this.sql;
		// ipage and ipagesize must be integer strings; a null or non-numeric value throws
		// NumberFormatException before anything is written.
		int iPage = Integer.parseInt(this.ipage);
		int iPageSize = Integer.parseInt(this.ipagesize);

		try {
			String strTableHtml = "";
			int iWidth = xmlutil.getColumnWidth(this.url);
			List rows = null;

			String strSQL1 = "";

			// ROWNUM numbers the inner result, and the outer filter keeps one page: page 3 of size
			// 10 keeps rows with no > 20 and no <= 30.
			strSQL1 = "  select no ,a.*  from   (select ROWNUM  no ,b.* from( "
					+ strSQL + " ) b ) a where  no>"
					+ (iPage * iPageSize - iPageSize) + "   and no<= "
					+ ((iPage * iPageSize));
			try {
				rows = xmlutil.getResultSet(strSQL1,this.url);
			} catch (SQLException e) {
				// A SQLException becomes an unchecked StrutsException, so it propagates out of
				// start instead of being caught below.
				throw new StrutsException(e);
			}
			str.append("<table border='1' width='100%'>");

			for (int i = 0; i < rows.size(); i++) {
				// Each row must be an Object[] with at least iWidth elements; a shorter row throws
				// ArrayIndexOutOfBoundsException, and a null cell throws NullPointerException at
				// toString.
				Object[] row = new Object[iWidth];
				row = (Object[]) rows.get(i);
				str.append("<tr>");

				for (int j = 0; j < iWidth; j++) {
					logger.debug(row[j].toString());
					str.append("<td >" + row[j].toString() + "</td>");
				}
				str.append("</tr>");
			}
			str.append("</table>");
			arg0.write(str.toString());

		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIpage() {
		return ipage;
	}

	public void setIpage(String ipage) {
		this.ipage = ipage;
	}

	public String getIpagesize() {
		return ipagesize;
	}

	public void setIpagesize(String ipagesize) {
		this.ipagesize = ipagesize;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

}
