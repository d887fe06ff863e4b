/*
 * Struts component that renders one page of a query's rows as an HTML table. start wraps the given
 * SQL in a ROWNUM range query and fetches the rows through XmlService using the configuration id
 * bid. It then builds a header row, one row per record and a DBService footer row, and writes the
 * whole markup to the writer in one call. bid, sql, ipage and ipagesize must all be set, normally
 * by QueryTableTag, before start runs.
 */
package com.daldetec.rdp4j.query.tags;

import com.opensymphony.xwork2.util.ValueStack;
import com.daldetec.rdp4j.query.service.DBService;
import com.daldetec.rdp4j.query.service.XmlService;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;
import java.util.List;

import org.apache.struts2.StrutsException;
import org.apache.struts2.components.Component;

class QueryTable extends Component {
	
	private String bid ;	//配置表编号
	private String sql ;	//条件SQL
	private String ipage;    //起始页码
	private String ipagesize;  //分页条数	
	
	public QueryTable(ValueStack valueStack) {
		
		super(valueStack);
	
	}
	
	@Override
	public boolean start(Writer writer) {
		boolean result = super.start(writer);
		
	    StringBuilder html = new StringBuilder();
	    XmlService xmlservice =new XmlService();
	    String  strSQL=sql;	
	    String  bid1=bid;		
	    // ipage and ipagesize are parsed outside the try block, so a null or non-numeric value
	    // throws NumberFormatException out of start.
	    int     iPage=Integer.parseInt(ipage);
	    int     iPageSize=Integer.parseInt(ipagesize);
		try {
			String  strTableHtml="";
			// 获取table宽度
			int iWidth=xmlservice.getColumnWidth(bid1);
			
			List resultlist=null;
			//获取查询数据

			String strSQL1="";		
			// Keeps rows whose ROWNUM lies in (iPage*iPageSize - iPageSize, iPage*iPageSize]; for
			// iPage=2 and iPageSize=10 that is rows 11 to 20, so pages count from 1.
			strSQL1 = "  select no ,a.*  from   (select ROWNUM  no ,b.* from( " + strSQL + " ) b ) a where  no>"+((iPage*iPageSize)-iPageSize)+"   and no<= "+(iPage*iPageSize);
			
			//返回数据
			
			try {
				resultlist = XmlService.getResultSet(strSQL1,bid1);
				
			} catch (SQLException e) {
				// SQL errors are rethrown unchecked as StrutsException, so they leave start
				// instead of reaching the IOException handler below.
				throw new StrutsException(e);
			}
			//遍历list形成html
			//	形成表头
			html.append("<table   width='100%' class='table1' cellspacing='1' cellpadding='1'>");
			
			
			
			String   strHead=xmlservice.getColumnTitle(bid1);
			
			html.append(strHead);
			//		 形成body
			for (int i = 0; i < resultlist.size(); i++) {
				// Each row is read as an Object array and exactly iWidth cells are emitted, so
				// every row needs at least iWidth non-null entries.
				Object[] row = new Object[iWidth];
				row = (Object[]) resultlist.get(i);
				html.append("<tr>"); 
				for (int j = 0; j <iWidth; j++) {
					html.append("<td >" +  row[j].toString() + "</td>");
				}
				html.append("</tr>");
			}
			//   形成表页脚 分页

			new DBService();
			// The footer receives the unpaged SQL, a link base carrying bid as actionsBeanID, and
			// the current page and page size; its cell spans all iWidth columns.
			html.append("<tr><td colspan='"+iWidth+"'>"+DBService.getPageFooter1(strSQL,"query.do?actionsBeanID="+bid1,iPage,iPageSize)+"</td></tr>");
			
			html.append("</table>");
			

	      
	        // Nothing reaches the writer until the whole table is built; an IOException here is
	        // only printed and start still returns the superclass result.
	        writer.write(html.toString());
		} catch (IOException e) {
	        e.printStackTrace();
	    }
	    return result;
	}

	

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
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
