<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Add child department</title></head><body>
<h1>Add a child department to <s:property value="parentId"/></h1>
<form action="dept_addChild.do" method="post">
<s:hidden name="dep.parId" value="%{parentId}"/>
<table>
<%@ include file="deptFields.jspf" %>
</table>
<input type="submit" value="Add"/>
</form>
<p><a href="dept_toList.do">Departments</a></p>
</body></html>
