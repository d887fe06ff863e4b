<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>All users</title></head><body>
<h1>All users</h1>
<form action="user_getCheckBoxValue.do" method="post">
<table border="1">
  <tr><th></th><th>Login id</th><th>Name</th></tr>
  <s:iterator value="listUsers">
    <tr><td><input type="checkbox" name="tids" value="<s:property value="tid"/>&amp;<s:property value="username"/>"/></td>
      <td><s:property value="loginId"/></td><td><s:property value="username"/></td></tr>
  </s:iterator>
</table>
<input type="submit" value="Take the ticked users"/>
</form>
<p><a href="user_toList.do">Users</a></p>
</body></html>
