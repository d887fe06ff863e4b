/*
 * JSP tag that turns its file attribute, a web-application path, into a filesystem path and hands
 * it to a ControlFile component, whose start then loads that configuration.
 */
package com.daldetec.rdp4j.dynamicform.web.views.jsp;

import com.opensymphony.xwork2.util.ValueStack;
import com.daldetec.rdp4j.dynamicform.web.components.ControlFile;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ComponentTagSupport;

public class ControlFileTag extends ComponentTagSupport{
    
    private static final long serialVersionUID = 8200503151823082607L;
    
    private String file;
    
    public Component getBean(ValueStack stack, HttpServletRequest request,
            HttpServletResponse response) {
        
        return new ControlFile(stack);
    }
    
    public void setFile(String file) {
        this.file = file;
    }
    
    protected void populateParams() {
        super.populateParams();
        ControlFile controlFile = (ControlFile)component;
        // getRealPath returns null when the container cannot map the path to the filesystem, and
        // that null would be passed on to ControlFile.
        String realPath = pageContext.getServletContext().getRealPath(this.file);
        // 设入控制权限文件路径
        controlFile.setFile(realPath);
    }
}
