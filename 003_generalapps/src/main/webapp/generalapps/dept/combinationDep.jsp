<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Merge departments</title></head><body>
<h1>Merge child departments of <s:property value="depId"/></h1>
<form action="dept_toCombination.do" method="post">
<s:hidden name="dep.parId" value="%{depId}"/>
<table border="1">
  <tr><th></th><th>Id</th><th>Name</th></tr>
  <s:iterator value="listDeps">
    <tr><td><input type="checkbox" name="tids" value="<s:property value="tid"/>"/></td><td><s:property value="tid"/></td><td><s:property value="deptName"/></td></tr>
  </s:iterator>
</table>
<input type="submit" value="Merge the ticked departments"/>
</form>
</body></html>
