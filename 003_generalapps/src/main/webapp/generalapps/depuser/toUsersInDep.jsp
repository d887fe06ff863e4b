<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Users of the department</title></head><body>
<h1>Users of department <s:property value="depTid"/></h1>
<form action="depUser_deleteUsers.do" method="post">
<s:hidden name="depUser.deptId" value="%{depTid}"/>
<table border="1">
  <tr><th></th><th>Login id</th><th>Name</th></tr>
  <s:iterator value="usersList">
    <tr><td><input type="checkbox" name="tids" value="<s:property value="tid"/>"/></td><td><s:property value="loginId"/></td><td><s:property value="username"/></td></tr>
  </s:iterator>
</table>
<input type="submit" value="Remove the ticked users from the department"/>
</form>
<p><a href="depUser_toUsersNotInDep.do?dep.tid=<s:property value="depTid"/>">Add users</a> | <a href="dept_toList.do">Departments</a></p>
</body></html>
