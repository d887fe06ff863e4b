<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Edit user</title></head><body>
<h1>Edit user <s:property value="us.username"/></h1>
<form action="user_trueUpdate.do" method="post">
<s:hidden name="us.tid"/>
<table>
<%@ include file="userFields.jspf" %>
</table>
<input type="submit" value="Save"/>
</form>
<p><a href="user_toList.do">Users</a></p>
</body></html>
