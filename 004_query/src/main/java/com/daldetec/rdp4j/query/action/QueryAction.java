/*
 * Prepares a paged list for a page driven by actionsBeanID. execute keeps the generated condition
 * SQL in the session under pagesql. A fresh request regenerates it through XmlService, while a
 * paging request reuses the stored text unless a QUERYFORMn parameter shows the form was sent
 * again. Separately, it runs a fixed user query through PublicDao with a paginator built from the
 * requested page and puts historyList, pagesql, the page numbers and the XmlService into request
 * attributes. getListRowMapper is a static helper that builds its own Spring context from a
 * configured path and reads agent rows through JdbcTemplate.
 */
package com.daldetec.rdp4j.query.action;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.query.service.XmlService;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.util.ServletContextAware;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class QueryAction implements ServletRequestAware ,ServletContextAware{	
	private static final Log logger = LogFactory.getLog(QueryAction.class);
	
	@Autowired
	private PublicDao publicDao;
	
	/**
	 * execute assigns a new Paginator here, but the query runs with a separately declared local
	 * one, so getPaginator returns a paginator whose values are not set.
	 */
	private Paginator paginator;
	
	/**
	 * Set by setServletRequest before execute runs; execute reads every parameter and the session
	 * from it.
	 */
	private HttpServletRequest request;
	
	/**
	 * setServletContext fills context; application changes only through setApplication.
	 */
	private ServletContext application;
	private ServletContext context;	
	private String strHead="";
	private String strFoor="";
	private String strTable="";
	private String strForm ="";
	
	
	public String getStrFoor() {
		return strFoor;
	}

	public void setStrFoor(String strFoor) {
		this.strFoor = strFoor;
	}

	public String getStrForm() {
		return strForm;
	}

	public void setStrForm(String strForm) {
		this.strForm = strForm;
	}

	public String getStrHead() {
		return strHead;
	}

	public void setStrHead(String strHead) {
		this.strHead = strHead;
	}

	public String getStrTable() {
		return strTable;
	}

	public void setStrTable(String strTable) {
		this.strTable = strTable;
	}

	public void setServletRequest(HttpServletRequest request) {
		this.request = request;
		
	}
	public void setServletContext(ServletContext context) {
		this.context = context;
		
	}
	
	/**
	 * gethistoryList and getHistoryList, and their setters, all read and write this same field.
	 */
	public PageableList historyList;


	public PageableList gethistoryList() {
		return historyList;
	}

	public void sethistoryList(PageableList list) {
		this.historyList = list;
	}

	public String execute(){
		
		HttpSession session = request.getSession();
		
		XmlService xml = new XmlService();
		
		// 当前页
		int iPage = 1;
		if(request.getParameter("page") == null){
			iPage = 1;

		}else{
			// A non-numeric page parameter throws NumberFormatException.
			iPage = (Integer.parseInt(request.getParameter("page")));

		}
		
		// 每页的行数
		int iPageSize = 10;

		
		String stractionsBeanID = "";
		
		stractionsBeanID = request.getParameter("actionsBeanID");
		
		String strSQL = "";
		
		/**判断如果是翻页的情况，将原来存在 Session 对象中的SQL语句取出来，
		 * 否则就根据请求参数去XML文件里取的重新生成一个新的SQL语句			 * 
		 */
				
		if(session.getAttribute("pagesql") != null && request.getParameter("page") != null){
			strSQL = (String) session.getAttribute("pagesql");
			
			// Checks QUERYFORM1 up to QUERYFORMn, where n is the condition width, and stops at the
			// first one present.
			for(int i = 1; i <= xml.getConditionWidth(stractionsBeanID); i ++){
				if(i == 1){
					if(request.getParameter("QUERYFORM1")!= null){
						strSQL = xml.getSQL_withCondion(stractionsBeanID, request);
						session.setAttribute("pagesql", strSQL);		
						break;				
					}
				}else{
					if(request.getParameter("QUERYFORM" + i)!= null){
						strSQL = xml.getSQL_withCondion(stractionsBeanID, request);
						session.setAttribute("pagesql", strSQL);		
						break;				
					}
				}
			}
			
		}else{
			strSQL = xml.getSQL_withCondion(stractionsBeanID, request);
			session.setAttribute("pagesql", strSQL);
		}	
		
		// The view receives the SQL actually chosen, whether it was reused or regenerated.
		request.setAttribute("pagesql", strSQL);
		
		request.setAttribute("iPage", String.valueOf(iPage));
		request.setAttribute("iPageSize", String.valueOf(iPageSize));
		
		
		paginator = new Paginator();
		
		
		String strPage = "1";
		// goInput, if non-empty, wins over historyList.paginator.currentPage, which wins over 1.
		// For page=3&goInput=5 the iPage attribute stays "3" while the query uses page 5.
		if(request.getParameter("goInput") != null && !request.getParameter("goInput").equals("")){
			 strPage = request.getParameter("goInput");
		}else if(request.getParameter("historyList.paginator.currentPage")!=null){
			strPage = request.getParameter("historyList.paginator.currentPage");
		}else{
			strPage = "1";
		}
		iPage = Integer.parseInt(strPage);
		
		// 100 is bound to the single placeholder in the query below, and the start, page size and
		// end set on the paginator are fixed values.
		List params = new ArrayList();
		params.add(100);
		Paginator paginator = new Paginator();		
		paginator.setCurrentPage(iPage);
		paginator.setStart(2);
		paginator.setPageSize(20);
		paginator.setEnd(100);
		
		
		historyList = publicDao.queryForList("select * from t_user  where tid !=?   order by tid desc ", params, paginator);
		String actionsBeanId = request.getParameter("actionsBeanID");
		request.setAttribute("historyList", historyList);
		// Exposes the XmlService instance for the view to call.
		request.setAttribute("xml", xml);
		return "success";
		
	}

	 /**
	  * Each call loads parameter.properties and creates a new Spring context from workpath plus
	  * the WEB-INF path, then takes its jdbcTemplate bean.
	  */
	 public static List getListRowMapper(){
		 PropertiesConfiguration myconfig = null;
		 try {
			 myconfig = new PropertiesConfiguration("parameter.properties");
		 } catch (ConfigurationException e1) {
			 // If the properties file cannot be loaded, the trace is printed and myconfig stays
			 // null, so the next line fails with a NullPointerException.
			 e1.printStackTrace();
		 }
		 ApplicationContext context = new FileSystemXmlApplicationContext(myconfig.getString("workpath") + "/WebRoot/WEB-INF/applicationContext.xml");
		 JdbcTemplate jt = (JdbcTemplate)context.getBean("jdbcTemplate");				
		 // rownum<10 returns at most nine rows, and the column aliases give each row map the keys
		 // tid and tname.
		 List list = jt.query("select agentid as tid ,agentname as tname  from p_agent where rownum<10",  
		      new RowMapper(){  
		          public Object mapRow(ResultSet rs, int index) throws SQLException {  
		              Map u = new HashMap();
		              u.put("tid", rs.getString("tid"));
		              u.put("tname", rs.getString("tname"));
		              return u;  
		          }  
		      });
		 return list;
	 }
	/**
	 * getPdao and setPdao are aliases for getPublicDao and setPublicDao over the same field.
	 */
	public PublicDao getPdao() {
		return publicDao;
	}
	public void setPdao(PublicDao pdao) {
		this.publicDao = pdao;
	}

	public Paginator getPaginator() {
		return paginator;
	}

	public void setPaginator(Paginator paginator) {
		this.paginator = paginator;
	}

	public List list;

	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}

	public PublicDao getPublicDao() {
		return publicDao;
	}

	public void setPublicDao(PublicDao publicDao) {
		this.publicDao = publicDao;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public ServletContext getApplication() {
		return application;
	}

	public void setApplication(ServletContext application) {
		this.application = application;
	}

	public ServletContext getContext() {
		return context;
	}

	public void setContext(ServletContext context) {
		this.context = context;
	}

	public PageableList getHistoryList() {
		return historyList;
	}

	public void setHistoryList(PageableList historyList) {
		this.historyList = historyList;
	}

	public static Log getLogger() {
		return logger;
	}

}
