/*
 * Builds small HTML and text fragments for query forms. getInput chooses an input element for a
 * Column from its field type and input type. getSelect loads a Spring context from the classpath,
 * queries one department row through the publicDao bean and joins its name and id into plain text;
 * main just runs getSelect.
 */
package com.daldetec.rdp4j.query.util;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.query.model.Column;
import com.daldetec.rdp4j.query.service.XmlService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.stereotype.Service;

@Service

public class FormUtil {

	private static final Log logger = LogFactory.getLog(FormUtil.class);
	static Paginator paginator;
	@Autowired
	PublicDao publicDao;
	/**
	 * The TIMESTAMP check comes first, so such a column gets the read-only date field with a
	 * calendar popup whatever its input type; otherwise text gives a validated text box, select
	 * gives an empty select, and any other input type yields an empty string.
	 */
	public String getInput(String strType, String strBID,Column column) {
		String strReturn = "";
		if (column.getFieldtype().equals("TIMESTAMP")) {
			strReturn+="<input type='text' name='"+column.getColumnname()+"' class='text1'   \tmaxlength='10' vmode='not null' vdisp='日期' vtype='date' \tonclick=\"popFrame.fPopCalendar('"+column.getColumnname()+"','"+column.getColumnname()+"',event);\" \treadOnly><img src='/struts2/demo/css/calendar.gif'  onclick=\"popFrame.fPopCalendar('"+column.getColumnname()+"','"+column.getColumnname()+"',event);\" >";
		}else if(column.getInputype().equals("text"))
		{
			// The vtype and vmode attributes carry the column's validation settings, and vdisp
			// reuses the column name as its display label.
			strReturn += "<input type='text' name='"+column.getColumnname()+"'  "
					+ "vtype='"
					+ column.getVtype()
					+ "' fieldkey   vmode='"
					+ column.getVmode()
					+ "' vdisp='"+column.getColumnname()+"'  vtype='"
					+ column.getVtype() + "' >";
		}else if(column.getInputype().equals("select"))
		{
			strReturn+="<select name='' ><option value=''></option></select>";
			
		}
		return strReturn;
	}

	public static String getSelect() {
		String strReturn = "";
		
		PublicDao publicDao = new PublicDao();
		XmlService xmlservice = new XmlService();

		// Each call builds a new application context from ../applicationContext.xml on the
		// classpath and reads the publicDao bean from it instead of using the injected field.
		ApplicationContext context = new ClassPathXmlApplicationContext(
				"../applicationContext.xml");

		publicDao = (PublicDao) context.getBean("publicDao");
		paginator = new Paginator();
		List list1 = new ArrayList();
		List params=new ArrayList();
		// This single bound parameter fills the placeholder in the query below, so only the
		// department whose deptid equals 1 is read.
		params.add("1");
		
		String preparSQL = "select deptid as tid,deptname as tname from p_dept  where deptid =?";
		
		list1 = publicDao.queryForList(preparSQL, params);
		String strListTitle = "tname,tid";
		String[] strTitle = strListTitle.split(",");
		// Each result row is read as a HashMap keyed by the column aliases; its tname value then
		// its tid value are appended with no separator and a newline ends the row, so tname Sales
		// with tid 1 adds Sales1 and a newline.
		for (int i = 0; i < list1.size(); i++) {
			HashMap hashmap = new HashMap();
			hashmap = (HashMap) list1.get(i);
			for (int j = 0; j < strTitle.length; j++) {
				// Each value is also logged at debug level before it is appended.
				logger.debug(hashmap.get(strTitle[j]));
				strReturn += hashmap.get(strTitle[j]);
			}
			strReturn += "\n";
		}

		return strReturn;

	}
	
	public static void main(String[] args){
		FormUtil.getSelect();
	}

}
