/*
 * JSP tag that hands its attributes to a Pages component for rendering. Struts calls getBean to
 * create the component, and populateParams then copies the attributes onto it. pageno and total go
 * through findString, so they can be value-stack expressions; the other attributes are passed as
 * written.
 */
package com.daldetec.rdp4j.common.web.views.jsp;

import com.opensymphony.xwork2.util.ValueStack;
import com.daldetec.rdp4j.common.web.components.Pages;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ComponentTagSupport;

/**
 * 分页标签：pageno、total可写成%{...}表达式，listname为页面上PageableList的属性名
 */
public class PagesTag extends ComponentTagSupport {

    private static final long serialVersionUID = 1L;

    private String pageno;
    private String total;
    private String style;
    private String theme;
    private String url;
    private String urltype;
    private String listname;

    @Override
    public Component getBean(ValueStack stack, HttpServletRequest req, HttpServletResponse res) {
        // A new Pages is built for each use of the tag, bound to the current value stack, request
        // and response.
        return new Pages(stack, req, res);
    }

    @Override
    protected void populateParams() {
        // The superclass runs first so its own parameters are set before the Pages-specific ones;
        // component is the object that getBean returned.
        super.populateParams();

        Pages pages = (Pages) component;
        pages.setPageno(findString(pageno));
        pages.setTotal(findString(total));
        pages.setStyle(style);
        pages.setTheme(theme);
        pages.setUrl(url);
        pages.setUrltype(urltype);
        pages.setListname(listname);
    }

    public void setPageno(String pageno) {
        this.pageno = pageno;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrltype(String urltype) {
        this.urltype = urltype;
    }

    public void setListname(String listname) {
        this.listname = listname;
    }

}
