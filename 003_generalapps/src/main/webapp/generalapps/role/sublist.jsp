<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<h3>Roles: their function groups, users and resources</h3>
<table border="1">
  <tr><th>Id</th><th>Name</th><th></th></tr>
  <s:iterator value="roleList.results" var="r">
  <tr><td><s:property value="#r.tid"/></td><td><s:property value="#r.roleName"/></td>
    <td><a href="${g}/functionGroup_checkboxtree.do?tid=<s:property value="#r.tid"/>">Function groups</a>
      <a href="${g}/functionGroup_usercheckboxtree.do?tid=<s:property value="#r.tid"/>">Users</a>
      <a href="${g}/functionGroup_queryFunctionres.do?type=role&roleid=<s:property value="#r.tid"/>">Resources</a></td></tr>
  </s:iterator>
</table>
<s:set var="pg" value="roleList.paginator"/>
<p>Page <s:property value="#pg.currentPage"/> of <s:property value="#pg.pageCount"/>
<s:if test="#pg.hasPreviousPage"><a href="${g}/role_sublist.do?roleList.paginator.currentPage=<s:property value="#pg.currentPage - 1"/>">Previous</a></s:if>
<s:if test="#pg.hasNextPage"><a href="${g}/role_sublist.do?roleList.paginator.currentPage=<s:property value="#pg.currentPage + 1"/>">Next</a></s:if></p>
<p><a href="${g}/role_list.do">Roles</a></p>
</body></html>
