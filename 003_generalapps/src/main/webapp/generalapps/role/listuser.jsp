<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<h3>Users of role <s:property value="roleVo.roleName"/></h3>
<table border="1">
  <tr><th>Id</th><th>Login</th><th>Name</th></tr>
  <s:iterator value="#request.userList" var="u">
  <tr><td><s:property value="#u.tid"/></td><td><s:property value="#u.loginId"/></td><td><s:property value="#u.username"/></td></tr>
  </s:iterator>
</table>
<p><a href="${g}/functionGroup_usercheckboxtree.do?tid=<s:property value="roleVo.tid"/>">Change the users</a> | <a href="${g}/role_list.do">Roles</a></p>
</body></html>
