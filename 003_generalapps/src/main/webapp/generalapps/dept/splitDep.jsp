<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Split department</title></head><body>
<h1>Split department <s:property value="dep.deptName"/></h1>
<form action="dept_splitAdd.do" method="post">
<s:hidden name="depId"/>
<s:hidden name="dep.parId" value="%{parentId}"/>
<table>
  <tr><th>Name</th><th>Description</th></tr>
  <tr><td><input type="text" name="dep.deptName"/></td><td><input type="text" name="dep.deptDesc"/></td></tr>
  <tr><td><input type="text" name="dep.deptName"/></td><td><input type="text" name="dep.deptDesc"/></td></tr>
</table>
<input type="submit" value="Split"/>
</form>
</body></html>
