<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Departments of the user</title></head><body>
<h1>Departments of <s:property value="userName"/></h1>
<table border="1">
  <tr><th>Id</th><th>Department</th><th>Description</th></tr>
  <s:iterator value="deptList">
    <tr><td><s:property value="tid"/></td><td><s:property value="deptName"/></td><td><s:property value="deptDesc"/></td></tr>
  </s:iterator>
</table>
<p><a href="user_toList.do">Users</a></p>
</body></html>
