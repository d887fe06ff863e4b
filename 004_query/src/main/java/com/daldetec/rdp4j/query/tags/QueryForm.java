/*
 * Struts component that writes the query-condition inputs for actionbeanid as an HTML table, two
 * cells per row. The table is written only when the expression in name resolves to a non-null
 * value on the value stack; otherwise nothing but an empty string is written.
 * XmlService.getConditionWidth supplies the field count and getFormInputByID2 supplies each cell's
 * markup.
 */
package com.daldetec.rdp4j.query.tags;

import com.opensymphony.xwork2.util.ValueStack;
import com.daldetec.rdp4j.query.service.XmlService;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.components.Component;

class QueryForm extends Component {
	private final static Log logger = LogFactory.getLog(QueryForm.class);

	public QueryForm(ValueStack arg0) {
		super(arg0);

	}

	private String name;
	private String bianhao;
	private String leixing;
	private String actionbeanid;

	public boolean start(Writer arg0) {
		XmlService xml = new XmlService();
		String stractionsBeanID="";
        stractionsBeanID = actionbeanid;

		String strSQL = "";
		logger.debug("1:"+this.bianhao);
		logger.debug("2:"+this.leixing);
		logger.debug("3:"+this.actionbeanid);
		boolean result = super.start(arg0);
		try {
			StringBuilder str = new StringBuilder();
			boolean isValid = true;

			// bt stays an Object, so any non-null value found for name enables the form, with no
			// cast to fail.
			Object bt = getStack().findValue(name);

			isValid = (bt != null);

			if (isValid) {
				logger.debug("11:"+this.bianhao);
				logger.debug("22:"+this.leixing);
				logger.debug("33:"+this.actionbeanid);
				str.append("<table width='100%' align='center' class='table01' cellspacing='1' cellpadding='1'	 >");

				int ix = xml.getConditionWidth(stractionsBeanID);

				// Fields are numbered from 1 to ix; odd numbers open a row and even numbers close
				// it, so ix = 4 gives two full rows.
				for (int i = 1; i <= ix; i++) {

					if (i % 2 == 1) {
						str.append("<tr align='left'>");
					}

					str.append("<td>");

					str.append(xml.getFormInputByID2(i,stractionsBeanID) + "<br>");

					str.append("</td>");

					// With an odd count such as 5, field 5 sits alone, so two empty cells follow
					// it.
					if (i == ix && ix % 2 == 1) {
						str.append("<td></td><td></td>");
					}

					if (i % 2 == 0) {
						str.append("</tr>");
					}

				}

				str.append("</table>");

				str.append("");
			}

			// Runs whether or not the table was built, so an empty string is written when no value
			// was found.
			arg0.write(str.toString());
		} catch (IOException ex) {
		}
		return result;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBianhao() {
		return bianhao;
	}

	public void setBianhao(String bianhao) {
		this.bianhao = bianhao;
	}

	public String getLeixing() {
		return leixing;
	}

	public void setLeixing(String leixing) {
		this.leixing = leixing;
	}

	public String getActionbeanid() {
		return actionbeanid;
	}

	public void setActionbeanid(String actionbeanid) {
		this.actionbeanid = actionbeanid;
	}

}
