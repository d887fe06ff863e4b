/*
 * Collects database and HTML helpers for query pages. The static getPageFooter1 asks getInt for a
 * row count, which wraps the caller's SQL in a count(*) query over a new Oracle JDBC connection
 * configured from parameter.properties, and turns that count into a pagination bar of links and a
 * page selector. The option builders read TID and TName columns from whatever getSelectSet
 * returns. The number parsers fall back to 0, escapeEnter records failures for getErrorMessage,
 * and getCountSQL rewrites a select list into count(*) as plain text.
 */
package com.daldetec.rdp4j.query.service;

import com.daldetec.rdp4j.query.model.DBSet;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.driver.OracleDriver;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.log4j.Logger;

public class DBService {

	private static final Logger logger = Logger.getLogger(DBService.class);
	String strDBName = ""; // 目标数据库
	String strDBType = ""; // 数据库类型
	String strDBGBKType = ""; // 数据是否GBK
	String strErrorMessage = "";
	public static int iConnSize = 0;

	public DBService() {

	}

	/**
	 * Null arguments here and in the wider constructors leave the field at its empty-string
	 * default.
	 */
	public DBService(String strDBName) {
		if (strDBName != null)
			this.strDBName = strDBName;

	}

	public DBService(String strDBName, String strDBType) {
		if (strDBName != null)
			this.strDBName = strDBName;
		if (strDBType != null)
			this.strDBType = strDBType;
	}

	public DBService(String strDBName, String strDBType, String strDBGBKType) {
		if (strDBName != null)
			this.strDBName = strDBName;
		if (strDBType != null)
			this.strDBType = strDBType;
		if (strDBGBKType != null)
			this.strDBGBKType = strDBGBKType;
	}

	// 执行strSQL语句，获得一个DBSet
	public DBSet getSelectSet(String strSQL) {
		DBSet listdata = null;

		return listdata;
	}

	public DBSet getPageData(String strSQL, int iPage, int iPageSize) {

		DBSet listPageData = new DBSet();

		// Returns a set holding a single empty-string entry, whatever SQL and page are passed.
		listPageData.add("");

		return listPageData;
	}

	public DBSet getPageData(String strSQL, int iPage, int iPageSize,
			String strKeyField) {

		DBSet listPageData = new DBSet();
		return listPageData;
	}

	/* ================================================= */

