<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Users</title></head><body>
<h1>Users</h1>
<form action="user_getQueryUser.do" method="post">Name <s:textfield name="userName"/> <input type="submit" value="Search"/></form>
<p><a href="user_toAdd.do">Add user</a> | <a href="user_toListUsers.do">All users</a> | <a href="userRole_userList.do">User roles</a> | <a href="dept_toList.do">Departments</a></p>
<s:set var="p" value="userListP.paginator"/>
<s:url var="q" action="user_getQueryUser"><s:param name="userName" value="userName"/></s:url>
<form action="user_delete.do" method="post">
<table border="1">
  <tr><th></th>
    <s:iterator value="#{'loginId':'Login id','username':'Name','rsvdNum1':'Order'}">
      <th><s:property value="value"/> <a href="<s:property value="#q"/>&amp;userListP.paginator.sortname=<s:property value="key"/>&amp;userListP.paginator.sorttye=asc">asc</a>
        <a href="<s:property value="#q"/>&amp;userListP.paginator.sortname=<s:property value="key"/>&amp;userListP.paginator.sorttye=desc">desc</a></th>
    </s:iterator><th>Email</th><th></th></tr>
  <s:iterator value="userListP.results">
    <tr><td><input type="checkbox" name="tids" value="<s:property value="tid"/>"/></td>
      <td><s:property value="loginId"/></td><td><s:property value="username"/></td><td><s:property value="rsvdNum1"/></td><td><s:property value="email"/></td>
      <td><a href="user_toUpdate.do?us.tid=<s:property value="tid"/>">View</a> <a href="user_toTrueUpdate.do?us.tid=<s:property value="tid"/>">Edit</a>
        <a href="user_listDept.do?us.tid=<s:property value="tid"/>">Departments</a> <a href="user_deleteOne.do?us.tid=<s:property value="tid"/>">Delete</a></td></tr>
  </s:iterator>
</table>
<input type="submit" value="Delete selected"/>
</form>
<p>Page <s:property value="#p.currentPage"/> of <s:property value="#p.pageCount"/>, <s:property value="#p.count"/> users
<s:if test="#p.hasPreviousPage"><a href="<s:property value="#q"/>&amp;userListP.paginator.currentPage=<s:property value="#p.currentPage - 1"/>&amp;userListP.paginator.sortname=<s:property value="#p.sortname"/>&amp;userListP.paginator.sorttye=<s:property value="#p.sorttye"/>">Previous</a></s:if>
<s:if test="#p.hasNextPage"><a href="<s:property value="#q"/>&amp;userListP.paginator.currentPage=<s:property value="#p.currentPage + 1"/>&amp;userListP.paginator.sortname=<s:property value="#p.sortname"/>&amp;userListP.paginator.sorttye=<s:property value="#p.sorttye"/>">Next</a></s:if></p>
</body></html>
