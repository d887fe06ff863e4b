/*
 * Generic JSP tag whose component is a CommonComponentBean. After the usual parameter population,
 * it copies the tag id onto the bean and lets FormStateHelper adjust the bean using that id.
 */
package com.daldetec.rdp4j.dynamicform.web.views.jsp;

import com.opensymphony.xwork2.util.ValueStack;
import com.daldetec.rdp4j.dynamicform.util.FormStateHelper;
import com.daldetec.rdp4j.dynamicform.web.components.CommonComponentBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ComponentTagSupport;

/**
 * CommonStruts2Tag 为所有页面元素添加权限控制的统一
 */
public class CommonStruts2Tag extends ComponentTagSupport {
    
    private static final long serialVersionUID = 3682408727165164283L;
    
    public Component getBean(ValueStack stack, HttpServletRequest request,
            HttpServletResponse response) {
        
        return new CommonComponentBean(stack, request);
    }
    
    protected void populateParams() {
        
        super.populateParams();
        
        CommonComponentBean ccb = (CommonComponentBean) component;
        // The id must be on the bean before setComponentValue, which is given the same id. Errors
        // from the state lookup are only printed, so the page still renders.
        ccb.setId(getId());
        try{

            FormStateHelper.setComponentValue(ccb, getId());
        }catch (Exception e) {

            System.err.println("页面权限控制文件未正常加载。" + e.getMessage());
        }
    }
}
