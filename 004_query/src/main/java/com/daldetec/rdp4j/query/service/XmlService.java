package com.daldetec.rdp4j.query.service;

import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.common.web.action.CommonAction;
import com.daldetec.rdp4j.common.web.vo.DeptVO;
import com.daldetec.rdp4j.common.web.vo.RoleVO;
import com.daldetec.rdp4j.query.model.Column;
import com.daldetec.rdp4j.query.model.ColumnConfig;
import com.daldetec.rdp4j.query.model.ConditionConfig;
import com.daldetec.rdp4j.query.model.Leaf;
import com.daldetec.rdp4j.query.model.QueryConfig;
import com.daldetec.rdp4j.query.model.QueryParameter;
import com.daldetec.rdp4j.query.model.TableObj;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.driver.OracleDriver;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.dom4j.tree.DefaultElement;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedCaseInsensitiveMap;

/**
 * Registered as a Spring service. Because it is ApplicationContextAware, the container hands it
 * the context, which is kept in a static field. Instances built with new, as the static helpers
 * here do, can therefore still reach Spring beans through getContext.
 */
@Service
public class XmlService extends CommonAction implements
		ApplicationContextAware {
	private static final Log logger = LogFactory.getLog(XmlService.class);
	private static List<Leaf> elemList1 = new ArrayList<Leaf>();
	private static Hashtable ht = null;
	/**
	 * Shared by every instance and by the static methods. It is null until Spring has called
	 * setApplicationContext, so getContext-based lookups fail before container start-up.
	 */
	protected static ApplicationContext context;
	@Autowired
	private static JdbcTemplate jdbcTemplate;

	/**
	 * Performs no database access. The descriptor carries only the given name and key plus an
	 * empty column list, so any caller iterating its columns sees none.
	 */
	public TableObj getTableFromDB(String strTablename, String strKey) {
		TableObj tbobj = new TableObj();
		List<Column> columns = new ArrayList<Column>();
		tbobj.setStrTableName(strTablename);
		tbobj.setStrKey(strKey);
		tbobj.setColumns(columns);

		return tbobj;
	}
	
	public List<Column> getColumnsList(String strTableName, String strKey)
	{
		List<Column> columns = new ArrayList<Column>();
		String strSQL = "";
		jdbcTemplate.queryForRowSet(strSQL);
		
		
		return columns;
	}
	/**
	 * 从数据库转化根据表查询配置实体
	 * @param strTableName
	 * @return
	 */
	public  List<Column>  getListColumns(String strTableName)
	{
		// Loads parameter.properties from the classpath. If loading throws, the trace is printed
		// and myconfig stays null, so the getString calls below end in a NullPointerException.
		PropertiesConfiguration myconfig=null;
		try {
			myconfig = new PropertiesConfiguration("parameter.properties");		
		} catch (ConfigurationException e1) {
			e1.printStackTrace();
		}
		
		// The key prefix is fixed, so the keys read are oracleDriver, oracleUrl, oracleUser and
		// oraclePassword.
		String strDBType = "oracle";
		String strDBDriver = myconfig.getString(strDBType+"Driver");
		String strDBUrl = myconfig.getString(strDBType+"Url");
		String strDBUser = myconfig.getString(strDBType+"User") ;
		String strDBPassword = myconfig.getString(strDBType+"Password") ;	
		String strWorkpath = myconfig.getString("workpath");
        JdbcTemplate jt = null;  
       // The JdbcTemplate comes from the statically held Spring context by bean name, so this
       // method needs the container to have initialised this service first.
       ApplicationContext context = getContext();
          jt = (JdbcTemplate)context.getBean("jdbcTemplate");
          
          // The table name is concatenated into the SQL text. Only the dummy predicate is bound:
          // with parameter 0 it holds on every row, so every row of the table is returned.
          String sql = "select * from  "+strTableName+" where 0 = ?";
          final List<Column> list = new ArrayList();
          Object[] params = new Object[] { 0 };

          // JdbcTemplate calls processRow once per result row. The result list is final so the
          // anonymous handler can append to it, and the method returns one Column per table row.
          jt.query(sql, params, new RowCallbackHandler(){ 
             public void processRow(java.sql.ResultSet rs) throws java.sql.SQLException{ 
            ResultSetMetaData md = rs.getMetaData(); 
        	// JDBC metadata columns are 1-based. Each column name is only written to the debug log
        	// here.
        	for (int i = 1; i <= md.getColumnCount(); i++) {
        			String type = md.getColumnName(i);
        			logger.debug(md.getColumnName(i));
        		}
                   Column column = new Column();
        		    String columnid = "columnid";
        			String columnname = "columnname";
        			String conditionfield ="conditionfield";
        			String defaultvalue = "defaultvalue";
        			String description = "description";
        			String fieldtype ="fieldtype";
        			String inputype ="inputype";
        			column.setColumnid(columnid);
        			column.setColumnname(columnname);
        			column.setConditionfield(conditionfield);
        			column.setDefaultvalue(defaultvalue);
        			column.setDescription(description);
        			column.setFieldtype(fieldtype);
        			column.setInputype(inputype);
        			list.add(column);
           } 
          }); 
		
		
		return list;
	}
	

	// JDBC直接连接查询数据库表属性
	public TableObj getTableObjByDB(String strTableName, String strKey) {

		// Reads the same oracle* keys as getListColumns. A failed load leaves myconfig null, and
		// the first getString then throws before any connection is attempted.
		PropertiesConfiguration myconfig=null;
		try {
			myconfig = new PropertiesConfiguration("parameter.properties");		
		} catch (ConfigurationException e1) {
			e1.printStackTrace();
		}
		
		String strDBType = "oracle";
		String strDBDriver = myconfig.getString(strDBType+"Driver") ;
		String strDBUrl = myconfig.getString(strDBType+"Url");
		String strDBUser = myconfig.getString(strDBType+"User") ;
		String strDBPassword = myconfig.getString(strDBType+"Password") ;	
		String strWorkpath = myconfig.getString("workpath");
		TableObj tableobj = new TableObj();
		tableobj.setStrTableName(strTableName);
		tableobj.setStrKey(strKey);
		List<Column> columns = new ArrayList<Column>();
		String connStr = strDBUrl;
		String connDriver = strDBDriver;
		// The query selects the whole table only so that ResultSetMetaData can describe its
		// columns. No row values are read.
		String lsql = "select * from " + strTableName;

		Connection con = null;
		try {
			// Loads the driver class named by oracleDriver so DriverManager can resolve the URL. A
			// missing class lands in the ClassNotFoundException handler below.
			Class.forName(connDriver);
			con = java.sql.DriverManager.getConnection(connStr,strDBUser,strDBPassword);
			java.sql.Statement st = con.createStatement();
			java.sql.ResultSet rs = st.executeQuery(lsql);
			ResultSetMetaData md = rs.getMetaData();

			// Builds one Column per result column, 1-based, and uses the position as the id. For
			// example, the third column gets columnid "3", with its name as both description and
			// Vdisp.
			for (int i = 1; i <= md.getColumnCount(); i++) {
				Column column = new Column();

				String columnid = String.valueOf(i);
				String columnname = md.getColumnName(i);

				// Fixed defaults for every generated column: input type text, mode "not null" and
				// an empty-ish memo. These are what createXMLFile later writes into the
				// descriptor.
				String conditionfield = "无";
				String defaultvalue = "默认值";
				String description = columnname;
				String fieldtype  = md.getColumnTypeName(i);
				String inputype = "text";
				String vdisp = md.getColumnName(i);
				String vmode = "not null";
				String vtype ="string";
				String vmemo = " ";
				column.setColumnid(columnid);
				column.setColumnname(columnname);
				column.setConditionfield(conditionfield);
				column.setDefaultvalue(defaultvalue);
				column.setDescription(description);
				column.setFieldtype(fieldtype);
				column.setInputype(inputype);
				column.setVdisp(vdisp);
				// The validation type becomes "int" only when the JDBC type name is exactly
				// NUMBER. Any other type, such as VARCHAR2 or DATE, keeps "string".
				if(fieldtype.equals("NUMBER")) vtype = "int";
				column.setVtype(vtype);
				column.setVmode(vmode);
				column.setVmemo(vmemo);
				
				
				

				columns.add(column);
			}
			// The column list is attached only when every step succeeded. After a driver or SQL
			// failure the returned descriptor has its name and key but no list set here.
			tableobj.setColumns(columns);

		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		} finally {
			// Runs on both success and failure, so an opened connection is released even when the
			// query or metadata calls throw.
			try {
				if (con != null)
					con.close();
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}

		return tableobj;
	}

	/**
	 * 从XML 文件从读取转化到实体
	 * 
	 * @param strFilePath
	 * @return
	 */
	public TableObj getTableObjByXML(String strFilePath) {
		// A separate instance is needed because getElementList is an instance method, while most
		// of the other helpers used here are static.
		XmlService xmlservice = new XmlService();
		TableObj tableobj = new TableObj();
		List<Leaf> elemList = new ArrayList<Leaf>();
		List listColumnID = new ArrayList();
		List listDescription = new ArrayList();
		List listColumn = new ArrayList();
		List listInputType = new ArrayList();
		List listConditionField = new ArrayList();
		List listFieldType = new ArrayList();
		List listDefaultValue = new ArrayList();
		List listVdisp = new ArrayList();
		List listVmode = new ArrayList();
		List listVtype = new ArrayList();
		List listVmemo = new ArrayList();
		// Each call re-reads the file and collects, in document order, the values of one Column
		// child. The match is case-insensitive, so "columnname" also picks up ColumnName elements.
		// The lists are parallel: index i of each belongs to the i-th Column.
		listColumnID = getColumnNodeList(strFilePath, "ColumnID");
		listDescription = getColumnNodeList(strFilePath, "Description");
		listColumn = getColumnNodeList(strFilePath, "columnname");
		listInputType = getColumnNodeList(strFilePath, "InputType");
		listConditionField = getColumnNodeList(strFilePath, "ConditionField");
		listFieldType = getColumnNodeList(strFilePath, "FieldType");
		listDefaultValue = getColumnNodeList(strFilePath, "DefaultValue");
		listVdisp = getColumnNodeList(strFilePath, "Vdisp");
		listVmode = getColumnNodeList(strFilePath, "Vmode");
		listVtype = getColumnNodeList(strFilePath, "Vtype");
		listVmemo =  getColumnNodeList(strFilePath, "Vmemo");

		Element root = null;
		try {
			root = getRootElementByPath(strFilePath);
		} catch (DocumentException e) {
			e.printStackTrace();
		}

		xmlservice.getElementList(root, elemList);
		getListString(elemList);

		// Both lookups parse the file again. If the Tablename or Key leaf is absent, the result is
		// an empty string rather than null.
		String strTableName = getTableNameByPath(strFilePath);
		String strKey = getTableKeyByPath(strFilePath);

		tableobj.setStrTableName(strTableName);
		tableobj.setStrKey(strKey);

		List<Column> columns = new ArrayList<Column>();

		// The ColumnID count sets the number of columns. If some Column lacks one of the other
		// children, the parallel lists fall out of step and get(i) can run past a shorter list.
		for (int i = 0; i < listColumnID.size(); i++) {
			Column column = new Column();
			String columnid = (String) listColumnID.get(i);
			String columnname = (String) listColumn.get(i);
			String conditionfield = (String) listConditionField.get(i);
			String defaultvalue = (String) listDefaultValue.get(i);
			String description = (String) listDescription.get(i);
			String fieldtype = (String) listFieldType.get(i);
			String inputype = (String) listInputType.get(i);
			column.setColumnid(columnid);
			column.setColumnname(columnname);
			column.setConditionfield(conditionfield);
			column.setDefaultvalue(defaultvalue);
			column.setDescription(description);
			column.setFieldtype(fieldtype);
			column.setInputype(inputype);
			columns.add(column);

		}
		tableobj.setColumns(columns);
		return tableobj;
	}

	/**
	 * Produces the same pager HTML as getPageFooter. Link targets are list.do with goInput set to
	 * the page number wanted.
	 */
	public String getPageFooterxxxx(Paginator paginator) {
		String strReturn = "";
		int iCurrentPage = paginator.getCurrentPage();
		int iPageCount = paginator.getPageCount();
		int iCurrentStart = paginator.getCurrentStart();
		int iCurrentEnd = paginator.getCurrentEnd();
		boolean isHasPreviousPage = paginator.isHasPreviousPage();
		boolean isHasNextPage = paginator.isHasNextPage();
		strReturn = strReturn + "第" + iCurrentPage + "页　";
		strReturn = strReturn + "共" + iPageCount + "页　";
		strReturn = strReturn + "当前显示　" + iCurrentStart + "-" + iCurrentEnd
				+ "　";
		// The first-page label becomes a link only when the current page is not page 1.
		if (iCurrentPage == 1) {
			strReturn = strReturn + "首页　";
		} else {
			strReturn = strReturn + "<a href='list.do?goInput=1'>首页</a>　";
		}

		// The previous and next links rely on the paginator's flags, not on page arithmetic, and
		// point at currentPage minus or plus one.
		if (isHasPreviousPage) {
			strReturn = strReturn + "<a href='list.do?goInput="
					+ (iCurrentPage - 1) + "'>上一页</a>　";
		} else {
			strReturn = strReturn + "上一页　";
		}

		if (isHasNextPage) {
			strReturn = strReturn + "<a href='list.do?goInput="
					+ (iCurrentPage + 1) + "'>下一页</a>　";
		} else {
			strReturn = strReturn + "下一页　";
		}

		// The last-page label becomes a link to goInput=pageCount unless the current page already
		// equals the page count.
		if (iCurrentPage == iPageCount) {
			strReturn = strReturn + "末页　";
		} else {
			strReturn = strReturn + "<a href='list.do?goInput=" + iPageCount
					+ "'>末页</a>　";
		}

		// Adds a goInput text box whose tooltip names the valid range 1 to pageCount, plus an
		// image button that calls the page's go() script and suppresses its own submit.
		strReturn = strReturn
				+ "　<input type='text' class='width20px' size='2' maxlength='10' 	title='请输入"
				+ " 1--" + iPageCount
				+ "" + " 的整数'  name=	'goInput' />页　"
				+ "<input name type='image'		src='../tools/userselect/treeRes/images/NodeImg3.gif' alt='go'	  onclick='go();return false;' />";

		return strReturn;
	}

	/**
	 * 得到XML 表升名
	 * 
	 * @param strFilePath
	 * @return String
	 */
	public static String getTableNameByPath(String strFilePath) {
		// Returns the value of /table/Tablename, matched case-insensitively. If several leaves
		// match, the last one wins; with none it returns "". A parse failure leaves root null, and
		// getElementList then throws.
		XmlService xmlservice = new XmlService();
		String strKey = "";
		Element root = null;
		try {
			root = getRootElementByPath(strFilePath);
		} catch (DocumentException e) {
			e.printStackTrace();
		}

		List<Leaf> elemList = new ArrayList<Leaf>();
		xmlservice.getElementList(root, elemList);

		// The paths come from getElementList, so only leaf elements are candidates. A Tablename
		// element that has child elements is never matched.
		Iterator<Leaf> it = elemList.iterator();
		while (it.hasNext()) {
			Leaf leaf = it.next();
			if ("/table/Tablename".toLowerCase().equals(
					leaf.getXpath().toLowerCase())) {

				strKey = leaf.getValue();
			}
		}
		return strKey;
	}

	/**
	 * 得到XML 表升键
	 * 
	 * @param strFilePath
	 * @return String
	 */
	public static String getTableKeyByPath(String strFilePath) {
		// Same scan as getTableNameByPath, but for /table/key. Because the match ignores case, it
		// finds the Key element written by createXMLFile.
		XmlService xmlservice = new XmlService();
		String strKey = "";
		Element root = null;
		try {
			root = getRootElementByPath(strFilePath);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		List<Leaf> elemList = new ArrayList<Leaf>();
		xmlservice.getElementList(root, elemList);

		Iterator<Leaf> it = elemList.iterator();
		while (it.hasNext()) {
			Leaf leaf = it.next();
			if ("/table/key".toLowerCase().equals(leaf.getXpath().toLowerCase())) {
				strKey = leaf.getValue();
			}
		}
		return strKey;
	}

	/**
	 * Parses the file fresh on every call and returns the trimmed text of each leaf whose path is
	 * /table/Columns/Column/ followed by strNodeID, ignoring case, in document order.
	 */
	public static List<String> getColumnNodeList(String strFilePath,
			String strNodeID) {
		XmlService xmlservice = new XmlService();
		Element root = null;
		try {
			root = getRootElementByPath(strFilePath);
		} catch (DocumentException e) {
			e.printStackTrace();
		}

		List<Leaf> elemList = new ArrayList<Leaf>();
		xmlservice.getElementList(root, elemList);
		return getColumnTitle(elemList, strNodeID);
	}

	/**
	 * Resolves the bean id to its definition file through getXmlPathByID, then delegates to the
	 * static path-based lookup.
	 */
	public List<String> getColumnNodeListByID(String strBeanID, String strNodeID) {

		String strFilePath = "";
		strFilePath = getXmlPathByID(strBeanID);

		return getColumnNodeList(strFilePath, strNodeID);
	}

	/**
	 * 根据输入的BEANID返回XML真实路径
	 * 
	 * @param strBeanID
	 * @return String
	 */
	public String getXmlPathByID(String strBeanID) {
		// Appends the id and ".xml" directly to the configuration directory. For example, a
		// directory of /srv/app/WEB-INF/conf/query/ and id orders give
		// /srv/app/WEB-INF/conf/query/orders.xml.
		String strPath = "";
		String strRealPath = getSysRealPath();
		strPath = strRealPath + strBeanID + ".xml";
		return strPath;
	}

	/**
	 * Renders one "xpath = value" line per leaf. For example, Leaf("/table/Key", "id") becomes
	 * "/table/Key = id" followed by a newline.
	 */
	public static String getListString(List<Leaf> elemList) {
		Column column = null;
		String strKey = "";
		StringBuffer sb = new StringBuffer();

		Iterator<Leaf> it = elemList.iterator();
		while (it.hasNext()) {
			Leaf leaf = it.next();
			sb.append(leaf.getXpath()).append(" = ").append(leaf.getValue())
					.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Rebuilds Column objects from a flat leaf list as a small state machine. ColumnID starts a
	 * new Column, the following children fill it, and Vmemo appends it to the result. Paths are
	 * compared case-sensitively, so ColumnID must come first and Vmemo last in each Column, which
	 * is the order createXMLFile writes. A Column without Vmemo is never added, and a child before
	 * any ColumnID has no Column to fill.
	 */
	public static List getColumnTable(List<Leaf> elemList) {
		List<Column> columns = new ArrayList<Column>();
		Column column = null;
		String strKey = "";
		StringBuffer sb = new StringBuffer();

		Iterator<Leaf> it = elemList.iterator();
		while (it.hasNext()) {
			Leaf leaf = it.next();
			sb.append(leaf.getXpath()).append(" = ").append(leaf.getValue())
					.append("\n");
			if (leaf.getXpath().equals("/table/Columns/Column/ColumnID")) {
				column = new Column();
				strKey = leaf.getValue();
				column.setColumnid(leaf.getValue());
			} else if (leaf.getXpath().equals("/table/Columns/Column/Description")) {
				column.setDescription(leaf.getValue());
			} else if (leaf.getXpath().equals("/table/Columns/Column/ColumnName")) {
				column.setColumnname(leaf.getValue());
			} else if (leaf.getXpath().equals("/table/Columns/Column/InputType")) {
				column.setInputype(leaf.getValue());
			} else if (leaf.getXpath().equals("/table/Columns/Column/ConditionField")) {
				column.setConditionfield(leaf.getValue());
			} else if (leaf.getXpath().equals("/table/Columns/Column/FieldType")) {
				column.setFieldtype(leaf.getValue());
			} else if (leaf.getXpath().equals("/table/Columns/Column/DefaultValue")) {
				column.setDefaultvalue(leaf.getValue());
			} else if (leaf.getXpath().equals("/table/Columns/Column/Vdisp")) {
				column.setVdisp(leaf.getValue());
			} else if (leaf.getXpath().equals("/table/Columns/Column/Vtype")) {
				column.setVtype(leaf.getValue());
			} else if (leaf.getXpath().equals("/table/Columns/Column/Vmode")) {
				column.setVmode(leaf.getValue());
			} else if (leaf.getXpath().equals("/table/Columns/Column/Vmemo")) {
				column.setVmemo(leaf.getValue());
				columns.add(column);
			}

			
		}

		return columns;
	}

	/**
	 * Collects, in document order, the values of every leaf whose path equals
	 * /table/Columns/Column/ plus strNodeID. Both sides are lowercased before comparing.
	 */
	public static List getColumnTitle(List<Leaf> elemList, String strNodeID) {
		List<String> values = new ArrayList<String>();

		StringBuffer sb = new StringBuffer();
		Iterator<Leaf> it = elemList.iterator();
		while (it.hasNext()) {
			Leaf leaf = it.next();
			sb.append(leaf.getXpath()).append(" = ").append(leaf.getValue())
					.append("\n");

			if (("/table/Columns/Column/" + strNodeID).toLowerCase().equals(
					leaf.getXpath().toLowerCase())) {

				values.add(leaf.getValue());
			}
		}

		return values;
	}

	/**
	 * Resolves the id to a file path and parses it with SAX into a dom4j tree. DocumentException
	 * from an unreadable or malformed file reaches the caller.
	 */
	public Element getRootElementByID(String strBeanID)
			throws DocumentException {
		String strFilePath = "";
		strFilePath = getXmlPathByID(strBeanID);
		SAXReader saxReader = new SAXReader();
		File inputXml = new File(strFilePath);

		Document srcdoc = saxReader.read(inputXml);
		return srcdoc.getRootElement();
	}

	/**
	 * Path-based twin of getRootElementByID. The whole document is read into memory, and only its
	 * root element is returned.
	 */
	public static Element getRootElementByPath(String strFilePath)
			throws DocumentException {
		SAXReader saxReader = new SAXReader();
		File inputXml = new File(strFilePath);

		Document srcdoc = saxReader.read(inputXml);
		return srcdoc.getRootElement();
	}

	/**
	 * Depth-first walk that appends a Leaf only for elements without child elements, keeping their
	 * trimmed text. dom4j paths carry no position index, so every Column's ColumnID shares
	 * /table/Columns/Column/ColumnID. Callers therefore rely on document order to tell columns
	 * apart.
	 */
	public void getElementList(Element element, List<Leaf> elemList) {
		List elements = element.elements();

		if (elements.size() == 0) {
			String xpath = element.getPath();
			String value = element.getTextTrim();
			elemList.add(new Leaf(xpath, value));
		} else {
			for (Iterator it = elements.iterator(); it.hasNext();) {
				Element elem = (Element) it.next();
				getElementList(elem, elemList);
			}
		}
	}

	/**
	 * Loads jbpm.hibernate.cfg.xml through PropertiesConfiguration only to learn where that file
	 * lives. If it cannot be loaded, myconfig stays null and getPath throws.
	 */
	public String getSysRealPath() {
		PropertiesConfiguration myconfig=null;
		try {
			myconfig = new PropertiesConfiguration("jbpm.hibernate.cfg.xml");
		} catch (ConfigurationException e1) {
			e1.printStackTrace();
		}

		String strWorkpath = myconfig.getPath();
		// The two cuts remove the file name and then its parent directory. For example,
		// /srv/app/WEB-INF/classes/jbpm.hibernate.cfg.xml becomes /srv/app/WEB-INF/classes and
		// then /srv/app/WEB-INF, and the append yields /srv/app/WEB-INF/conf/query/.
		strWorkpath = strWorkpath.substring(0, strWorkpath.lastIndexOf(File.separator));
		strWorkpath = strWorkpath.substring(0, strWorkpath.lastIndexOf(File.separator));
		strWorkpath = strWorkpath + "/conf/query/";
		return strWorkpath;

	}

	/**
	 * Bean-id form of getTableNameByPath. The returned name is empty when the descriptor lacks a
	 * Tablename leaf.
	 */
	public String getTableNameByID(String strBeanID) {
		String strTableName = "";
		strTableName = getTableNameByPath(getXmlPathByID(strBeanID));
		return strTableName;
	}

	/**
	 * Bean-id form of getTableKeyByPath.
	 */
	public String getTableKeyByID(String strBeanID) {
		String strKey = "";
		strKey = getTableKeyByPath(getXmlPathByID(strBeanID));
		return strKey;
	}

	/**
	 * 根据表数据生成XML 文件 功    能： 根据配置用表查询的方式
	 * 一行生成一个InputText,一列输出一个TD 输    入：TableName
	 * 输出一个XML
	 * 
	 * @param filename
	 *            文件名
	 * @return # 成功 1 #失败 0
	 * 
	 */
	public static int createXMLFile(String filename, TableObj table) {
		// Stays 0 unless the document is fully written, so callers can treat 1 as success.
		int returnValue = 0;

		Document document = DocumentHelper.createDocument();

		// The layout is a table root holding a comment, Tablename, Key and Columns.
		// getTableNameByPath and getTableKeyByPath read this layout back, and Key matches
		// /table/key because they ignore case.
		Element rootElement = document.addElement("table");

		rootElement.addComment("程序生成的XML,表名：table"
				+ table.getStrTableName());

		Element tablenameElement = rootElement.addElement("Tablename");
		tablenameElement.setText(table.getStrTableName());
		Element keyElement = rootElement.addElement("Key");
		keyElement.setText(table.getStrKey());

		Element columnsElement = rootElement.addElement("Columns");

		// Writes one Column per entry with eleven children in a fixed order, ColumnID first and
		// Vmemo last. getColumnTable depends on that order to know when a column starts and ends.
		for (int i = 0; i < table.columns.size(); i++) {
			// /table/columns/column/ColumnID
			Column columni = table.columns.get(i);

			Element columnElement = DocumentHelper.createElement("Column");

			Element emp1Element1 = DocumentHelper.createElement("ColumnID");
			Element emp1Element2 = DocumentHelper.createElement("ColumnName");
			Element emp1Element3 = DocumentHelper.createElement("Description");
			Element emp1Element4 = DocumentHelper.createElement("InputType");
			Element emp1Element5 = DocumentHelper
					.createElement("ConditionField");
			Element emp1Element6 = DocumentHelper.createElement("FieldType");
			Element emp1Element7 = DocumentHelper.createElement("DefaultValue");
			Element emp1Element8 = DocumentHelper.createElement("Vdisp");
			Element emp1Element9 = DocumentHelper.createElement("Vtype");
			Element emp1Element10 = DocumentHelper.createElement("Vmode");
			Element emp1Element11 = DocumentHelper.createElement("Vmemo");

			emp1Element1.addText(columni.getColumnid());
			emp1Element2.addText(columni.getColumnname());
			emp1Element3.addText(columni.getDescription());
			emp1Element4.addText(columni.getInputype());
			emp1Element5.addText(columni.getConditionfield());
			emp1Element6.addText(columni.getFieldtype());
			emp1Element7.addText(columni.getDefaultvalue());
			emp1Element8.addText(columni.getVdisp());
			emp1Element9.addText(columni.getVtype());
			emp1Element10.addText(columni.getVmode());
			emp1Element11.addText(columni.getVmemo());

			columnElement.add(emp1Element1);
			columnElement.add(emp1Element2);
			columnElement.add(emp1Element3);
			columnElement.add(emp1Element4);
			columnElement.add(emp1Element5);
			columnElement.add(emp1Element6);
			columnElement.add(emp1Element7);
			columnElement.add(emp1Element8);
			columnElement.add(emp1Element9);
			columnElement.add(emp1Element10);
			columnElement.add(emp1Element11);
			columnsElement.add(columnElement);

		}

		// Pretty-prints the tree as UTF-8. FileOutputStream replaces any existing file of that
		// name. Any exception during writing is printed, and the method returns 0.
		try {
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("UTF-8");

			XMLWriter writer = new XMLWriter(new FileOutputStream(new File(
					filename)), format);

			writer.write(document);
			writer.close();
			returnValue = 1;

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return returnValue;
	}

	/**
	 * 从XML 文件读取 /bcaster/item 节点，转化为列实体列表
	 * 
	 * @param filename
	 *            文件名
	 * @return List
	 * 
	 */
	public static List loadItemList(String filename) {
		// Reads the columnid, columnname, conditionfield, defaultvalue, description, fieldtype and
		// inputype attributes of every /bcaster/item element into Columns. A missing attribute
		// yields null for that field. If parsing fails part-way, the items already collected are
		// returned.
		List list = new ArrayList();
		try {
			SAXReader saxReader = new SAXReader();
			Document document = saxReader.read(new File(filename));

			List xmllist = document.selectNodes("/bcaster/item");
			int n = xmllist.size();
			for (int i = 0; i < n; i++) {
				Column column = new Column();
				DefaultElement itemElement = (DefaultElement) (xmllist.get(i));


				String columnid = itemElement.attributeValue("columnid");
				String columnname = itemElement.attributeValue("columnname");
				String conditionfield = itemElement.attributeValue("conditionfield");
				String defaultvalue = itemElement.attributeValue("defaultvalue");
				String description = itemElement.attributeValue("description");
				String fieldtype = itemElement.attributeValue("fieldtype");
				String inputype = itemElement.attributeValue("inputype");
				column.setColumnid(columnid);
				column.setColumnname(columnname);
				column.setConditionfield(conditionfield);
				column.setDefaultvalue(defaultvalue);
				column.setDescription(description);
				column.setFieldtype(fieldtype);
				column.setInputype(inputype);
				list.add(column);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}

	/**
	 * 
	 * 功    能：将XML 文件格式化(缩进)后以UTF-8 写回原文件
	 * 
	 * @param filename
	 *            文件名
	 * @return # 成功 1 #失败 0
	 * 
	 */
	public static int formatXMLFile(String filename) {
		// Stays 0 unless the file is rewritten, following the same 1/0 convention as
		// createXMLFile.
		int returnValue = 0;

		try {

			SAXReader saxReader = new SAXReader();
			// The document must be fully read before the output stream is opened below. Opening a
			// FileOutputStream truncates the same file, so reversing these steps would leave
			// nothing to read.
			Document document = saxReader.read(new File(filename));
			XMLWriter output = null;

			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("UTF-8");

			output = new XMLWriter(new FileOutputStream(new File(filename)),
					format);

			output.write(document);
			output.close();

			returnValue = 1;

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return returnValue;
	}

	public void MakeXml(TableObj table) {

	}

	public List getListByXML_conditionInput(String strid) {
		List list = null;
		return list;
	}

	public String getConditionInputByID(int i) {
		String strReturn = "";

		return strReturn;
	}

	/**
	 * 根据查询条件实体返回WHERE 部分条件
	 * 
	 * @param condition
	 * @return String
	 */

	public String getConditionByID(ConditionConfig condition,
			HttpServletRequest request, String key) {

		String strReturn = "";
		int ConditionID = 0;
		String LeftBracket = "";
		String ColumnName = "";
		String Operator = "";
		String QueryValue = "";
		String FieldType = "";
		String DefaultValue = "";
		String RightBracket = "";
		String LogicOperator = "";

		String InputType = "";

		// Copies the condition's settings into locals. Only the brackets, column name, operator,
		// query value, input type and logic operator feed the generated clause.
		ConditionID = condition.getConditionID();
		LeftBracket = condition.getLeftBracket();
		ColumnName = condition.getColumnName();
		Operator = condition.getOperator();

		QueryValue = condition.getQueryValue();

		InputType = condition.getInputType();

		FieldType = condition.getFieldType();
		DefaultValue = condition.getDefaultValue();
		RightBracket = condition.getRightBracket();
		LogicOperator = condition.getLogicOperator();

		// [SESSIONDEPTID]
		if (QueryValue.indexOf("SESSIONDEPTID") > 0) {

			// Reached when the template contains SESSIONDEPTID at an index above 0. For example,
			// "[SESSIONDEPTID]" matches because the bracket sits at index 0, while a template
			// beginning with the bare token would fall through. The logged-in user is read from
			// the session attribute "user".
			IUser tuser = (IUser) request.getSession().getAttribute("user");
			if (tuser != null) {
				List listDept = new ArrayList();
				listDept = tuser.getDeptList();

				// Replaces the whole template with an OR list over the user's departments. For
				// ColumnName DEPT_ID and departments 10 and 20, the list is " (  DEPT_ID='10' or
				// DEPT_ID='20' ) ". With no departments it is " (  ) ".
				QueryValue = " ( ";
				for (int i = 0; i < listDept.size(); i++) {
					DeptVO dept = (DeptVO) listDept.get(i);
					String strValuei = dept.getTid().toString();
					if (i != listDept.size() - 1) {

						QueryValue = QueryValue + " " + ColumnName + "='"
								+ strValuei + "' or ";
					} else

					{
						QueryValue = QueryValue + " " + ColumnName + "='"
								+ strValuei + "'";

					}

				}
				QueryValue = QueryValue + " ) ";

				QueryValue = QueryValue.replaceAll("\\[SESSIONDEPTID\\]",
						QueryValue);

				// The OR list already names the column, so the condition's operator is not used.
				// The clause is the left bracket, the list, the right bracket and then the logic
				// operator that joins it to the next condition.
				strReturn = LeftBracket + " " + QueryValue + " "
						+ RightBracket + " " + LogicOperator;

			} else {
				// Without a session user, a neutral 1 = 1 keeps the brackets and logic operator in
				// place, so the surrounding WHERE text still joins up.
				strReturn = LeftBracket + " 1 = 1 " + RightBracket + " "
						+ LogicOperator;
			}
		} else if (QueryValue.indexOf("SESSIONUSERID") > 0) {
			// Only the [SESSIONUSERID] token is replaced with the user's login id; the rest of the
			// template, including any column and operator it spells out, is kept as written.
			IUser tuser = (IUser) request.getSession().getAttribute("user");

			if (tuser != null) {
				QueryValue = QueryValue.replaceAll("\\[SESSIONUSERID\\]",
						tuser.getUserLoginId());

				strReturn = LeftBracket + " " + QueryValue + " "
						+ RightBracket + " " + LogicOperator;
			} else {
				strReturn = LeftBracket + " 1 = 1 " + RightBracket + " "
						+ LogicOperator;
			}

		} else if (QueryValue.indexOf("SESSIONROLEID") > 0) {
			// Same construction as the department branch, using role ids from getRoleList. For
			// roles 3 and 7 on column ROLE_ID it yields " (  ROLE_ID='3' or  ROLE_ID='7' ) ".
			IUser tuser = (IUser) request.getSession().getAttribute("user");

			if (tuser != null) {
				List listRole = new ArrayList();
				listRole = tuser.getRoleList();

				QueryValue = " ( ";

				for (int i = 0; i < listRole.size(); i++) {
					RoleVO role = (RoleVO) listRole.get(i);
					String strValuei = role.getTid().toString();
					if (i != listRole.size() - 1) {

						QueryValue = QueryValue + " " + ColumnName + "='"
								+ strValuei + "' or ";
					} else

					{
						QueryValue = QueryValue + " " + ColumnName + "='"
								+ strValuei + "'";

					}

				}
				QueryValue = QueryValue + " ) ";

				QueryValue = QueryValue.replaceAll("\\[SESSIONROLEID\\]",
						QueryValue);

				strReturn = LeftBracket + " " + QueryValue + " "
						+ RightBracket + " " + LogicOperator;
			} else {
				strReturn = LeftBracket + " 1 = 1 " + RightBracket + " "
						+ LogicOperator;
			}

		} else if (QueryValue.indexOf("QUERYFORM") > 0) {

			// The form field read is "QUERYFORM" plus this condition's table key, for example
			// QUERYFORM3 for key 3. That is the name the form-input builders give the matching
			// control. If it is missing or blank, the condition turns into " 1=1 " plus the logic
			// operator, without its brackets.
			if (request.getParameter("QUERYFORM" + key) == null
					|| request.getParameter("QUERYFORM" + key).equals("")) {
				return " 1=1 " + LogicOperator;
			}

			// Checkbox inputs can submit several values under one name, so all of them are read
			// and ORed together. Single quotes are doubled. For example, values a and b'c on
			// column COL give " (  COL='a' or  COL='b''c' ) ".
			if (InputType.toLowerCase().equals("checkbox")) {
				String[] values = request.getParameterValues("QUERYFORM" + key);
				// ( f1 = 1 or f2 = 2 )

				QueryValue = " ( ";

				for (int j = 0; j < values.length; j++) {
					// 单引号转义，防止SQL注入
					String strValuei = values[j].replace("'", "''");
					if (j != values.length - 1) {

						QueryValue = QueryValue + " " + ColumnName + "='"
								+ strValuei + "' or ";
					} else

					{
						QueryValue = QueryValue + " " + ColumnName + "='"
								+ strValuei + "'";

					}
					System.out
							.print("---checkbox--------------------------------------------------------------------------------------------------------------------------"
									+ QueryValue);

				}
				QueryValue = QueryValue + " ) ";
				QueryValue = QueryValue.replaceAll("\\[QUERYFORM\\]",
						QueryValue);

				strReturn = LeftBracket + " " + QueryValue + " "
						+ RightBracket + " " + LogicOperator;

			} else {

				// 单引号转义，防止SQL注入；替换串按字面处理
				QueryValue = QueryValue.replaceAll("\\[QUERYFORM\\]",
						Matcher.quoteReplacement(request.getParameter(
								"QUERYFORM" + key).replace("'", "''")));

				// Single-value inputs replace the [QUERYFORM] token with the request value, quotes
				// doubled. quoteReplacement makes $ and backslash literal. For example, template
				// "'[QUERYFORM]'", operator "=" and value O'Neil yield "COL = 'O''Neil'" between
				// the brackets.
				strReturn = LeftBracket + " " + ColumnName + " " + Operator
						+ " " + QueryValue + " " + RightBracket + " "
						+ LogicOperator;

			}

		}
		// A query value containing none of the recognised tokens, or one only at index 0, leaves
		// the result as an empty string, so its "#n" placeholder is simply removed from the SQL.
		return strReturn;
	}

	public String getConditionByID(ConditionConfig condition, String key) {

		String strReturn = "";
		int ConditionID = 0;
		String LeftBracket = "";
		String ColumnName = "";
		String Operator = "";
		String QueryValue = "";
		String FieldType = "";
		String DefaultValue = "";
		String RightBracket = "";
		String LogicOperator = "";

		String InputType = "";

		ConditionID = condition.getConditionID();
		LeftBracket = condition.getLeftBracket();
		ColumnName = condition.getColumnName();
		Operator = condition.getOperator();

		QueryValue = condition.getQueryValue();

		InputType = condition.getInputType();

		FieldType = condition.getFieldType();
		DefaultValue = condition.getDefaultValue();
		RightBracket = condition.getRightBracket();
		LogicOperator = condition.getLogicOperator();

		// Without a request, the clause keeps the raw template, placeholder token included,
		// between the brackets. A condition without QUERYFORM yields an empty string.
		if (QueryValue.indexOf("QUERYFORM") > 0) {

			strReturn = LeftBracket + " " + ColumnName + " " + Operator + " "
					+ QueryValue + " " + RightBracket + " " + LogicOperator;

		}
		return strReturn;
	}

	/**
	 * 返回一个带条件的查询sql
	 * 
	 * @param strBeanID
	 * @return String
	 */
	public String getSQL_withCondion(String strBeanID,
			HttpServletRequest request) {
		String strSQL = "";

		// The base statement is the query sentence of this bean's definition, which still contains
		// "#n" placeholders for its conditions.
		strSQL = this.getOLDSQL(strBeanID);
		logger.debug("原来的SQL语句：" + strSQL + "\n\n\n\n\n==============");

		// A second parse fills a new serializer's table. The loop below walks every definition in
		// that table, not only the one for strBeanID.
		QuerySerializerXml qx = new QuerySerializerXml();
		Hashtable queryDefTable = qx.getQueryDefTable();
		String strXmlPath = getSysRealPath() + strBeanID + ".xml";

		qx.DeSerialize(strXmlPath);
		QueryConfig query = (QueryConfig) queryDefTable.get(strBeanID);

		Enumeration e = queryDefTable.elements();
		while (e.hasMoreElements()) {
			QueryConfig queryConfig = (QueryConfig) e.nextElement();

			Hashtable condTb = queryConfig.getConditionTable();
			Iterator it = condTb.keySet().iterator();

			while (it.hasNext()) {
				String condValue = null;
				String whereSql = "xxx";
				Integer key = (Integer) it.next();
				String i = key.toString();
				ConditionConfig condition = (ConditionConfig) condTb.get(key);
				// Each condition key n has the placeholder "#n". For example, "where #1 #2" gets
				// condition 1's clause in place of "#1". The pattern is a plain prefix, so "#1"
				// also matches the start of "#10". The clause is quoted so its $ and backslash
				// stay literal.
				String strKey = "#" + key;
				strSQL = strSQL.replaceAll(strKey,
						Matcher.quoteReplacement(getConditionByID(condition, request, i)));
			}
		}
		logger.debug("替换后的SQL" + strSQL);
		return strSQL;
	}

	/**
	 * 返回一个带条件的查询sql
	 * 
	 * @param strBeanID
	 * @return String
	 */
	public String getSQL_withCondion(String strBeanID) {
		String strSQL = "";

		// Same placeholder substitution as the request-aware overload, but each clause comes from
		// the two-argument getConditionByID. Form-driven conditions therefore keep their
		// [QUERYFORM] tokens in the returned SQL.
		strSQL = this.getOLDSQL(strBeanID);
		logger.debug("原来的SQL语句：" + strSQL + "\n\n\n\n\n==============");

		QuerySerializerXml qx = new QuerySerializerXml();
		Hashtable queryDefTable = qx.getQueryDefTable();
		boolean parseSuccess = qx.DeSerialize(getSysRealPath() + strBeanID
				+ ".xml");
		QueryConfig query = (QueryConfig) queryDefTable.get(strBeanID);

		parseSuccess = true;
		if (parseSuccess) {

			Enumeration e = queryDefTable.elements();
			while (e.hasMoreElements()) {
				QueryConfig queryConfig = (QueryConfig) e.nextElement();

				Hashtable condTb = queryConfig.getConditionTable();
				Iterator it = condTb.keySet().iterator();

				while (it.hasNext()) {
					String condValue = null;
					String whereSql = "xxx";
					Integer key = (Integer) it.next();
					String i = key.toString();

					ConditionConfig condition = (ConditionConfig) condTb
							.get(key);

					String strKey = "#" + key;
					strSQL = strSQL.replaceAll(strKey,
							getConditionByID(condition, i));
				}
			}
		}
		logger.debug("替换后的SQL" + strSQL);
		return strSQL;
	}

	/**
	 * 返回一个SQL
	 * 
	 * @param strBeanID
	 * @return String
	 */
	public String getOLDSQL(String strBeanID) {

		// Parses the bean's definition file and returns its query sentence. If the file defines no
		// query under strBeanID, query is null and getQuerySentence throws.
		QuerySerializerXml qx = new QuerySerializerXml();
		Hashtable queryDefTable = qx.getQueryDefTable();
		qx.DeSerialize(getSysRealPath() + strBeanID + ".xml");
		QueryConfig query = (QueryConfig) queryDefTable.get(strBeanID);
		return query.getQuerySentence();
	}

	/**
	 * 返回一个SQL
	 * 
	 * @param strBeanID
	 * @return String
	 */
	public String getNewSQL(String strBeanID) {

		// Wall-clock timing of the decode, written to the debug log in milliseconds.
		Date start = new Date();
		long starttime = start.getTime();
		QuerySerializerXml qx = new QuerySerializerXml();
		String strReturn = "";
		Hashtable queryDefTable = qx.getQueryDefTable();
		qx.DeSerialize(getSysRealPath() + strBeanID + ".xml");
		QueryService queryservice = new QueryService();
		QueryConfig query = (QueryConfig) queryDefTable.get(strBeanID);

		Enumeration e = queryDefTable.elements();

		while (e.hasMoreElements()) {

			QueryConfig queryConfig = (QueryConfig) e.nextElement();
			Hashtable condTb = queryConfig.getConditionTable();

			QueryParameter parame = new QueryParameter();

			// Every pass decodes the same definition, the one for strBeanID, with an empty
			// parameter object. The result equals a single decode, or "" when no definitions were
			// loaded.
			strReturn = queryservice.decodeSQL(query, parame);

		}

		Date end = new Date();
		long endtime = end.getTime();

		long timediff = endtime - starttime;
		logger.debug("页面执行时间" + timediff + "MS");
		return strReturn;
	}

	/**
	 * 返回一个SQL
	 * 
	 * @param strBeanID
	 * @return String
	 */
	public String getSQL(String strBeanID) {

		QuerySerializerXml qx = new QuerySerializerXml();
		String strReturn = "";
		Hashtable queryDefTable = qx.getQueryDefTable();
		boolean parseSuccess = qx.DeSerialize(getSysRealPath() + strBeanID
				+ ".xml");
		QueryService queryservice = new QueryService();
		QueryConfig query = (QueryConfig) queryDefTable.get(strBeanID);

		parseSuccess = true;
		if (parseSuccess) {
			Enumeration e = queryDefTable.elements();

			while (e.hasMoreElements()) {
				QueryConfig queryConfig = (QueryConfig) e.nextElement();
				Hashtable condTb = queryConfig.getConditionTable();

				QueryParameter parame = new QueryParameter();
				// Same decode as getNewSQL, without timing. Each iteration overwrites strReturn
				// with the decode of strBeanID's definition.
				strReturn = queryservice.decodeSQL(query, parame);

			}

		}
		return strReturn;
	}

	/**
	 * 返回一个表单输入框
	 * 
	 * @param strBeanID
	 * @return String
	 */
	public String getFormInputByID(int i, HttpServletRequest request,String strBeanID) {
		String strInput = "";

		QuerySerializerXml qx = new QuerySerializerXml();
		String strReturn = "";
		Hashtable queryDefTable = qx.getQueryDefTable();
		boolean parseSuccess = qx.DeSerialize(getSysRealPath() + strBeanID
				+ ".xml");
		QueryService queryservice = new QueryService();
		QueryConfig query = (QueryConfig) queryDefTable.get(strBeanID);

		parseSuccess = true;
		if (parseSuccess) {
			Enumeration e = queryDefTable.elements();

			while (e.hasMoreElements()) {
				QueryConfig queryConfig = (QueryConfig) e.nextElement();
				Hashtable condTb = queryConfig.getConditionTable();
				Iterator it = condTb.keySet().iterator();

				while (it.hasNext()) {
					String condValue = null;
					String whereSql = "xxx";
					Integer key = (Integer) it.next();
					// Only the condition whose key equals i produces markup. If no key matches,
					// the method returns "".
					if (key.intValue() == i) {
						ConditionConfig condition = (ConditionConfig) condTb
								.get(key);
						String strInputType = condition.getInputType();
						String strDescription = condition.getDescription();
						String strConditionField = condition
								.getConditionField();

						// The input type is compared case-insensitively. A date becomes a
						// read-only text box with a calendar popup on both the box and the icon,
						// named QUERYFORMi so that getConditionByID can read it back.
						if (strInputType.toLowerCase().equals("date")) {
							strInput = strDescription
									+ "<input type='text' name='QUERYFORM"
									+ i
									+ "' class='text1'   	maxlength='10' vmode='not null' vdisp='出生日期' vtype='date' 	onclick=\"popFrame.fPopCalendar('QUERYFORM"
									+ i + "','QUERYFORM"
									+ i
									+ "',event);\" 	readOnly><img src='../resource/images/calendar.gif'  onclick=\"popFrame.fPopCalendar('QUERYFORM"
									+ i + "','QUERYFORM" + i
									+ "',event);\" >";

						} else if (strInputType.toLowerCase()
								.equals("selectone")) {
							// For selectone, the condition's ConditionField is run as SQL, and its
							// tid/tname rows become options after a leading empty "please choose"
							// option.
							strInput = strDescription
									+ "<select  name='QUERYFORM"
									+ i
									+ "' value=''><option value='' >请选择</option>"
									+ makeSelectOne(strConditionField, "")
									+ "</select>";

						} else if (strInputType.toLowerCase().equals("radio")) {

							// Radio and checkbox lists mark as checked any row whose tid equals
							// "1". Checkbox values then come back through getParameterValues in
							// getConditionByID.
							strInput = strDescription
									+ makeRadio(i, strConditionField, "1");

						} else if (strInputType.toLowerCase()
								.equals("checkbox")) {
							strInput = strDescription
									+ makeCheckBox(i, strConditionField, "1");

						} else {
							strInput = strDescription
									+ "<input type='	text' name='QUERYFORM"
									+ i + "' value=''>";
						}
					}

				}
			}
		}

		return strInput;
	}

	/**
	 * 返回一个表单输入框
	 * 
	 * @param strBeanID
	 * @return String
	 */
	public String getFormInputByID2(int i, String strBeanID) {
		String strInput = "";

		QuerySerializerXml qx = new QuerySerializerXml();
		String strReturn = "";
		Hashtable queryDefTable = qx.getQueryDefTable();
		qx.DeSerialize(getSysRealPath() + strBeanID + ".xml");

		boolean parseSuccess = qx.DeSerialize(getSysRealPath() + strBeanID
				+ ".xml");
		QueryService queryservice = new QueryService();
		QueryConfig query = (QueryConfig) queryDefTable.get(strBeanID);

		parseSuccess = true;
		if (parseSuccess) {
			Enumeration e = queryDefTable.elements();

			while (e.hasMoreElements()) {
				QueryConfig queryConfig = (QueryConfig) e.nextElement();
				Hashtable condTb = queryConfig.getConditionTable();
				Iterator it = condTb.keySet().iterator();

				while (it.hasNext()) {
					String condValue = null;
					String whereSql = "xxx";
					Integer key = (Integer) it.next();
					if (key.intValue() == i) {
						ConditionConfig condition = (ConditionConfig) condTb
								.get(key);
						String strInputType = condition.getInputType();
						String strDescription = condition.getDescription();
						String strConditionField = condition
								.getConditionField();

						// Same input choices as getFormInputByID, but "</td><td> " is placed
						// between label and control. The caller can then open a cell before and
						// close one after, putting label and control in separate table cells.
						if (strInputType.toLowerCase().equals("date")) {
							strInput = strDescription
									+ "</td><td> "
									+ "<input type='text' name='QUERYFORM"
									+ i
									+ "' class='text1'   	maxlength='10' vmode='not null' vdisp='日期' vtype='date' 	onclick=\"popFrame.fPopCalendar('QUERYFORM"
									+ i + "','QUERYFORM"
									+ i
									+ "',event);\" 	readOnly><img src='../resource/images/calendar.gif'  onclick=\"popFrame.fPopCalendar('QUERYFORM"
									+ i + "','QUERYFORM" + i
									+ "',event);\" >";

						} else if (strInputType.toLowerCase()
								.equals("selectone")) {
							strInput = strDescription + "</td><td> "
									+ "<select  name='QUERYFORM" + i
									+ "' value=''><option value='' >请选择</option>"
									+ makeSelectOne(strConditionField, "")
									+ "</select>";

						} else if (strInputType.toLowerCase().equals("radio")) {

							strInput = strDescription + "</td><td> "
									+ makeRadio(i, strConditionField, "1");

						} else if (strInputType.toLowerCase()
								.equals("checkbox")) {
							strInput = strDescription + "</td><td> "
									+ makeCheckBox(i, strConditionField, "1");

						} else {
							strInput = strDescription + "</td><td> "
									+ "<input type='text' name='QUERYFORM" + i
									+ "' value=''>";
						}
					}

				}
			}
		}

		return strInput;
	}

	/**
	 * 返回一个列名
	 * 
	 * @param strBeanID
	 * @return String
	 */
	public String getListColumns(int i, String strBeanID) {
		String strInput = "";

		QuerySerializerXml qx = new QuerySerializerXml();

		Hashtable queryDefTable = qx.getQueryDefTable();
		boolean parseSuccess = qx.DeSerialize(getSysRealPath() + strBeanID
				+ ".xml");
		QueryService queryservice = new QueryService();

		parseSuccess = true;
		if (parseSuccess) {
			Enumeration e = queryDefTable.elements();

			while (e.hasMoreElements()) {
				QueryConfig queryConfig = (QueryConfig) e.nextElement();
				Hashtable colTb = queryConfig.getColumnTable();

				Iterator it = colTb.keySet().iterator();

				while (it.hasNext()) {
					Integer key = (Integer) it.next();
					if (key.intValue() == i) {
						ColumnConfig columnConfig = (ColumnConfig) colTb
								.get(key);
						String Description = columnConfig.getTitle();
						String ColumnName = columnConfig.getTitle();
						String ColumnID = columnConfig.getColumnID();
						int ColumnOrder = columnConfig.getColumnOrder()
								.intValue();
						String ColumnType = columnConfig.getColumnType();
						String Formula = columnConfig.getFormula();
						String FormulaType = columnConfig.getFormulaType();
						String OrderColumnName = columnConfig
								.getOrderColumnName();
						String DataType = columnConfig.getDataType();
						String HiddenCondition = columnConfig
								.getHiddenCondition();
						String StyleClass = columnConfig.getStyleClass();

					}

				}
			}
		}

		return strInput;
	}

	public static List getResultSet(String sql, String strBeanID)
			throws SQLException {

		// Connection settings come from the oracle* keys of parameter.properties. A failed load
		// leaves myconfig null, and the next line throws.
		PropertiesConfiguration myconfig=null;
		try {
			myconfig = new PropertiesConfiguration("parameter.properties");
		} catch (ConfigurationException e1) {
			e1.printStackTrace();
		}

		String strDBType = "oracle";
		String strDBDriver = myconfig.getString(strDBType + "Driver");
		String strDBUrl = myconfig.getString(strDBType + "Url");
		String strDBUser = myconfig.getString(strDBType + "User");
		String strDBPassword = myconfig.getString(strDBType + "Password");
		String strWorkpath = myconfig.getString("workpath");

		QuerySerializerXml qx = new QuerySerializerXml();
		Hashtable queryDefTable = qx.getQueryDefTable();

		// The method is static, so a throwaway instance supplies the definition directory. The
		// column table of strBeanID's definition then drives the shape of every result row.
		qx.DeSerialize(new XmlService().getSysRealPath() + strBeanID + ".xml");
		QueryConfig query = (QueryConfig) queryDefTable.get(strBeanID);
		QueryConfig queryConfig = (QueryConfig) queryDefTable.get(strBeanID);
		Hashtable columnTable = queryConfig.getColumnTable();

		// Registers the Oracle JDBC driver with DriverManager on each call and opens a new
		// connection. The finally block below closes it however the query ends.
		DriverManager.registerDriver(new OracleDriver());

		Connection conn = DriverManager.getConnection(strDBUrl, strDBUser,
				strDBPassword);
		try {

		Statement stmt = conn.createStatement();

		ResultSet rs = stmt.executeQuery(sql);

		List resultList = new ArrayList();

		// For each row of results, set a value for each column

		while (rs.next()) {
			// Construct the set of values for the current row

			Set set = columnTable.entrySet();
			// The entry set is turned into an array so columns can be addressed by position. The
			// array is walked from the end, and entry x is stored at length - x - 1, which
			// reverses it. getColumnTitle reverses the same way, so header i and cell i come from
			// the same entry position.
			Map.Entry[] entries = (Map.Entry[]) set.toArray(new Map.Entry[set
					.size()]);
			Object[] row = new Object[entries.length];
			for (int x = entries.length - 1; x >= 0; x--) {
				ColumnConfig columnConfig = (ColumnConfig) entries[x]
						.getValue();
				String formula = columnConfig.getFormula();
				// Formulas embed result columns as "@field" followed by exactly three digits,
				// which give the 1-based JDBC column index. For example, "@field002 (@field003)"
				// with columns 2 and 3 equal to Ann and 42 yields "Ann (42)".
				int index = formula.indexOf("@field");
				while (index >= 0) {
					// Cuts the nine-character token, six letters plus three digits. The token must
					// be complete: fewer than nine characters after "@field" makes substring
					// throw, and non-digits make the Integer constructor throw
					// NumberFormatException.
					String script = formula.substring(index, index + 9);
					String field = script.substring((script.length() - 9),
							script.length());
					String fieldNumberStr = field.substring(
							(field.length() - 3), field.length());
					String fieldVale = null;
					Integer fieldNumber = new Integer(fieldNumberStr);
					if (fieldNumber != null) {
						fieldVale = rs.getString(fieldNumber.intValue());
						String numberFormatPattern = "";
						String columnId = columnConfig.getColumnID();
						boolean formated = true;
						if (columnId != null) {
							String columnIdIntStr = columnId.replaceAll(
									"Column", "");
							try {
								int columnIdInt = Integer
										.parseInt(columnIdIntStr);
								if (columnIdInt != fieldNumber) {
									formated = false;
								}
							} catch (Exception e) {
								// The column Id is not an Int
							}
						}

					}
					// SQL NULL values print as empty text instead of the word null.
					if (fieldVale == null) {
						fieldVale = "";
					}
					// Substitutes every occurrence of this token at once, then searches again from
					// the start. The loop ends once no "@field" remains in the formula.
					formula = ReplaceAll(formula, field, fieldVale);
					index = formula.indexOf("@field");
				}
				// A column whose formula has no token is stored as its literal formula text.
				row[entries.length - x - 1] = formula;
			}
			// Finally add the row to the table
			resultList.add(row);
		}

		return resultList;
		} finally {
			// Closes the connection on return and on any SQL or parsing exception thrown after it
			// was opened.
			conn.close();
		}
	}

	private List getListBySQL(String strBeanID, ResultSet rs)
			throws NumberFormatException, SQLException {

		QuerySerializerXml qx = new QuerySerializerXml();
		Hashtable queryDefTable = qx.getQueryDefTable();

		QueryConfig queryConfig = (QueryConfig) queryDefTable.get(strBeanID);
		Hashtable columnTable = queryConfig.getColumnTable();
		List resultList = new ArrayList();

		// For each row of results, set a value for each column

		while (rs.next()) {
			// Construct the set of values for the current row

			Set set = columnTable.entrySet();
			Map.Entry[] entries = (Map.Entry[]) set.toArray(new Map.Entry[set
					.size()]);
			Object[] row = new Object[entries.length];
			for (int x = entries.length - 1; x >= 0; x--) {
				ColumnConfig columnConfig = (ColumnConfig) entries[x]
						.getValue();
				String formula = columnConfig.getFormula();
				int index = formula.indexOf("@field");
				while (index >= 0) {
					String script = formula.substring(index, index + 9);
					String field = script.substring((script.length() - 9),
							script.length());
					String fieldNumberStr = field.substring(
							(field.length() - 3), field.length());
					String fieldVale = null;
					Integer fieldNumber = new Integer(fieldNumberStr);
					if (fieldNumber != null) {
						fieldVale = rs.getString(fieldNumber.intValue());
						String numberFormatPattern = "";
						String columnId = columnConfig.getColumnID();
						boolean formated = true;
						if (columnId != null) {
							String columnIdIntStr = columnId.replaceAll(
									"Column", "");
							try {
								int columnIdInt = Integer
										.parseInt(columnIdIntStr);
								if (columnIdInt != fieldNumber) {
									formated = false;
								}
							} catch (Exception e) {
								// The column Id is not an Int
							}
						}

					}
					if (fieldVale == null) {
						fieldVale = "";
					}
					formula = ReplaceAll(formula, field, fieldVale);
					index = formula.indexOf("@field");
				}
				row[entries.length - x - 1] = formula;
			}
			// Finally add the row to the table
			resultList.add(row);
		}

		return resultList;
	}

	/**
	 * Literal, non-regex replacement of every occurrence. The search restarts at index 0 after
	 * each splice, so the replacement must not itself contain the target, or the loop never ends.
	 * For example, "a@field001b" with value X becomes "aXb".
	 */
	private static String ReplaceAll(String sourceString, String regex,
			String replacement) {
		String returnString = sourceString;
		int index = returnString.indexOf(regex);

		while (index >= 0) {
			returnString = returnString.substring(0, index) + replacement
					+ returnString.substring((index + regex.length()),
							returnString.length());
			index = returnString.indexOf(regex);
		}
		return returnString;
	}

	/**
	 * 返回一个表列表
	 * 
	 * @param strBeanID
	 * @return String
	 */
	public String getListTable(String strBeanID, String strSQL, int iPage,
			int iPageSize) {
		String strTableHtml = "";

		// The cell count per row is the number of configured columns, which is also the length of
		// each row array built by getResultSet.
		int iWidth = getColumnWidth(strBeanID);

		List rows = null;
		String strSQL1 = "";
		// Oracle ROWNUM paging keeps rows numbered above (page - 1) * size up to page * size. For
		// example, page 3 with size 10 keeps rows 21 to 30. The wrapper adds two row-number
		// columns, so the inner query's k-th column is JDBC column k + 2 in "@field" formulas.
		strSQL1 = "  select no ,a.*  from   (select ROWNUM  no ,b.* from( "
				+ strSQL + " ) b ) a" + " where  no>" + (iPage * iPageSize - iPageSize)
				+ "" + "   and no < = " + iPage * iPageSize;

		try {
			rows = getResultSet(strSQL1, strBeanID);

		} catch (SQLException e) {
			e.printStackTrace();
		}

		for (int i = 0; i < rows.size(); i++) {
			Object[] row = new Object[iWidth];
			row = (Object[]) rows.get(i);
			// Each row becomes a tr of td cells in array order, with no escaping of the formula
			// text. The returned markup has no enclosing table element.
			strTableHtml = strTableHtml + "<tr>";
			for (int j = 0; j < iWidth; j++) {
				strTableHtml = strTableHtml + "<td >" + row[j].toString()
						+ "</td>";
			}
			strTableHtml = strTableHtml + "</tr>";
		}
		strTableHtml = strTableHtml + "";

		return strTableHtml;

	}

	/**
	 * 得到列表宽度
	 * 
	 * @param strBeanID
	 * @return int
	 */
	public int getColumnWidth(String strBeanID) {
		// Counts the entries in the definition's column table, that is, the number of result
		// columns.
		int iWidth = 0;

		QuerySerializerXml qx = new QuerySerializerXml();

		Hashtable queryDefTable = qx.getQueryDefTable();
		qx.DeSerialize(getSysRealPath() + strBeanID + ".xml");

		QueryConfig queryConfig = (QueryConfig) queryDefTable.get(strBeanID);
		Hashtable columnTable = queryConfig.getColumnTable();

		Set set = columnTable.entrySet();
		iWidth = set.size();

		return iWidth;

	}

	/**
	 * 得到列表编头
	 * 
	 * @param strBeanID
	 * @return String
	 */
	public String getColumnTitle(String strBeanID) {
		String strColumnTitle = "<tr>";

		QuerySerializerXml qx = new QuerySerializerXml();

		Hashtable queryDefTable = qx.getQueryDefTable();
		qx.DeSerialize(getSysRealPath() + strBeanID + ".xml");

		QueryConfig queryConfig = (QueryConfig) queryDefTable.get(strBeanID);
		Hashtable columnTable = queryConfig.getColumnTable();

		Set set = columnTable.entrySet();
		Map.Entry[] entries = (Map.Entry[]) set.toArray(new Map.Entry[set
				.size()]);

		// Emits one th per configured column from the last entry-array position to the first,
		// matching the reversed cell order of getResultSet. A null title is printed as the text
		// "null".
		for (int i = columnTable.entrySet().toArray().length - 1; i >= 0; i--) {
			ColumnConfig columnConfig = new ColumnConfig();
			columnConfig = (ColumnConfig) entries[i].getValue();
			strColumnTitle = strColumnTitle + "<th>" + columnConfig.getTitle()
					+ "</th>";
		}

		strColumnTitle = strColumnTitle + "</tr>";

		return strColumnTitle;
	}

	/**
	 * 得到列表编头
	 * 
	 * @param strBeanID
	 * @return List
	 */
	public List getColumnTitleList(String strBeanID) {
		String strColumnTitle = "";
		List list = new ArrayList();

		QuerySerializerXml qx = new QuerySerializerXml();

		Hashtable queryDefTable = qx.getQueryDefTable();
		String strPath = getSysRealPath() + strBeanID + ".xml";
		qx.DeSerialize(strPath);
		logger.debug(strPath);

		QueryConfig queryConfig = (QueryConfig) queryDefTable.get(strBeanID);
		Hashtable columnTable = queryConfig.getColumnTable();

		Set set = columnTable.entrySet();
		Map.Entry[] entries = (Map.Entry[]) set.toArray(new Map.Entry[set
				.size()]);

		// Same reversed order as getColumnTitle, but columns with a null title are skipped. The
		// list can then be shorter than the column count and lose positional alignment with row
		// cells.
		for (int i = columnTable.entrySet().toArray().length - 1; i >= 0; i--) {
			logger.debug("xxxxxxx" + columnTable.entrySet().toArray().length);
			ColumnConfig columnConfig = new ColumnConfig();
			columnConfig = (ColumnConfig) entries[i].getValue();

			System.out.println(columnConfig.getTitle());
			if (columnConfig.getTitle() != null) {
				list.add(columnConfig.getTitle());
			}
		}

		return list;
	}

	/**
	 * 得到每页记录数
	 * 
	 * @return int
	 */
	public static int getPageSize() {
		// A fixed page size of 10, independent of the definition file; getPagesize reads the
		// configured value instead.
		int iPageSize = 10;
		return iPageSize;
	}

	/**
	 * queryForList returns one map per row keyed by column label. The SQL text runs exactly as
	 * stored in the definition.
	 */
	public List getListRowMapper(String strSQL) {
		JdbcTemplate jt = (JdbcTemplate) getContext().getBean("jdbcTemplate");
		return jt.queryForList(strSQL);
	}

	/**
	 * The SQL must return columns named tid and tname. Spring's row maps are case-insensitive, so
	 * TID and TNAME also work. Both values are cast to String, so they need to be character
	 * columns. An option is marked selected only when its tid equals strSelectedValue exactly.
	 */
	private String makeSelectOne(String strSQL, String strSelectedValue) {
		String strHtmlOption = "";
		List result;
		result = getListRowMapper(strSQL);
		int size = result.size();// 获得记录条数
		for (int i = 0; i < size; i++) {
			Map map = (Map) result.get(i);
			String strTID = "";
			String strTName = "";
			strTID = (String) map.get("tid");
			strTName = (String) map.get("tname");
			if (strTID.compareTo(strSelectedValue) == 0) {
				strHtmlOption = strHtmlOption + "      <OPTION value='"
						+ strTID + "' selected>" + strTName + "</OPTION> \n";
			} else {
				strHtmlOption = strHtmlOption + "      <OPTION value='"
						+ strTID + "'>" + strTName + "</OPTION> \n";
			}
		}
		return strHtmlOption;
	}

	/**
	 * One radio button per row, all named QUERYFORM plus iIndex, so the browser submits a single
	 * value under the name the condition builder reads.
	 */
	private String makeRadio(int iIndex, String strSQL, String strSelectedValue) {
		String strHtmlOption = "";
		List result = null;
		result = getListRowMapper(strSQL);
		int size = result.size();// 获得记录条数
		for (int i = 0; i < size; i++) {
			Map map = (Map) result.get(i);
			String strTID = "";
			String strTName = "";
			strTID = (String) map.get("tid");
			strTName = (String) map.get("tname");
			if (strTID.compareTo(strSelectedValue) == 0) {
				strHtmlOption = strHtmlOption
						+ "<input type='radio' name='QUERYFORM" + iIndex
						+ "' value='" + strTID + "' checked>" + strTName
						+ "\n";
			} else {
				strHtmlOption = strHtmlOption
						+ "<input type='radio' name='QUERYFORM" + iIndex
						+ "' value='" + strTID + "' >" + strTName + "\n";
			}
		}
		return strHtmlOption;
	}

	/**
	 * One checkbox per row under the shared name QUERYFORM plus iIndex. Several checked boxes
	 * arrive as multiple values, which the checkbox branch of getConditionByID ORs together.
	 */
	private String makeCheckBox(int iIndex, String strSQL,
			String strSelectedValue) {
		String strHtmlOption = "";
		List result = null;
		result = getListRowMapper(strSQL);
		int size = result.size();// 获得记录条数
		for (int i = 0; i < size; i++) {
			Map map = (Map) result.get(i);
			String strTID = "";
			String strTName = "";
			strTID = (String) map.get("tid");
			strTName = (String) map.get("tname");
			if (strTID.compareTo(strSelectedValue) == 0) {
				strHtmlOption = strHtmlOption
						+ "<input type='checkbox' name='QUERYFORM" + iIndex
						+ "' value='" + strTID + "' checked>" + strTName
						+ "\n";
			} else {
				strHtmlOption = strHtmlOption
						+ "<input type='checkbox' name='QUERYFORM" + iIndex
						+ "' value='" + strTID + "' >" + strTName + "\n";
			}
		}
		return strHtmlOption;
	}

	/**
	 * 根据查询结果拼出括号包围的复选框串
	 * 
	 * @param iIndex
	 * @param strSQL
	 * @return String
	 */
	private String makeCheckBoxSQL(int iIndex, String strSQL) {
		String strSQLOption = " ( ";
		List result = null;
		result = getListRowMapper(strSQL);
		int size = result.size();// 获得记录条数
		for (int i = 0; i < size; i++) {
			Map map = (Map) result.get(i);
			String strTID = "";
			String strTName = "";
			strTID = (String) map.get("tid");
			strTName = (String) map.get("tname");

			strSQLOption = strSQLOption
					+ "<input type='checkbox' name='QUERYFORM" + iIndex
					+ "' value='" + strTID + "' checked>" + strTName + "\n";
		}
		strSQLOption = strSQLOption + " ) ";

		return strSQLOption;
	}

	/**
	 * 根据XML 配置生成输入表单的HTML，一行显示2个输入项
	 * 
	 * @param strBeanID
	 * @param strKey
	 * @param request
	 * @return String
	 */
	public static String getInput(String strBeanID, String strKey,
			HttpServletRequest request) {
		String strReturn = "";

		XmlService xmlservice = new XmlService();
		List<Leaf> elemList = new ArrayList<Leaf>();
		List listColumnID = new ArrayList();
		List listDescription = new ArrayList();
		List listColumn = new ArrayList();
		List listInputType = new ArrayList();
		List listConditionField = new ArrayList();
		List listFieldType = new ArrayList();
		List listDefaultValue = new ArrayList();
		// Each lookup re-reads the bean's descriptor file and returns one value list per Column
		// child. Their order is the Column order in the file.
		listColumnID = xmlservice.getColumnNodeListByID(strBeanID, "ColumnID");
		listDescription = xmlservice.getColumnNodeListByID(strBeanID,
				"Description");
		listColumn = xmlservice.getColumnNodeListByID(strBeanID, "columnname");
		listInputType = xmlservice
				.getColumnNodeListByID(strBeanID, "InputType");
		listConditionField = xmlservice.getColumnNodeListByID(strBeanID,
				"ConditionField");
		listFieldType = xmlservice
				.getColumnNodeListByID(strBeanID, "FieldType");
		listDefaultValue = xmlservice.getColumnNodeListByID(strBeanID,
				"DefaultValue");

		Element root = null;
		try {
			root = xmlservice.getRootElementByID(strBeanID);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		xmlservice.getElementList(root, elemList);
		getListString(elemList);
		String strTableName = xmlservice.getTableNameByID(strBeanID);
		String strKeyTemp = xmlservice.getTableKeyByID(strBeanID);

		// insert into Table(a, b, c) values ( ?, ?, ? )

		String[] strValue = new String[listColumn.size()];

		String strFileds1 = "(";
		String strstrValues1 = "(";
		String strSetFiledsValues = " set ";

		for (int i = 0; i < listColumn.size(); i++) {
			String strFiled = (String) listColumn.get(i);
			strValue[i] = request.getParameter(strFiled);

			if (i == listColumn.size() - 1) {
				if ("TIMESTAMP".equals(listFieldType.get(i)))
					strSetFiledsValues = strSetFiledsValues + " " + strFiled
							+ " = to_timestamp('" + strValue[i]
							+ "','YYYY-MM-DD')  ";
				else
					strSetFiledsValues = strSetFiledsValues + " " + strFiled
							+ " = '" + strValue[i] + "' ";
			} else {
				if ("TIMESTAMP".equals(listFieldType.get(i)))
					strSetFiledsValues = strSetFiledsValues + " " + strFiled
							+ " = to_timestamp('" + strValue[i]
							+ "','YYYY-MM-DD') , ";
				else
					strSetFiledsValues = strSetFiledsValues + " " + strFiled
							+ " = '" + strValue[i] + "' ,";

			}

			if (i == 0) {
				strFileds1 = strFileds1 + strFiled;
			} else if (i != listColumn.size()) {
				strFileds1 = strFileds1 + "," + strFiled;
			} else {
				strFileds1 = strFileds1 + strFiled;
			}

		}

		strFileds1 = strFileds1 + ")";

		for (int i = 0; i < strValue.length; i++) {
			if (i == 0) {
				if ("TIMESTAMP".equals(listFieldType.get(i)))
					strstrValues1 = strstrValues1 + " to_timestamp('"
							+ strValue[i] + "','YYYY-MM-DD') ";
				else
					strstrValues1 = strstrValues1 + "'" + strValue[i] + "'";
			} else if (i != listColumn.size()) {
				if ("TIMESTAMP".equals(listFieldType.get(i)))
					strstrValues1 = strstrValues1 + ", to_timestamp('"
							+ strValue[i] + "','YYYY-MM-DD') ";
				else
					strstrValues1 = strstrValues1 + ",'" + strValue[i] + "'";
			} else {
				if ("TIMESTAMP".equals(listFieldType.get(i)))
					strstrValues1 = strstrValues1 + " to_timestamp('"
							+ strValue[i] + "','YYYY-MM-DD') ";
				else
					strstrValues1 = strstrValues1 + "'" + strValue[i] + "'";
			}

		}

		strstrValues1 = strstrValues1 + ")";

		// The visible form is built from complete Column groups (ColumnID through Vmemo) parsed by
		// getColumnTable. Columns missing from that parse get no input.
		List columns = getColumnTable(elemList);

		strReturn += "<table align=left width='100%'>";

		// The table key name travels in a hidden field named key, ahead of the visible inputs.
		strReturn += "<input name='key' type='hidden' value='"
				+ xmlservice.getTableKeyByID(strBeanID) + "'>";
		for (int i = 0; i < columns.size(); i++) {

			// Two inputs per table row: even indexes open a tr and odd indexes close it. For
			// example, five columns give rows (0,1), (2,3) and (4), and the last row is left
			// without a closing tr.
			if (i % 2 == 0) {
				strReturn += "<tr>";
			}

			Column column = (Column) columns.get(i);

			// 判断是否是时间控件

			if (column.getFieldtype().equals("TIMESTAMP")) {
				String strTimeField = column.getColumnname();
				strReturn += "<td>"
						+ column.getDescription()
						+ "</td><td><input type='text' name='"
						+ column.getColumnname()
						+ "' class='text1'   	maxlength='10' vmode='not null' vdisp='日期' vtype='date' 	onclick=\"popFrame.fPopCalendar('"
						+ strTimeField + "','" + strTimeField
						+ "',event);\" 	readOnly><img src='../resource/images/calendar.gif'  onclick=\"popFrame.fPopCalendar('"
						+ strTimeField + "','" + strTimeField
						+ "',event);\" ></td>";

			} else {
				strReturn += "<td>"
						+ column.getDescription()
						+ "</td><td><input type='text' name='"
						+ column.getColumnname()
						+ "' fieldkey   vmode='not null' vdisp='"
						+ column.getColumnname() + "'  vtype='int' >"
						+ "</td>";

			}

			if (i % 2 == 1) {
				strReturn += "</tr>";

			}
		}
		return strReturn;
	}

	/**
	 * 得到查询条件个数
	 * 
	 * @param strBeanID
	 * @return int
	 */
	public int getConditionWidth(String strBeanID) {

		// Counts the conditions defined for the bean, which is the range of i values that
		// getFormInputByID can render.
		int iWidth = 0;

		QuerySerializerXml qx = new QuerySerializerXml();
		Hashtable queryDefTable = qx.getQueryDefTable();
		qx.DeSerialize(getSysRealPath() + strBeanID + ".xml");
		QueryConfig queryConfig = (QueryConfig) queryDefTable.get(strBeanID);
		Hashtable conTable = queryConfig.getConditionTable();

		Set set = conTable.entrySet();
		iWidth = set.size();
		return iWidth;

	}

	/**
	 * 根据分页器生成分页脚的HTML
	 * 
	 * @param paginator
	 * @return String
	 */

	public String getPageFooter(Paginator paginator) {

		// Builds the pager text from the paginator's state. For example, page 3 of 5 showing rows
		// 21 to 30 links first to goInput=1, previous to 2, next to 4 and last to 5. On page 1,
		// the first link is plain text.
		String strReturn = "";
		int iCurrentPage = paginator.getCurrentPage();
		int iPageCount = paginator.getPageCount();
		int iCurrentStart = paginator.getCurrentStart();
		int iCurrentEnd = paginator.getCurrentEnd();
		boolean isHasPreviousPage = paginator.isHasPreviousPage();
		boolean isHasNextPage = paginator.isHasNextPage();
		strReturn = strReturn + "第" + iCurrentPage + "页　";
		strReturn = strReturn + "共" + iPageCount + "页　";
		strReturn = strReturn + "当前显示　" + iCurrentStart + "-"
				+ iCurrentEnd + "　";
		if (iCurrentPage == 1) {
			strReturn = strReturn + "首页　";
		} else {
			strReturn = strReturn
					+ "<a href='list.do?goInput=1'>首页</a>　";
		}

		if (isHasPreviousPage) {
			strReturn = strReturn + "<a href='list.do?goInput="
					+ (iCurrentPage - 1) + "'>上一页</a>　";
		} else {
			strReturn = strReturn + "上一页　";
		}

		if (isHasNextPage) {
			strReturn = strReturn + "<a href='list.do?goInput="
					+ (iCurrentPage + 1) + "'>下一页</a>　";
		} else {
			strReturn = strReturn + "下一页　";
		}

		// On the final page the last-page label is plain text; otherwise it links to goInput equal
		// to the page count.
		if (iCurrentPage == iPageCount) {
			strReturn = strReturn + "末页　";
		} else {
			strReturn = strReturn + "<a href='list.do?goInput=" + iPageCount
					+ "'>末页</a>　";
		}

		strReturn = strReturn
				+ "　<input type='text' class='width20px' size='2' maxlength='10' 	title='请输入"
				+ " 1--" + iPageCount
				+ "" + " 的整数'  name=	'goInput' />页　"
				+ "<input name type='image'		src='../tools/userselect/treeRes/images/NodeImg3.gif' alt='go'	  onclick='go();return false;' />";

		return strReturn;
	}

	/**
	 * 根据关键字返回表字段值列表
	 * 
	 * @param strTableName
	 * @param strKey
	 * @param strKeyValue
	 * @return HashMap
	 */
	public HashMap getValueByTable(String strTableName, String strKey,
			String strKeyValue) {
		Object o = new HashMap();
		String[] strReturn = null;

		// Looks up the JdbcTemplate bean at call time from the static context. The key value is
		// bound as a parameter, while the table and key column names are placed into the SQL text
		// as given.
		JdbcTemplate jdbcTemplate = (JdbcTemplate) getContext().getBean("jdbcTemplate");
		// 关键字值以绑定参数传入
		List list = jdbcTemplate.queryForList("select * from " + strTableName
				+ " where " + strKey + "= ?", strKeyValue);

		// Keeps only the first matching row. Spring returns it as a LinkedCaseInsensitiveMap,
		// which is a HashMap subclass, so the cast on return holds. With no match, the empty
		// HashMap created above is returned.
		for (int i = 0; i < 1 && i < list.size(); i++) {
			LinkedCaseInsensitiveMap map = (LinkedCaseInsensitiveMap) list
					.get(i);
			o = map;
		}
		return (HashMap) o;

	}


	/**
	 * XML 得到每页记录数
	 * 
	 * @param strBeanID
	 * @return int
	 */
	public int getPagesize(String strBeanID) {
		// Returns the definition's pageRows value as an int. A null or non-numeric value makes
		// parseInt throw NumberFormatException.
		int iPagesize = 0;

		QuerySerializerXml qx = new QuerySerializerXml();
		Hashtable queryDefTable = qx.getQueryDefTable();
		qx.DeSerialize(getSysRealPath() + strBeanID + ".xml");
		QueryConfig queryConfig = (QueryConfig) queryDefTable.get(strBeanID);
		Hashtable conTable = queryConfig.getConditionTable();

		Set set = conTable.entrySet();
		iPagesize = Integer.parseInt(queryConfig.getPageRows());
		return iPagesize;

	}

	/**
	 * Scans the column tables of every loaded definition for the key equal to aOrder and returns
	 * that column's id. A later match overwrites an earlier one, and "" means none was found.
	 */
	public String getColumnIdByOrder(String strBeanID, int aOrder) {
		String strColumnID = "";
		QuerySerializerXml qx = new QuerySerializerXml();
		Hashtable queryDefTable = qx.getQueryDefTable();
		qx.DeSerialize(getSysRealPath() + strBeanID + ".xml");
		QueryService queryservice = new QueryService();

		HashMap queryData = new HashMap();

		Enumeration e = queryDefTable.elements();

		while (e.hasMoreElements()) {
			QueryConfig queryConfig = (QueryConfig) e.nextElement();
			Hashtable colTb = queryConfig.getColumnTable();

			Iterator it = colTb.keySet().iterator();

			while (it.hasNext()) {
				Integer key = (Integer) it.next();
				if (key.intValue() == aOrder) {

					ColumnConfig columnConfig = (ColumnConfig) colTb.get(key);

					String ColumnID = columnConfig.getColumnID();
					strColumnID = ColumnID;

				}
			}
		}

		return strColumnID;
	}

	/**
	 * Called by Spring during bean initialisation. Writing to the static field makes the context
	 * visible to every instance and static helper, including instances created with new.
	 */
	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
		context = applicationContext;
	}

	/**
	 * Returns null until the container has initialised this service, so callers that fetch beans
	 * through it need Spring started first.
	 */
	public static ApplicationContext getContext() {
		return context;
	}

}
