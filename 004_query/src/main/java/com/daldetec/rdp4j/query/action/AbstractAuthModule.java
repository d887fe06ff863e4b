/*
 * Base class for modules that read input from, and write output to, the current Struts request.
 * Every accessor goes through ServletActionContext, so these methods only work on the thread
 * handling that request, and no request is stored in the object. Outputs are request attributes.
 * The form command list is the only instance state, and it is read back as a comma-joined string.
 */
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

    protected String getParameter(String name) {
        return getRequest().getParameter(name);
    }

    protected String[] getParameterValues(String name) {
        return getRequest().getParameterValues(name);
    }

    /**
     * A blank or missing value gives defaultValue; otherwise the trimmed text is parsed, so " 7 "
     * gives 7 and "7a" throws NumberFormatException.
     */
    protected int getIntParameter(String name, int defaultValue) {
        String value = getParameter(name);
        if (StringUtils.isBlank(value)) {
            return defaultValue;
        }
        return Integer.parseInt(value.trim());
    }

    /**
     * 请求参数绑定到beanClass的新实例上；beanClass为null时返回参数名到参数值的Map
     */
    protected Object getObjectParameter(String name, Class beanClass) {
        Map params = getRequest().getParameterMap();
        if (beanClass == null) {
            Map values = new HashMap();
            // Single-valued parameters are unwrapped to a String and multi-valued ones stay
            // String[], e.g. a=1&b=x&b=y yields a mapped to "1" and b mapped to ["x","y"].
            for (Object key : params.keySet()) {
                String[] value = (String[]) params.get(key);
                values.put(key, value.length == 1 ? value[0] : value);
            }
            return values;
        }
        try {
            // The bean class needs an accessible no-argument constructor; populate then copies
            // parameters onto matching properties, and any failure is rethrown as
            // IllegalArgumentException naming the class.
            Object obj = beanClass.newInstance();
            BeanUtils.populate(obj, params);
            return obj;
        } catch (Exception e) {
            throw new IllegalArgumentException("Can't bind the request parameters to " + beanClass.getName(), e);
        }
    }

    protected void refreshStore(Object object, String name) {
        // A null object is skipped, leaving any existing attribute under that name in place.
        if (object != null) {
            getRequest().setAttribute(name, object);
        }
    }

    /**
     * Unlike refreshStore, a null value is passed through, which the servlet API treats as
     * removing the attribute.
     */
    protected void setFieldValue(String name, Object value) {
        getRequest().setAttribute(name, value);
    }

    protected void setRequestAttribute(String name, Object value) {
        getRequest().setAttribute(name, value);
    }

    public String defaultAction() {
        return "";
    }

    protected void setFormCommands(List list) {
        this.formCommands = list;
    }
    public String getCommands() {
        // Null until setFormCommands is called; a list holding save and del gives "save,del".
        return formCommands == null ? null : StringUtils.join(formCommands, ",");
    }

    protected Object getContext() {
        return ServletActionContext.getServletContext();
    }

    private HttpServletRequest getRequest() {
        return ServletActionContext.getRequest();
    }

}
