/*
 * Struts action for a generic table form; each public method returns the result name that picks
 * the next page. insert, update and delete get a statement from FormService.makeSQL and run it
 * through PublicDao.updateBySql. makeSQL is given the operation name, the actionBeanID parameter
 * and the request. A failed statement is logged at debug level, added as an action error and turns
 * the result into ERROR. xml and xmldb describe a table as a TableObj obtained from XmlService and
 * publish it as the tableobj request attribute. The container must inject the request through
 * setServletRequest before any of these run.
 */
package com.daldetec.rdp4j.query.action;

import com.opensymphony.xwork2.ActionSupport;
import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionResBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTRoleBO;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.query.model.Column;
import com.daldetec.rdp4j.query.model.TableObj;
import com.daldetec.rdp4j.query.service.FormService;
import com.daldetec.rdp4j.query.service.XmlService;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.util.ServletContextAware;
import org.springframework.beans.factory.annotation.Autowired;

public class FormAction extends ActionSupport implements ServletRequestAware,
        ServletContextAware {
    private static final Log logger = LogFactory.getLog(FormAction.class);

    /**
     * insert, update and delete each create their own FormService, so this field is only reachable
     * through its getter and setter.
     */
    FormService formservice;

    /**
     * Filled by Spring autowiring or setPublicDao; insert, update and delete use it to execute the
     * generated SQL.
     */
    @Autowired
    PublicDao publicDao;
    /**
     * Reset from the actionBeanID request parameter by edit, insert, update, delete and xmldb, and
     * exposed through getActionBeanID.
     */
    String actionBeanID;

    private HttpServletRequest request;
    /**
     * setServletContext fills context, not this field; application changes only through
     * setApplication.
     */
    private ServletContext application;

    private ServletContext context;
    /**
     * A second logger keyed by the runtime class, separate from the static logger that the methods
     * write to.
     */
    Log log = LogFactory.getLog(this.getClass());

    /**
     * The role and function lists start empty and are only read or replaced through their
     * accessors in this class.
     */
    PageableList roleList = new PageableList();
    List<PTFunctionResBO> functionList = new ArrayList<PTFunctionResBO>();
    List<PTRoleBO> roleList2 = new ArrayList<PTRoleBO>();


    // 处理符请求
    @Override
    public String execute() {

        return "success";
    }

    // 添加
    public String add() {
        return "add";
    }

    public String edit() {
        // Copies actionBeanID onto the request so the edit page can read it as an attribute.
        actionBeanID = request.getParameter("actionBeanID");
        request.setAttribute("actionBeanID", actionBeanID);

        return "edit";
    }

    public String del() {
        return "del";
    }

    public String insert() {
        FormService formservice = new FormService();
        actionBeanID = request.getParameter("actionBeanID");
        request.setAttribute("actionBeanID", actionBeanID);
        // The statement is built before the try block, so an exception from makeSQL propagates
        // instead of becoming ERROR.
        String strSQL = formservice.makeSQL("insert", actionBeanID, request);
        try {
            actionBeanID = request.getParameter("actionBeanID");
            publicDao.updateBySql(strSQL);

        } catch (Exception e) {
            logger.debug("数据处理有异常", e);
            addActionError("数据处理有异常：" + e.getMessage());
            return ERROR;
        }

        // A successful insert goes to the edit result.
        return "edit";
    }

    public String update() {
        FormService formservice = new FormService();
        // tablename is fixed to p_agent. keyvalue is the value of the parameter named by key, e.g.
        // key=pk_id&pk_id=42 gives keyvalue 42.
        request.setAttribute("tablename", "p_agent");
        request.setAttribute("key", request.getParameter("key"));
        request.setAttribute("keyvalue", request.getParameter(request.getParameter("key")));
        try {
            actionBeanID = request.getParameter("actionBeanID");
            // Unlike insert and delete, makeSQL runs inside the try here, so its exceptions also
            // lead to ERROR.
            publicDao.updateBySql(formservice.makeSQL("update", actionBeanID, request));

        } catch (Exception e) {
            logger.debug("数据处理有异常", e);
            addActionError("数据处理有异常：" + e.getMessage());
            return ERROR;
        }

        return "update";
    }

    public String delete() {
        FormService formservice = new FormService();
        actionBeanID = request.getParameter("actionBeanID");
        request.setAttribute("actionBeanID", actionBeanID);
        // As in insert, the SQL is built outside the try; the full statement is logged at debug
        // level before it runs.
        String strSQL = formservice.makeSQL("delete", actionBeanID, request);
        String strKey = request.getParameter("key");
        logger.debug("正在执行SQL语句：" + strSQL + "::::");
        try {
            actionBeanID = request.getParameter("actionBeanID");
            publicDao.updateBySql(strSQL);

        } catch (Exception e) {
            logger.debug("数据插入有异常", e);
            addActionError("数据处理有异常：" + e.getMessage());
            return ERROR;
        }

        // A successful delete returns the add result.
        return "add";
    }

    public String close() {

        return "close";
    }

    public String xml() {
        TableObj table1 = new TableObj();

        XmlService xs = new XmlService();
        String strFilePath = "";
        strFilePath = request.getParameter("path");
        String strActionBeanID = request.getParameter("actionBeanID");
        List result = new ArrayList();
        List<String> listColumnID = new ArrayList<String>();
        List<String> listDescription = new ArrayList<String>();
        List<String> listColumnname = new ArrayList<String>();
        List<String> listInputType = new ArrayList<String>();
        List<String> listConditionField = new ArrayList<String>();
        List<String> listFieldType = new ArrayList<String>();
        List<String> listDefaultValue = new ArrayList<String>();
        List<String> listVdisp = new ArrayList<String>();
        List<String> listVmode = new ArrayList<String>();
        List<String> listVtype = new ArrayList<String>();
        List<String> listVmemo = new ArrayList<String>();

        // Each call returns one attribute's values for the columns of the actionBeanID entry; the
        // eleven lists are then read side by side by position.
        listColumnID = xs.getColumnNodeListByID(strActionBeanID, "ColumnID");
        listDescription = xs.getColumnNodeListByID(strActionBeanID, "Description");
        listColumnname = xs.getColumnNodeListByID(strActionBeanID, "columnname");
        listInputType = xs.getColumnNodeListByID(strActionBeanID, "InputType");
        listConditionField = xs.getColumnNodeListByID(strActionBeanID, "ConditionField");
        listFieldType = xs.getColumnNodeListByID(strActionBeanID, "FieldType");
        listDefaultValue = xs.getColumnNodeListByID(strActionBeanID, "DefaultValue");
        listVdisp = xs.getColumnNodeListByID(strActionBeanID, "Vdisp");
        listVmode = xs.getColumnNodeListByID(strActionBeanID, "Vmode");
        listVtype = xs.getColumnNodeListByID(strActionBeanID, "Vtype");
        listVmemo = xs.getColumnNodeListByID(strActionBeanID, "Vmemo");

        List<Column> columns = new ArrayList<Column>();

        // Index i must be valid in all eleven lists; any list shorter than listColumnID throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < listColumnID.size(); i++) {
            Column column = new Column();
            String columnid = listColumnID.get(i);
            String columnname = listColumnname.get(i);
            String description = listDescription.get(i);
            String inputype = listInputType.get(i);
            String conditionfield = listConditionField.get(i);
            String fieldtype = listFieldType.get(i);
            String defaultvalue = listDefaultValue.get(i);
            String vdisp = listVdisp.get(i);
            String vmode = listVmode.get(i);
            String vtype = listVtype.get(i);
            String vmemo = listVmemo.get(i);
            column.setColumnid(columnid);
            column.setColumnname(columnname);
            column.setColumnname(columnname);
            column.setConditionfield(conditionfield);
            column.setDefaultvalue(defaultvalue);
            column.setDescription(description);
            column.setFieldtype(fieldtype);
            column.setInputype(inputype);
            column.setVdisp(vdisp);
            column.setVmemo(vmemo);
            column.setVtype(vtype);
            column.setVmode(vmode);

            columns.add(column);

        }
        // Key and table name come from the same actionBeanID entry as the columns.
        String strKey = xs.getTableKeyByID(strActionBeanID);
        String strTableName = xs.getTableNameByID(strActionBeanID);

        table1.setColumns(columns);
        table1.setStrKey(strKey);// 设置主键
        table1.setStrTableName(strTableName);// 设置表名
        request.setAttribute("tableobj", table1);
        request.setAttribute("actionBeanID", strActionBeanID);

        int iSize = listColumnID.size();
        // iSize is the column count, equal to the size of listColumnID, published for the page.
        request.setAttribute("iSize", iSize);

        return "xml";
    }

    public String xmldb() {

        String strTableName = "";
        String strKey = "";

        strTableName = request.getParameter("tablename");
        strKey = request.getParameter("key");

        // Only a missing parameter falls back to tb_asset and pk_id; an empty string is passed
        // through unchanged.
        if (strTableName == null)
            strTableName = "tb_asset";
        if (strKey == null)
            strKey = "pk_id";

        TableObj table1 = new TableObj();
        XmlService xs = new XmlService();
        // The TableObj from XmlService replaces the empty one created above; its column list is
        // read, but only the whole object is published.
        table1 = xs.getTableObjByDB(strTableName, strKey);
        List<Column> columns = new ArrayList<Column>();
        columns = table1.getColumns();// 获取字段列表
        actionBeanID = request.getParameter("actionBeanID");
        request.setAttribute("actionBeanID", actionBeanID);
        request.setAttribute("tableobj", table1);
        request.setAttribute("tablename", strTableName);
        request.setAttribute("key", strKey);
        request.setAttribute("tablename", strTableName);

        return "xmldb";
    }

    public String xmlsubmit() {
        return "xmlsubmit";
    }

    /**
     * Struts calls this before the action method, which is what gives the request field a value in
     * the methods above.
     */
    public void setServletRequest(HttpServletRequest request) {
        this.request = request;

    }

    public void setServletContext(ServletContext context) {
        this.context = context;
    }

    /**
     * Only logs and adds no errors itself.
     */
    public void validate() {
        logger.debug("=======================输入校验=======================");

    }

    public FormService getFormservice() {
        return formservice;
    }

    public void setFormservice(FormService formservice) {
        this.formservice = formservice;
    }

    public PublicDao getPublicDao() {
        return publicDao;
    }

    public void setPublicDao(PublicDao publicDao) {
        this.publicDao = publicDao;
    }

    public String getActionBeanID() {
        return actionBeanID;
    }

    public void setActionBeanID(String actionBeanID) {
        this.actionBeanID = actionBeanID;
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }

    public ServletContext getApplication() {
        return application;
    }

    public void setApplication(ServletContext application) {
        this.application = application;
    }

    public ServletContext getContext() {
        return context;
    }

    public void setContext(ServletContext context) {
        this.context = context;
    }

    public Log getLog() {
        return log;
    }

    public void setLog(Log log) {
        this.log = log;
    }


    public PageableList getRoleList() {
        return roleList;
    }

    public void setRoleList(PageableList roleList) {
        this.roleList = roleList;
    }

    public List<PTFunctionResBO> getFunctionList() {
        return functionList;
    }

    public void setFunctionList(List<PTFunctionResBO> functionList) {
        this.functionList = functionList;
    }

    public List<PTRoleBO> getRoleList2() {
        return roleList2;
    }

    public void setRoleList2(List<PTRoleBO> roleList2) {
        this.roleList2 = roleList2;
    }

    public static Log getLogger() {
        return logger;
    }

}
