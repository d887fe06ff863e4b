<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>User</title></head><body>
<h1>User <s:property value="us.username"/></h1>
<table border="1">
  <tr><td>Login id</td><td><s:property value="us.loginId"/></td></tr>
  <tr><td>Gender</td><td><s:property value="us.genderCd"/></td></tr>
  <tr><td>Email</td><td><s:property value="us.email"/></td></tr>
  <tr><td>Cellphone</td><td><s:property value="us.cellphone"/></td></tr>
  <tr><td>Address</td><td><s:property value="us.address"/></td></tr>
  <tr><td>Order</td><td><s:property value="us.rsvdNum1"/></td></tr>
  <tr><td>Departments</td><td><s:property value="depNames"/> (<s:property value="depTids"/>)</td></tr>
</table>
<p><a href="user_toTrueUpdate.do?us.tid=<s:property value="us.tid"/>">Edit</a> | <a href="user_toList.do">Users</a></p>
</body></html>
