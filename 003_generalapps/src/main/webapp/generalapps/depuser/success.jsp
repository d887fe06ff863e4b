<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Done</title></head><body>
<h1>Done</h1>
<p><a href="depUser_toUsersInDep.do?dep.tid=<s:property value="depUser.deptId"/>">Users of the department</a> | <a href="dept_toList.do">Departments</a></p>
</body></html>
