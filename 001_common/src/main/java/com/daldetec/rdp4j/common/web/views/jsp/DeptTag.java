/*
 * A JSP tag that creates a Dept component and sets its department id from the deptId attribute,
 * resolving that attribute against the Struts value stack when it is written as an expression.
 */
package com.daldetec.rdp4j.common.web.views.jsp;

import com.opensymphony.xwork2.util.ValueStack;
import com.daldetec.rdp4j.common.web.components.Dept;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ComponentTagSupport;

public class DeptTag extends ComponentTagSupport {

    private String deptId;

    @Override
    public Component getBean(ValueStack stack, HttpServletRequest req, HttpServletResponse res) {

        return new Dept(stack, req, res);
    }

    @Override
    protected void populateParams() {
        super.populateParams();

        Dept dept = (Dept) component;
        String did = deptId;
        // A value like %{dept.id} is cut to dept.id and evaluated, one starting with # is
        // evaluated whole, and anything else is passed on as a literal id; deptId must be non-null
        // here.
        if (deptId.startsWith("%{") && deptId.endsWith("}")) {
            did = getStack().findString(deptId.substring(2, deptId.length() - 1));
        } else if (deptId.startsWith("#")) {
            did = getStack().findString(deptId);
        }

        dept.setDeptId(did);
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

}
