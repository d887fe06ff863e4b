/*
 * A JSP tag that creates a User component from the value stack and sets its user id from the
 * userId attribute, evaluating that attribute on the stack when it is written as %{...} or starts
 * with #.
 */
package com.daldetec.rdp4j.common.web.views.jsp;

import com.opensymphony.xwork2.util.ValueStack;
import com.daldetec.rdp4j.common.web.components.User;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ComponentTagSupport;

public class UserTag extends ComponentTagSupport {

    private static final long serialVersionUID = 4684995954427144211L;

    private String            userId;

    @Override
    public Component getBean(ValueStack stack, HttpServletRequest req, HttpServletResponse res) {

        return new User(stack);
    }

    public void setUserId(String userId) {

        this.userId = userId;
    }

    @Override
    protected void populateParams() {

        super.populateParams();

        // component holds the bean made by getBean after super.populateParams, so the cast to User
        // matches it; a plain string like 42 is passed through unchanged.
        User user = (User) component;
        String oid = userId;
        if (userId.startsWith("%{") && userId.endsWith("}")) {
            oid = getStack().findString(userId.substring(2, userId.length() - 1));
        } else if (userId.startsWith("#")) {
            oid = getStack().findString(userId);
        }

        user.setUserId(oid);
    }

}