	/*
	 * 分页函数 入口参数: SQL语句,文件名,当前页,每页记录数
	 * 
	 * 输出数据：分页信息
	 */
	public static String getPageFooter1(String strSQL, String strFileName,
			int iPage, int iPageSize) {
		String strPageFooter = "";
		String strStyle = "";
		String strColor1 = "#000000";
		String strColor2 = "#C0C0C0";
		int iCount = 0;
		int iPageCount = 0;
		// Runs the count query first; a zero count disables the page selector and later adds a
		// blank option.
		iCount = getInt(strSQL);
		if (iCount == 0)
			strStyle = "disabled";

		// Strips an existing page parameter and the character before it: in list.jsp?a=1&page=3
		// the last page starts at index 13, so substring(0, 12) leaves list.jsp?a=1, to which
		// &page=N is appended below; a name starting with page is left alone because the test
		// needs an index above 0.
		if (strFileName.indexOf("page") > 0)
			strFileName = strFileName.substring(0, strFileName
					.lastIndexOf("page") - 1);

		// Ceiling division: 25 rows at 10 per page gives 25 % 10 = 5, so 2 + 1 = 3 pages, while 20
		// rows give exactly 2; iPageSize must not be zero or the modulo throws
		// ArithmeticException.
		if (iCount % iPageSize == 0) { // 正好iPageCount页
			iPageCount = iCount / iPageSize;
		} else {
			iPageCount = iCount / iPageSize + 1; // 加上最后一页
		}

		// 判断输入页码是否合法
		if (iPage > iPageCount)
			iPage = iPageCount;
		// The upper bound is applied first, so with zero rows iPageCount is 0, iPage drops to 0
		// and is then raised to 1; a request for page 5 of 3 shows page 3.
		if (iPage < 1)
			iPage = 1;

		strPageFooter = strPageFooter + " <table border='0' cellpadding='0' "
				+ "style='FONT-SIZE: 9pt; LINE-HEIGHT: 120%' cellspacing='0' width='100%'>\n"
				+ " <tbody>\n" + "    <tr>\n" + "    <form "
				+ "  name='fsmformvalue' action=" + strFileName
				+ "  method='post'>\n"
				+ "       <td height='20' >\n"
				+ "            <font color='"
				+ strColor1
				+ "'>&nbsp;&nbsp;共<b>"
				+ iCount
				+ "</b>条&nbsp;&nbsp;分<b>"
				+ iPageCount
				+ "</b>页&nbsp;&nbsp;当前&nbsp;"
				+ "第<b>"
				+ iPage
				+ "</b>页\n";

		// 如果是第一页，首页，上一页 前面灰色
		if (iPage <= 1) {
			strPageFooter = strPageFooter + "   &nbsp;<font color='"
					+ strColor2 + "'>首页</font>\n" + "   &nbsp;<font color='"
					+ strColor2 + "'>上一页</font>\n";
		} else {
			strPageFooter = strPageFooter
					+ " &nbsp;<a href='"
					+ strFileName
					+ "&page="
					+ 1
					+ "'><font color='"
					+ strColor1
					+ "'>首页</font></a>\n"
					+ " &nbsp;<a href='" + strFileName + "&page=" + (iPage - 1)
					+ "'><font color='" + strColor1
					+ "'>上一页</font></a>\n";
		}

		// On the last page, or when there are no pages, next and last are grey text with no link.
		if (iPage >= iPageCount) {
			strPageFooter = strPageFooter + " &nbsp;<font color='" + strColor2
					+ "'>下一页</font></a>\n" + " &nbsp;<font color='"
					+ strColor2 + "'>末页</font></a>\n";
		} else {
			strPageFooter = strPageFooter
					+ " &nbsp;<a href='"
					+ strFileName
					+ "&page="
					+ (iPage + 1)
					+ "'><font color='"
					+ strColor1
					+ "'>下一页</font></a>\n"
					+ " &nbsp;<a href='" + strFileName + "&page=" + iPageCount
					+ "'><font color='" + strColor1
					+ "'>末页</font></a>\n";
		}

		strPageFooter = strPageFooter
				+ " &nbsp;跳转到\n"
				+ " <select name='page'  "
				+ strStyle
				+ "   onchange=\"javascript:window.location.assign('"
				+ strFileName + "&page='+document.all.page.value)\">\n";

		if (iCount == 0)
			strPageFooter = strPageFooter + " <option value=''></option>\n";

		// One option per page with the current one marked selected; with zero rows the loop adds
		// nothing after the blank option.
		for (int i = 1; i <= iPageCount; i++) {
			if (i == iPage)
				strPageFooter = strPageFooter + " <option value='" + i
						+ "' selected>" + i + "</option>\n";
			else
				strPageFooter = strPageFooter + " <option value='" + i + "' >"
						+ i + "</option>\n";
		}

		strPageFooter = strPageFooter + " </select>页\n"
				+ "            </font>\n" + "         </td>\n"
				+ "     </form>\n" + "    </tr>\n" + " </tbody>\n"
				+ " </table>\n";

		return strPageFooter;
	}

	// 统计strSQL的记录数
	public static int getInt(String strSQL) {

		PropertiesConfiguration myconfig = null;
		try {
			// Reloads parameter.properties on every call; the keys read are the oracle prefix
			// followed by Driver, Url, User and Password.
			myconfig = new PropertiesConfiguration("parameter.properties");
		} catch (ConfigurationException e1) {
			e1.printStackTrace();
		}
		String strDBType = "oracle";

		myconfig.getString(strDBType + "Driver");
		String strDBUrl = myconfig.getString(strDBType + "Url");
		String strDBUser = myconfig.getString(strDBType + "User");
		String strDBPassword = myconfig.getString(strDBType + "Password");

		int iValue = 0;

		try {
			// Registers the Oracle driver on each call, then opens connection, statement and
			// result set in try-with-resources so all three close even when the query fails.
			DriverManager.registerDriver(new OracleDriver());
			try (Connection conn = DriverManager.getConnection(strDBUrl, strDBUser,
					strDBPassword);
					Statement stmt = conn.createStatement();
					ResultSet rset = stmt.executeQuery("select count(*) from ("
							+ strSQL + ") ")) {
				// count(*) over the wrapped subquery yields one row, so a single next() is enough;
				// SQL errors come back as a RuntimeException carrying the original message.
				rset.next();
				iValue = rset.getInt(1);
			}

		} catch (SQLException e) {
			throw new RuntimeException("统计记录数出错：" + e.getMessage(), e);
		}
		return iValue;
	}

