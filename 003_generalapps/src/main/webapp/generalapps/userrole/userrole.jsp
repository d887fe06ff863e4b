<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Roles of the user</title></head><body>
<h1>Roles of <s:property value="userRoleVO.userName"/></h1>
<form action="userRole_editSub.do" method="post">
<s:hidden name="userId" value="%{userRoleVO.tid}"/>
<table border="1">
  <tr><th></th><th>Role</th><th>Description</th></tr>
  <s:iterator value="userRoleVO.userRoleList">
    <tr><td><input type="checkbox" name="roleId" value="<s:property value="tid"/>"<s:if test="selected"> checked="checked"</s:if>/></td>
      <td><s:property value="roleName"/></td><td><s:property value="description"/></td></tr>
  </s:iterator>
</table>
<input type="submit" value="Save"/>
</form>
<p><a href="userRole_userList.do">User roles</a></p>
</body></html>
