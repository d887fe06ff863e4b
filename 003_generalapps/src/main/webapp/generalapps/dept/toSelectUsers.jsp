<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Users</title></head><body>
<h2>Users of department <s:property value="#request.selectedDeptId"/></h2>
<table border="1">
  <tr><th></th><th>Name</th><th>Login id</th></tr>
  <s:iterator value="#request.userList">
    <tr><td><input type="<s:if test="#request.multiple == 'true'">checkbox</s:if><s:else>radio</s:else>" name="userId" value="<s:property value="tid"/>,<s:property value="#request.selectedDeptId"/>"/></td>
      <td><s:property value="username"/></td><td><s:property value="loginId"/></td></tr>
  </s:iterator>
</table>
</body></html>
