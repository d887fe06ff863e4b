<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Add users to a department</title></head><body>
<h1>Add users to a department</h1>
<form action="depUser_toUsersNotInDep.do" method="post">Department id <s:textfield name="dep.tid"/> <input type="submit" value="Choose users"/></form>
<p><a href="dept_toList.do">Departments</a></p>
</body></html>
