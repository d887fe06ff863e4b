/*
 * Struts component that renders a fixed query as an HTML table. It fetches the publicDao bean from
 * the Spring context that XmlService holds, then runs a select on t_user ordered by tid
 * descending, paged at page 1 with size 20. It writes a header row of column names and then one
 * row per record. Of the attributes EcListTag copies in, only css reaches the output, in the
 * table's class attribute.
 */
package com.daldetec.rdp4j.query.tags;

import com.opensymphony.xwork2.util.ValueStack;
import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.query.service.XmlService;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.struts2.components.Component;
import org.springframework.context.ApplicationContext;
import org.springframework.web.util.HtmlUtils;

class EcList extends Component {
	private String bid;
	private String bianhao;
	private String css;
	private String columnsize;

	public EcList(ValueStack arg0) {
		super(arg0);
	}

	PublicDao publicDao;

	public boolean start(Writer arg0) {
		XmlService xmlutil = new XmlService();
		boolean result = super.start(arg0);

		StringBuilder str = new StringBuilder();
		ApplicationContext context = XmlService.getContext();
		// The DAO is looked up by bean name from the application context on every call to start.
		PublicDao publicDao = (PublicDao) context.getBean("publicDao");

		Paginator paginator = new Paginator();
		int iPage = 1;
		String strPage = "1";
		String strKey = "tid";
		String strTable = "t_user";

		strPage = "1";
		iPage = Integer.parseInt(strPage);
		List params = new ArrayList();
		// The single parameter 1 binds the placeholder in where 1 =?, so the condition holds for
		// every row.
		params.add(1);
		paginator.setCurrentPage(iPage);
		paginator.setStart(2);
		paginator.setPageSize(20);
		paginator.setEnd(100);
		String strOrder = "";
		String desc = "desc";

		strOrder = "tid";

		// Produces select * from t_user where 1 =? order by tid desc; only the value 1 goes
		// through params, while the table and order column are concatenated in.
		PageableList pageableList = publicDao.queryForList(
				"select * from " + strTable + " where 1 =?  order by "
						+ strOrder + "  " + desc + " ", params, paginator);
		List list1 = pageableList.getResults();

		// Loop to print prepare the listing...

		try {
			// css ends up in a second class attribute written after class='table1'.
			str.append("<table width='100%'   align='center' cellspacing='1' cellpadding='1'	  class='table1'  class='"
					+ css + "'   >");
			str.append("<tr>");
			// The header loop runs only for the first record, so the column names come from that
			// record's keys in its map's iteration order.
			for (int i = 0; i < 1 && i < list1.size(); i++) {
				HashMap hashmap0 = new HashMap();
				// Each result element must be a HashMap, or the cast throws ClassCastException.
				hashmap0 = (HashMap) list1.get(i);
				Iterator iter = hashmap0.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					Object key = entry.getKey();
					Object value = entry.getValue();
					// The RNUM column name stays plain text; any other name becomes a link to
					// list.do with order set to that name.
					str.append("RNUM".equals(key) ? "<td>" + key + "</td>" : "<td><a href='list.do?order=" + key + "'>" + key
							+ "</a></td>");
				}
				str.append("</tr>");
			}
			for (int i = 0; i < list1.size(); i++) {

				str.append("<tr>");
				HashMap hashmap = new HashMap();
				hashmap = (HashMap) list1.get(i);
				Iterator iter = hashmap.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					Object key = entry.getKey();
					Object val = entry.getValue();
					// The key column (tid, matched case-insensitively) is wrapped in a link.
					// Values pass through String.valueOf and HtmlUtils.htmlEscape, so a null value
					// shows as the text null and a value like a<b renders as text.
					if (key.toString().toLowerCase().equals(strKey.toLowerCase())) {
						str.append("<td><a href='' target='_blank' >" + HtmlUtils.htmlEscape(String.valueOf(val))
								+ "</a></td>");
					} else
						str.append("<td>" + HtmlUtils.htmlEscape(String.valueOf(val)) + "</td>");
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

	public String getBianhao() {
		return bianhao;
	}

	public void setBianhao(String bianhao) {
		this.bianhao = bianhao;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getColumnsize() {
		return columnsize;
	}

	public void setColumnsize(String columnsize) {
		this.columnsize = columnsize;
	}

	public String getCss() {
		return css;
	}

	public void setCss(String css) {
		this.css = css;
	}
}
