<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Add users to the department</title></head><body>
<h1>Add users to department <s:property value="dep.deptName"/> (<s:property value="depTid"/>)</h1>
<form action="depUser_getQueryUser.do" method="post"><s:hidden name="dep.tid" value="%{depTid}"/>
Name <s:textfield name="userName"/> <input type="submit" value="Search"/></form>
<form action="depUser_add.do" method="post">
<s:hidden name="dep.tid" value="%{depTid}"/>
<table border="1">
  <tr><th></th><th>Login id</th><th>Name</th><th>Other departments</th></tr>
  <s:iterator value="usersList">
    <tr><td><input type="checkbox" name="tids" value="<s:property value="tid"/>"/></td><td><s:property value="loginId"/></td><td><s:property value="username"/></td>
      <td><select name="stat<s:property value="tid"/>"><option value="yes">keep</option><option value="no">remove</option></select></td></tr>
  </s:iterator>
</table>
<input type="submit" value="Add the ticked users"/>
</form>
<p><a href="depUser_toUsersInDep.do?dep.tid=<s:property value="depTid"/>">Users of the department</a></p>
</body></html>
