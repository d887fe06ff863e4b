<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Departments</title></head><body>
<h1>Departments</h1>
<form action="dept_getQueryDep.do" method="post">Name <s:textfield name="depName"/> <input type="submit" value="Search"/></form>
<p><a href="dept_toAdd.do">Add department</a> | <a href="dept_getDeptPage.do">Department tree</a> | <a href="depUser_toAdd.do">Add users to a department</a> | <a href="user_toList.do">Users</a></p>
<s:set var="p" value="deptListP.paginator"/>
<s:url var="q" action="dept_getQueryDep"><s:param name="depName" value="depName"/></s:url>
<form action="dept_delete.do" method="post">
<table border="1">
  <tr><th></th><th>Id</th><th>Code</th><th>Name</th><th>Parent</th><th>Order</th><th></th></tr>
  <s:iterator value="deptListP.results">
    <tr><td><input type="checkbox" name="tids" value="<s:property value="tid"/>"/></td><td><s:property value="tid"/></td><td><s:property value="deptCode"/></td>
      <td><s:property value="deptName"/></td><td><s:property value="parId"/></td><td><s:property value="sortOrder"/></td>
      <td><a href="dept_getSelf.do?dep.tid=<s:property value="tid"/>">Detail</a> <s:if test="parId > 0"><a href="dept_toTrueUpdate.do?dep.tid=<s:property value="tid"/>">Edit</a></s:if>
        <a href="dept_toAddChild.do?dep.parId=<s:property value="tid"/>">Add child</a> <a href="depUser_toUsersInDep.do?dep.tid=<s:property value="tid"/>">Users</a>
        <a href="dept_deleteOne.do?dep.tid=<s:property value="tid"/>">Delete</a></td></tr>
  </s:iterator>
</table>
<input type="submit" value="Delete selected"/>
</form>
<p>Page <s:property value="#p.currentPage"/> of <s:property value="#p.pageCount"/>, <s:property value="#p.count"/> departments
<s:if test="#p.hasPreviousPage"><a href="<s:property value="#q"/>&amp;deptListP.paginator.currentPage=<s:property value="#p.currentPage - 1"/>">Previous</a></s:if>
<s:if test="#p.hasNextPage"><a href="<s:property value="#q"/>&amp;deptListP.paginator.currentPage=<s:property value="#p.currentPage + 1"/>">Next</a></s:if></p>
</body></html>
