/*
 * JSP submit-button tag that applies form-state settings to the Submit component by id after
 * normal population.
 */
package com.daldetec.rdp4j.dynamicform.web.views.jsp;

import com.daldetec.rdp4j.dynamicform.util.FormStateHelper;

import org.apache.struts2.components.Submit;

public class SubmitTag extends org.apache.struts2.views.jsp.ui.SubmitTag{
    
    private static final long serialVersionUID = -594846536195406741L;
    
    protected void populateParams() {
        super.populateParams();
        
        Submit submit = (Submit) component;
        
        try{
            // getId is read after super.populateParams, which is where the component receives its
            // id. A failure here only prints a message.
            FormStateHelper.setComponentValue(submit, submit.getId());

        }catch (Exception e) {
            
            System.err.println("页面权限控制文件未正常加载。" + e.getMessage());
        }
    }
}
