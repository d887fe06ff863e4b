/*
 * JSP checkbox tag that, after Struts fills the component's parameters, lets FormStateHelper
 * adjust it by id. A failure is printed to stderr and rendering continues.
 */
package com.daldetec.rdp4j.dynamicform.web.views.jsp;

import com.daldetec.rdp4j.dynamicform.util.FormStateHelper;

import org.apache.struts2.components.Checkbox;

public class CheckboxTag extends org.apache.struts2.views.jsp.ui.CheckboxTag{
    
    protected void populateParams() {
        super.populateParams();
        
        Checkbox cb = (Checkbox) component;
        
        try{
            FormStateHelper.setComponentValue(cb, cb.getId());

        }catch (Exception e) {
            
            System.err.println("页面权限控制文件未正常加载。" + e.getMessage());
        }
    }
}
