<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Add department</title></head><body>
<h1>Add department</h1>
<form action="dept_add.do" method="post">
<table>
  <tr><td>Parent id</td><td><s:textfield name="dep.parId" id="parId"/> <s:textfield name="parentName" id="parentName" readonly="true"/>
    <a href="dept_toTree.do?source=dept&amp;idName=parentName&amp;idValue=parId" onclick="window.open(this.href); return false;">Pick</a></td></tr>
<%@ include file="deptFields.jspf" %>
</table>
<input type="submit" value="Add"/>
</form>
<p><a href="dept_toList.do">Departments</a></p>
</body></html>
