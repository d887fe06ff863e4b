/*
 * JSP text-field tag that lets FormStateHelper adjust the TextField component, looked up by its
 * id, once Struts has copied the tag attributes onto it. Exceptions are printed to stderr, so the
 * page still renders.
 */
package com.daldetec.rdp4j.dynamicform.web.views.jsp;

import com.daldetec.rdp4j.dynamicform.util.FormStateHelper;

import org.apache.struts2.components.TextField;

public class TextFieldTag extends org.apache.struts2.views.jsp.ui.TextFieldTag{

	//专用于TextField的jsp标签
    private static final long serialVersionUID = 4338108282657035892L;
    
    protected void populateParams() {
        super.populateParams();
        
        TextField textField = (TextField) component;
        
        try{

            FormStateHelper.setComponentValue(textField, textField.getId());
        }catch (Exception e) {

            System.err.println("页面权限控制文件未正常加载。" + e.getMessage());
        }
    }
}
