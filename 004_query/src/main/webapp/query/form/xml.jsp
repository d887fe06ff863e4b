<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Definition</title></head>
<body>
<h1>Definition <s:property value="#request.actionBeanID"/>: <s:property value="#request.tableobj.strTableName"/>
  (key <s:property value="#request.tableobj.strKey"/>, <s:property value="#request.iSize"/> columns)</h1>
<table border="1">
  <tr><th>ColumnID</th><th>ColumnName</th><th>Description</th><th>InputType</th><th>FieldType</th><th>Vdisp</th><th>Vtype</th><th>Vmode</th></tr>
  <s:iterator value="#request.tableobj.columns">
    <tr><td><s:property value="columnid"/></td><td><s:property value="columnname"/></td><td><s:property value="description"/></td><td><s:property value="inputype"/></td>
      <td><s:property value="fieldtype"/></td><td><s:property value="vdisp"/></td><td><s:property value="vtype"/></td><td><s:property value="vmode"/></td></tr>
  </s:iterator>
</table>
<p><a href="form_add.do?actionBeanID=<s:property value="#request.actionBeanID"/>">Add</a></p>
</body>
</html>
