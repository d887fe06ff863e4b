package com.daldetec.rdp4j.query.action;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;

/**
 * 模块的基类：参数取自当前请求，字段值作为请求属性输出
 */
public class AbstractAuthModule {

    private List formCommands;

    protected String getParameter(String string) {
        return getRequest().getParameter(string);
    }

    protected String[] getParameterValues(String string) {
        return getRequest().getParameterValues(string);
    }

    protected int getIntParameter(String string, int parameter) {
        String value = getParameter(string);
        if (StringUtils.isBlank(value)) {
            return parameter;
        }
        return Integer.parseInt(value.trim());
    }

    /**
     * 请求参数绑定到class1的新实例上；class1为null时返回参数名到参数值的Map
     */
    protected Object getObjectParameter(String string, Class class1) {
        Map params = getRequest().getParameterMap();
        if (class1 == null) {
            Map values = new HashMap();
            for (Object key : params.keySet()) {
                String[] value = (String[]) params.get(key);
                values.put(key, value.length == 1 ? value[0] : value);
            }
            return values;
        }
        try {
            Object obj = class1.newInstance();
            BeanUtils.populate(obj, params);
            return obj;
        } catch (Exception e) {
            throw new IllegalArgumentException("Can't bind the request parameters to " + class1.getName(), e);
        }
    }

    protected void refreshStore(Object object, String string) {
        if (object != null) {
            getRequest().setAttribute(string, object);
        }
    }

    protected void setFieldValue(String string, Object value) {
        getRequest().setAttribute(string, value);
    }

    protected void setRequestAttribute(String string, Object value) {
        getRequest().setAttribute(string, value);
    }

    public String defaultAction() {
        return "";
    }

    protected void setFormCommands(List list) {
        this.formCommands = list;
    }
    public String getCommands() {
        return formCommands == null ? null : StringUtils.join(formCommands, ",");
    }

    protected Object getContext() {
        return ServletActionContext.getServletContext();
    }

    private HttpServletRequest getRequest() {
        return ServletActionContext.getRequest();
    }

}
