/*
 * Writes, when the Struts tag ends, a pager table followed by inline JavaScript. The pager has
 * first, previous, next and last links, a page-number box and a go button. Every navigation adds
 * hidden inputs to the div "autoAdd" and submits document.forms[0], so the tag must sit inside the
 * page's first form for those inputs to be sent. The field names come from listname, so they bind
 * to that list's paginator properties. pageno and total must hold integer strings.
 */
package com.daldetec.rdp4j.common.web.components;

import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;

/**
 * 页面显示分页组件
 */
public class Pages extends Component {

    private HttpServletRequest request;
    private HttpServletResponse response;
    private String pageno;//当前是第几页
    private String total;//总页数
    private String style;//样式
    private String theme;//主题
    private String url;
    private String urltype;
    private String listname;

    public Pages(ValueStack stack, HttpServletRequest request, HttpServletResponse response) {
        super(stack);
        this.request = request;
        this.response = response;
    }

    //start和end这两个方法就是用来控制生成标签前后的标签代码，
    @Override
    public boolean end(Writer writer, String body) {
        boolean result = super.end(writer, body);
        try {
            String strReturn = "";
            // Non-numeric pageno or total throws NumberFormatException, which is rethrown wrapped
            // as a RuntimeException.
            int iCurrentPage = Integer.parseInt(pageno);
            int iPageCount = Integer.parseInt(total);
            int iCurrentStart = 1;
            int iCurrentEnd = 10;
            StringBuffer perUrl = new StringBuffer("");//url后面的参数 
            if (this.getParameters().size() != 0) {
                Iterator iter = this.getParameters().keySet().iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    Object o = this.getParameters().get(key);
                    perUrl.append("&").append(key).append("=").append(o);
                }
            }

            String strJs = "";

            strJs += "<table class=\"" + style + "\" cellSpacing=\"1\" cellPadding=\"1\">";
            strJs += "\t<tr align=\"left\">";
            strJs += "\t\t<td align=\"right\">";
            strJs += "\t\t\t" + "第"+pageno+"页&nbsp;&nbsp;共"+total+"页"+"&nbsp;";
            strJs += "\t\t\t&nbsp;";
            // With listname "userList", the field sent is "userList.paginator.currentPage". The
            // first link always sends 1 and clears both sort values.
            strJs += "\t\t\t<a href=\"javascript:go2('" + listname + ".paginator.currentPage','1','',"+"'')\">首页</a>";
            strJs += "\t\t\t&nbsp;  ";
            // The previous and next targets are pageno minus 1 and pageno plus 1, so page 3 of 5
            // links to 2 and 4.
            strJs += "\t\t\t<a href=\"javascript:go2('" + listname + ".paginator.currentPage','" + (iCurrentPage - 1) + "'" + ",'',"+"'')\">上一页</a>";
            strJs += "\t\t\t &nbsp;";
            strJs += "\t\t\t <a href=\"javascript:go2('" + listname + ".paginator.currentPage','" + (iCurrentPage + 1) + "'" + ",'',"+"'')\">下一页</a>";
            strJs += "\t\t\t  &nbsp;";
            // The last link sends total, which is the page count.
            strJs += "\t\t\t<a href=\"javascript:go2('" + listname + ".paginator.currentPage','" + iPageCount + "'" + ",'',"+"'')\">末页</a>";
            strJs += "\t\t\t&nbsp;";
            strJs += "\t\t</td>";
            strJs += "\t\t<td width=\"100\" align=\"right\" nowrap >";
            strJs += "\t\t\t<input type=\"text\" class=\"width:10px\" size=\"5\" maxlength=\"10\"";
            strJs += "\t\t\t\tvalue='" + iCurrentPage + "'";
            // Shows the allowed range as a tooltip; go() enforces the same range in the browser.
            strJs += "\t\t\t\ttitle=\"请输入 1--"+total+" 的整数\"";
            strJs += "\t\t\t\tname=\"goInput\" id=\"goInput\" />";
            strJs += "\t\t\t&nbsp;页&nbsp;";
            strJs += "\t\t</td>";
            strJs += "\t\t<td width=\"30\">";
            strJs += "\t\t\t<input name=\"\" type=\"image\" src=\"../resource/images/go.gif\"";
            strJs += "\t\t\t alt=\"go\" ";
            strJs += "\t\t\t align=\"left\"";
            strJs += "\t\t\t onclick=\"go();return false;\" />";
            strJs += "\t\t</td>";
            strJs += "\t</tr>";
            strJs += "</table>";
            strJs += " <script language='javascript'> \n";
            // Appends one hidden input to the "autoAdd" div. Repeated clicks before the page
            // reloads add more inputs with the same name.
            strJs += "\tfunction addElement(elementName,elementValue){ \n";
            strJs += "\t\tvar autoAddDiv =document.getElementById('autoAdd'); \n";
            strJs += "\t\tvar newInput = document.createElement('input');  \n";
            strJs += "\t\tnewInput.type='hidden';  \n";
            strJs += "\t\tnewInput.name=elementName; \n";
            strJs += "\t\tnewInput.value=elementValue; \n";
            strJs += "\t\tautoAddDiv.appendChild(newInput);\n";
            strJs += "\t\t//document.forms[0].submit();\t\t\t\n";
            strJs += "\t} \n";
            strJs += "\tfunction go(){\n";
            strJs += "\t\tvar go_input=document.getElementById('goInput').value;\n" ;
            // Rejects non-numbers and values outside 1 to total; it then clears the box and does
            // not submit. With total 5, entering 7 shows the alert.
            strJs += "\t\tif(isNaN(go_input) || go_input < 1 || go_input > " + total + "){    \n";
            strJs += " \t\t\talert('请输入1--' + " + total + " + '的整数');  \n";
            strJs += " \t\t\tdocument.getElementById('goInput').value = '';\n";
            strJs += " \t\t\treturn false;\n";
            strJs += "\t\t}else{\n";
            // A valid page is sent with both sort fields emptied.
            strJs += "\t\t\taddElement('" + listname + ".paginator.currentPage',go_input);\n";
            strJs += "\t\t\taddElement('" + listname + ".paginator.sorttye','');\n";
            strJs += "\t\t\taddElement('" + listname + ".paginator.sortname','');\n";
            strJs += "\t\t\tdocument.forms[0].submit();\n";
            strJs += "\t\t} \n";
            strJs += "\t}\n";
            
            // Sets the given field and passes the sort values through; all links in this table
            // pass empty strings.
            strJs += "\tfunction go2(elementName,elementValue,sorttye,sortname){\n";
            strJs += "\t\taddElement(elementName,elementValue)\n";
            strJs += "\t\tvar go_input=document.getElementById('goInput').value;\n" ; 
            strJs += "\t\taddElement('" + listname + ".paginator.sorttye',sorttye);\n";
            strJs += "\t\taddElement('" + listname + ".paginator.sortname',sortname);\n";
            strJs += "\t\tdocument.forms[0].submit();\n";
            strJs += "\t}\n";
             
            // Its first two arguments are ignored: it always returns to page 1 with the given sort
            // type and name.
            strJs += "\tfunction gosort(elementName,elementValue,sorttye,sortname){\n";
            strJs += "\t\taddElement('" + listname + ".paginator.currentPage','1');\n";
            strJs += "\t\taddElement('" + listname + ".paginator.sorttye',sorttye);\n";
            strJs += "\t\taddElement('" + listname + ".paginator.sortname',sortname);\n";
            strJs += "\t\tdocument.forms[0].submit();\n";
            strJs += "\t}\n";

            // The div comes after the script, but the functions look it up only when clicked, by
            // which time it exists.
            strJs += "</script>\n<div id='autoAdd'></div>";

            writer.write(strJs);
            writer.write(strReturn);
            return result;
        } catch (RuntimeException e) {
            throw new RuntimeException(e);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    public String getPageno() {
        return pageno;
    }

    public void setPageno(String pageno) {
        this.pageno = pageno;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrltype() {
        return urltype;
    }

    public void setUrltype(String urltype) {
        this.urltype = urltype;
    }

    public String getListname() {
        return listname;
    }

    public void setListname(String listname) {
        this.listname = listname;
    }
}
