/*
 * Spring service that builds an HTML select list from reference rows read through PublicDao, plus
 * static helpers that format the current date. getHtmlSelect escapes every id, value and label it
 * writes into the markup with escapeHtml.
 */
package com.daldetec.rdp4j.common.util;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.query.service.XmlService;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommonUtil {
	
	@Autowired
	PublicDao publicDao;

  /**
   * Gets each reference row whose code starts with the three characters in REF_CODE and whose
   * parent code is set, in tid order. It then adds one option per row. SelectValue must not be
   * null, because equals is called on it.
   */
  public String getHtmlSelect(String REF_CODE,String HTMLID,String SelectValue){
    new XmlService();
    String strReturn = "<select name='" + escapeHtml(HTMLID) +"'" + " id='" + escapeHtml(HTMLID) +"'"+" class='" + "select1'"+ " >";
    List list = new ArrayList();
    List para = new ArrayList();
    para.add(REF_CODE);
    list = publicDao.queryForList("select t.*, t.rowid from p_t_reference t where substr(ref_code,1,3)=? and  par_ref_code is not null order by tid asc", para);
    for(int i=0; i < list.size(); i++){
      HashMap haspmap  = (HashMap)list.get(i);
 	  String strValue = (String)haspmap.get("REF_CODE");
 	  String strName =(String)haspmap.get("REF_NAME" );
 	  // Only the sixth character of a six-character code becomes the option value. For example, a
 	  // code like "abcde1" gives "1", while a code of any other length gives "". Several rows can
 	  // therefore share a value, and each one that matches SelectValue is marked selected.
 	  if(strValue.length()== 6)
 		  strValue = strValue.substring(5,6);
 	  else
 		  strValue = "";
      strReturn = strReturn + "<option value='" + escapeHtml(strValue) + "' " + (SelectValue.equals(strValue) ? "selected" : "") + ">" + escapeHtml(strName) + "</option>";
 
	  
     }
    strReturn = strReturn + "</select>";
    return strReturn;
  }

  /**
   * Replaces the five characters that are special in HTML text and attributes, so "a<b" becomes
   * "a&lt;b". String.valueOf turns a null argument into the text "null" rather than throwing.
   */
  private static String escapeHtml(String text) {
    String s = String.valueOf(text);
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
  
  private static String getCurrentDate(String format) {
		Date date = new Date();
		// A new SimpleDateFormat is built on every call because instances of that class must not
		// be shared between threads.
		Format formatter = new SimpleDateFormat(format);
		return formatter.format(date);
	}

	public static String getCurrentDateWithLongFormat() {
		// Four-digit year, for example 2024/03/05.
		return getCurrentDate("yyyy/MM/dd");
	}

	public static String getCurrentDateWithShortFormat() {
		// Two-digit year, for example 24/03/05.
		return getCurrentDate("yy/MM/dd");
	}

	public static String getCurrentDatetime() {
		return getCurrentDate("yyyy/MM/dd HH:mm:ss");
	}

}
