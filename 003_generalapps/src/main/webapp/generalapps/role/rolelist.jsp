<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<h3>Roles</h3>
<form action="${g}/role_query.do" method="post">Name <input name="roleVo.roleName" value="<s:property value="roleVo.roleName"/>"/> <input type="submit" value="Query"/></form>
<p><a href="${g}/role_add.do">Add role</a> | <a href="${g}/role_sublist.do">Groups, users and resources of the roles</a></p>
<s:set var="pg" value="roleList.paginator"/>
<s:set var="dir" value="#pg.sorttye == 'asc' ? 'desc' : 'asc'"/>
<form action="${g}/role_delAll.do" method="post">
<table border="1">
  <tr><th></th><th><a href="${g}/role_list.do?roleList.paginator.sortname=tid&roleList.paginator.sorttye=<s:property value="#dir"/>">Id</a></th>
    <th><a href="${g}/role_list.do?roleList.paginator.sortname=roleName&roleList.paginator.sorttye=<s:property value="#dir"/>">Name</a></th>
    <th><a href="${g}/role_list.do?roleList.paginator.sortname=roleDesc&roleList.paginator.sorttye=<s:property value="#dir"/>">Description</a></th><th></th></tr>
  <s:iterator value="roleList.results" var="r">
  <tr><td><input type="checkbox" name="roleids" value="<s:property value="#r.tid"/>"/></td>
    <td><s:property value="#r.tid"/></td><td><s:property value="#r.roleName"/></td><td><s:property value="#r.roleDesc"/></td>
    <td><a href="${g}/role_edit.do?tid=<s:property value="#r.tid"/>">Edit</a>
      <a href="${g}/role_editFunc.do?tid=<s:property value="#r.tid"/>">Functions</a>
      <a href="${g}/role_listUser.do?tid=<s:property value="#r.tid"/>">Users</a>
      <a href="${g}/role_deleterole.do?tid=<s:property value="#r.tid"/>">Delete</a></td></tr>
  </s:iterator>
</table>
<input type="submit" value="Delete selected"/></form>
<p>Page <s:property value="#pg.currentPage"/> of <s:property value="#pg.pageCount"/> (<s:property value="#pg.count"/> roles)
<s:if test="#pg.hasPreviousPage"><a href="${g}/role_list.do?roleList.paginator.currentPage=<s:property value="#pg.currentPage - 1"/>&roleList.paginator.sortname=<s:property value="#pg.sortname"/>&roleList.paginator.sorttye=<s:property value="#pg.sorttye"/>">Previous</a></s:if>
<s:if test="#pg.hasNextPage"><a href="${g}/role_list.do?roleList.paginator.currentPage=<s:property value="#pg.currentPage + 1"/>&roleList.paginator.sortname=<s:property value="#pg.sortname"/>&roleList.paginator.sorttye=<s:property value="#pg.sorttye"/>">Next</a></s:if></p>
</body></html>
