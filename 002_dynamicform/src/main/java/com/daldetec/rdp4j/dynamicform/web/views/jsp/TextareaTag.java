/*
 * JSP textarea tag that applies form-state settings to the TextArea component by its id after the
 * standard parameter population.
 */
package com.daldetec.rdp4j.dynamicform.web.views.jsp;

import com.daldetec.rdp4j.dynamicform.util.FormStateHelper;

import org.apache.struts2.components.TextArea;

public class TextareaTag extends org.apache.struts2.views.jsp.ui.TextareaTag{
    
    private static final long serialVersionUID = -604330316513983613L;

    protected void populateParams() {
        super.populateParams();
        
        TextArea textArea = (TextArea) component;
        
        try{
            // Any exception is printed to stderr rather than thrown, which leaves the component as
            // the superclass populated it.
            FormStateHelper.setComponentValue(textArea, textArea.getId());

        }catch (Exception e) {
            
            System.err.println("页面权限控制文件未正常加载。" + e.getMessage());
        }
    }
}
