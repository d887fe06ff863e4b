<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Department</title></head><body>
<h1>Department <s:property value="dep.deptName"/></h1>
<table border="1">
  <tr><td>Id</td><td><s:property value="dep.tid"/></td></tr>
  <tr><td>Code</td><td><s:property value="dep.deptCode"/></td></tr>
  <tr><td>Description</td><td><s:property value="dep.deptDesc"/></td></tr>
  <tr><td>Parent</td><td><s:property value="dep.parId"/></td></tr>
  <tr><td>Order</td><td><s:property value="dep.sortOrder"/></td></tr>
</table>
<p><s:if test="stat == '合并'"><a href="dept_combinationDep.do?dep.tid=<s:property value="depId"/>">合并 (merge)</a></s:if>
  <s:else><a href="dept_splitDep.do?dep.tid=<s:property value="depId"/>">拆分 (split)</a></s:else>
  | <a href="dept_toGetAllChildrens.do?dep.tid=<s:property value="depId"/>">Children</a>
  <s:if test="dep.parId > 0">| <a href="dept_toTrueUpdate.do?dep.tid=<s:property value="depId"/>">Edit</a></s:if>
  | <a href="dept_toAddChild.do?dep.parId=<s:property value="depId"/>">Add child</a>
  | <a href="depUser_toUsersInDep.do?dep.tid=<s:property value="depId"/>">Users</a></p>
</body></html>
