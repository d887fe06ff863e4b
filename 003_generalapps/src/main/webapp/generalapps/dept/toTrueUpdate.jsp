<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Edit department</title></head><body>
<h1>Edit department <s:property value="dep.deptName"/></h1>
<form action="dept_update.do" method="post">
<s:hidden name="dep.tid"/>
<table>
  <tr><td>Parent id</td><td><s:textfield name="dep.parId"/> (<s:property value="depName"/>)</td></tr>
  <tr><td>Type</td><td><s:textfield name="dep.deptTypeCd"/></td></tr>
<%@ include file="deptFields.jspf" %>
</table>
<input type="submit" value="Save"/>
</form>
<p><a href="dept_toList.do">Departments</a></p>
</body></html>
