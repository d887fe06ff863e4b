<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Merge departments</title></head><body>
<h1>Merge departments <s:property value="tids"/> into a new department</h1>
<form action="dept_combination.do" method="post">
<s:hidden name="tids" value="%{tids}"/>
<s:hidden name="dep.parId"/>
<table>
<%@ include file="deptFields.jspf" %>
</table>
<input type="submit" value="Merge"/>
</form>
</body></html>
