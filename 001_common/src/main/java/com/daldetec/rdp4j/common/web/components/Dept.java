/*
 * Renders, as a Struts tag component, the name of the department whose tid equals deptId. The name
 * is looked up through the Spring bean "publicDao" and written when the tag starts.
 */
package com.daldetec.rdp4j.common.web.components;

import com.opensymphony.xwork2.util.ValueStack;
import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.PTDeptBO;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 页面显示部门的组件
 */
public class Dept extends Component {

    private HttpServletRequest request;
    private HttpServletResponse response;
    private String deptId;

    public Dept(ValueStack stack, HttpServletRequest request, HttpServletResponse response) {
        super(stack);
        this.request = request;
        this.response = response;
    }

    //start和end这两个方法就是用来控制生成标签前后的标签代码，
    @Override
    public boolean start(Writer writer) {
        boolean result = super.start(writer);
        //取得Spring中注入的bean
        PublicDao publicDao = (PublicDao) WebApplicationContextUtils.getRequiredWebApplicationContext(request.getSession().getServletContext()).getBean("publicDao");
        try {
            List para = new ArrayList();
            // deptId must parse as a long. A null or non-numeric value throws, and the exception
            // is rethrown wrapped below.
            para.add(new Long(deptId));
            List found = publicDao.find("from PTDeptBO o where o.tid=?", para);
            // Only the first match is used. When there is no match, "未知部门" is written.
            PTDeptBO dept = found.isEmpty() ? null : (PTDeptBO) found.get(0);
            if (dept == null) {
                writer.write("未知部门");
            } else {
                writer.write(dept.getDeptName());
            }

            return result;
        } catch (RuntimeException e) {
            throw new RuntimeException(e);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }
}
