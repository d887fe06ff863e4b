<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Definition from the table</title></head>
<body>
<h1>Table <s:property value="#request.tablename"/> (key <s:property value="#request.key"/>)</h1>
<form action="form_xmlsubmit.do" method="post">
  <input type="hidden" name="actionBeanID" value="<s:property value="#request.actionBeanID"/>"/>
  <table border="1">
    <tr><th>ColumnID</th><th>ColumnName</th><th>FieldType</th><th>Description</th><th>InputType</th><th>Vtype</th></tr>
    <s:iterator value="#request.tableobj.columns">
      <tr><td><s:property value="columnid"/></td><td><s:property value="columnname"/></td><td><s:property value="fieldtype"/></td>
        <td><s:property value="description"/></td><td><s:property value="inputype"/></td><td><s:property value="vtype"/></td></tr>
    </s:iterator>
  </table>
  <input type="submit" value="Submit"/>
</form>
</body>
</html>
