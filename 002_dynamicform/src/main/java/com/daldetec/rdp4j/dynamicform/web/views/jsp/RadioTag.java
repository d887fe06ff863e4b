/*
 * JSP radio tag that, once Struts has populated the Radio component, applies the form-state
 * settings for its id. Failures are printed to stderr and otherwise ignored.
 */
package com.daldetec.rdp4j.dynamicform.web.views.jsp;

import com.daldetec.rdp4j.dynamicform.util.FormStateHelper;

import org.apache.struts2.components.Radio;

public class RadioTag extends org.apache.struts2.views.jsp.ui.RadioTag{
    
    protected void populateParams() {
        super.populateParams();
        
        Radio radio = (Radio) component;
        
        try{
            FormStateHelper.setComponentValue(radio, radio.getId());

        }catch (Exception e) {
            
            System.err.println("页面权限控制文件未正常加载。" + e.getMessage());
        }
    }
}
