package com.daldetec.rdp4j.query.action;

import java.util.List;
import java.util.Map;

public class AbstractAuthModule {

    protected String getParameter(String string) {
        return null;
    }

    protected int getIntParameter(String string, int parameter) {
        return parameter;
    }

    protected Object getObjectParameter(String string, Class class1) {
        return class1;
    }

    protected void refreshStore(Object object, String string) {

    }

    protected void setFieldValue(String string, Map map) {

    }

    public String defaultAction() {
        return "";
    }

    protected void setFormCommands(List list) {

    }
    public String getCommands() {
        return null;
    }

    protected Object getContext() {
        return null;
    }

}