	public String postGBK(String strInput) {
		String strOutput = "";

		return strOutput;
	}

	/* 字符串转换为整型 */
	public int stringToInt(String strInput) {
		int iOutput = 0;
		try {
			// Any parse failure, including null or text like 12a, is logged at debug and yields 0,
			// so callers cannot tell 0 from bad input; stringToFloat and stringToDouble follow the
			// same rule.
			iOutput = Integer.parseInt(strInput);
		} catch (Exception e) {
			logger.debug(e.getMessage());
		}
		return iOutput;
	}

	/* 字符串转换为浮点型 */
	public float stringToFloat(String strInput) {
		Float fValue = null;
		float fOutput = 0;
		try {
			fValue = Float.valueOf(strInput);
			fOutput = fValue.floatValue();
		} catch (Exception e) {
			logger.debug(e.getMessage());
		}
		return fOutput;
	}

	public double stringToDouble(String strInput) {
		Double dValue = null;
		double dOutput = 0;
		try {
			dValue = new Double(strInput);
			dOutput = dValue.doubleValue();
		} catch (Exception e) {
			logger.debug(e.getMessage());
		}
		return dOutput;
	}

	/* 处理回车符号 */
	public String escapeEnter(String strInput) {
		String strOutput = "";

		try {
			strOutput = strInput;
			// Each newline and each carriage return becomes one space, so a CRLF pair turns into
			// two spaces; a null input throws here, its message goes to strErrorMessage and null
			// is returned because strOutput already holds the input.
			strOutput = strOutput.replaceAll("\n", " ");
			strOutput = strOutput.replaceAll("\r", " ");

		} catch (Exception e) {
			strErrorMessage = e.getMessage();
		}

		return strOutput;
	}

	/*
	 * 字符串替换函数 String strReplaceAll(String str, String sOld, String sNew)
	 * 输入参数：原始串，被替换串，替换串 输出数据：替换后的字符串
	 */
	public String strReplaceAll(String str, String sOld, String sNew) {
		String tmp = "";
		// Replaces literally, unlike String.replaceAll which treats its pattern as a regex: for
		// a-b-c with - and +, tmp grows to a+ then a+b+, the rest is c, and the result is a+b+c.
		if (str.indexOf(sOld) < 0) {
			return str;
		} else {
			for (;;) {
				int npos = str.indexOf(sOld);
				if (npos < 0) {
					break;
				} else {
					tmp += str.substring(0, npos) + sNew;
					str = str.substring(npos + sOld.length());
				}
			}
		}
		String strValue = "";
		strValue = tmp + str;
		return strValue;
	}

	/* 获得Html Select列表，根据strSQL */
	public String getHtmlOption(String strSQL, String strSelectedValue) {
		String strHtmlOption = "";
		DBSet dbset = getSelectSet(strSQL);

		for (int i = 0; i < dbset.size(); i++) {
			String strTID = dbset.getValue(i, "TID");
			String strTName = dbset.getValue(i, "TName");

			// compareTo equal to 0 means an exact string match, so only a row whose TID equals
			// strSelectedValue is selected; the one-argument overload passes an empty string,
			// which selects only a row with an empty TID.
			if (strTID.compareTo(strSelectedValue) == 0)
				strHtmlOption += "      <OPTION value='" + strTID
						+ "' selected>" + strTName + "</OPTION> \n";
			else
				strHtmlOption += "      <OPTION value='" + strTID + "'>"
						+ strTName + "</OPTION> \n";
		}
		return strHtmlOption;
	}

	/* 获得Html Select列表，根据strSQL */
	public String getHtmlOption(String strSQL) {
		return getHtmlOption(strSQL, "");
	}

