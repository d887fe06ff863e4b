<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Child departments</title></head><body>
<h1>Child departments of <s:property value="dep.tid"/></h1>
<table border="1">
  <tr><th>Id</th><th>Name</th><th>Description</th><th>Order</th></tr>
  <s:iterator value="listDeps">
    <tr><td><s:property value="tid"/></td><td><a href="dept_getSelf.do?dep.tid=<s:property value="tid"/>"><s:property value="deptName"/></a></td>
      <td><s:property value="deptDesc"/></td><td><s:property value="sortOrder"/></td></tr>
  </s:iterator>
</table>
<p><a href="dept_combinationDep.do?dep.tid=<s:property value="dep.tid"/>">Merge child departments</a> | <a href="dept_toList.do">Departments</a></p>
</body></html>
