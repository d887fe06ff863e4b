<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Add user</title></head><body>
<h1>Add user</h1>
<s:if test="buffer1.length() > 0"><p>Ticked users: <s:property value="buffer1"/></p></s:if>
<form action="user_add.do" method="post">
<table>
  <tr><td>Password</td><td><input type="password" name="us.password"/></td></tr>
<%@ include file="userFields.jspf" %>
</table>
<input type="submit" value="Add"/>
</form>
<p><a href="user_toList.do">Users</a></p>
</body></html>