	/* 获得Html Select列表，根据strSQL */
	public String getHtmlOptionDynamic(String strSQL) {
		return getHtmlOptionDynamic(strSQL, "");
	}

	/* 获得Html Select列表，带换行符，动态组装 */
	public String getHtmlOptionDynamic(String strSQL, String strSelectedValue) {
		String strHtmlOption = "";
		DBSet dbset = getSelectSet(strSQL);

		for (int i = 0; i < dbset.size(); i++) {
			String strTID = dbset.getValue(i, "TID");
			String strTName = dbset.getValue(i, "TName");

			// Same as getHtmlOption except that each option line ends with a backslash before the
			// newline.
			if (strTID.compareTo(strSelectedValue) == 0)
				strHtmlOption += "      <OPTION value='" + strTID
						+ "' selected>" + strTName + "</OPTION> \\\n";
			else
				strHtmlOption += "      <OPTION value='" + strTID + "'>"
						+ strTName + "</OPTION> \\\n";
		}
		return strHtmlOption;
	}

	/* 获得Html Select列表，根据strSQL,真实的值 */
	public String getHtmlValueOption(String strSQL, String strSelectedValue) {
		String strHtmlOption = "";
		DBSet dbset = getSelectSet(strSQL);

		for (int i = 0; i < dbset.size(); i++) {
			String strTID = dbset.getValue(i, "TID");
			String strTName = dbset.getValue(i, "TName");

			// Labels each option as TID-TName, showing the stored value beside its name.
			if (strTID.compareTo(strSelectedValue) == 0)
				strHtmlOption += "      <OPTION value='" + strTID + "' selected>"
						+ strTID + "-" + strTName + "</OPTION> \n";
			else
				strHtmlOption += "      <OPTION value='" + strTID + "'>"
						+ strTID + "-" + strTName + "</OPTION> \n";
		}
		return strHtmlOption;
	}

	/* 获得Html Select列表，根据strSQL, 真实的值 */
	public String getHtmlValueOption(String strSQL) {
		return getHtmlValueOption(strSQL, "");
	}

	/*
	 * 自动生成计算记录的SQL 入口参数: SQL语句 输出数据：新SQL语句
	 * 
	 * 注意：所有SQL语句必须包含 select ... from ... 语句，这一段这个里面的必须在一行 注意：SQL语句的大小写需要要求相同
	 * 
	 * 例如：select a,b,c from xxx 返回：select count(*) from xxx
	 */
	public String getCountSQL(String strSQL) {
		String strCount = " count(*) ";
		String strLow = strSQL;
		strLow = strLow.trim().toLowerCase(); // 去除两端空格，并转换为小写

		// Positions found in the trimmed lower-case copy are applied to the trimmed original, so
		// keywords match in any case; for select a,b from t order by a, the order by at 17 is cut
		// first, then deleting 6 to 10 and inserting count(*) gives select count(*)  from t, and
		// cutting the tail first keeps the earlier positions valid.
		StringBuffer strBCountSQL = new StringBuffer(strSQL.trim());

		int iBeginPos = strLow.indexOf("select");
		int iEndPos = strLow.indexOf(" from "); // 加个前后空格，防止字符串中包含from
		int iOrderPos = strLow.indexOf(" order by ");

		// 如果有order by,则去除order by
		if (iOrderPos > 0)
			strBCountSQL.delete(iOrderPos, strBCountSQL.length());

		// Without a select and a space-padded from, the select list stays as written and only the
		// order by removal applies.
		if (iEndPos > 0 && iBeginPos >= 0) {
			strBCountSQL.delete(iBeginPos + 6, iEndPos);
			strBCountSQL.insert(iBeginPos + 6, strCount);
		}

		return strBCountSQL.toString();
	}

	public String getErrorMessage() {
		return strErrorMessage;
	}

	/* ================================================= */

	public static void main(String[] args) {
		new DBService();

		// Prints the footer for a sample query; running it needs parameter.properties and a
		// reachable database, because getPageFooter1 calls getInt.
		String strSQL = "select * from p_agent ";
		String strFileName = "xx.jsp";
		int iPage = 1;
		int iPageSize = 10;

		System.out.println(getPageFooter1(strSQL, strFileName, iPage,
				iPageSize));

	}

}
