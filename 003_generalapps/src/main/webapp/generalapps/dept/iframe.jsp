<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Next handler</title></head><body>
<h1>Choose the next handler</h1>
<p>Preset: user <s:property value="#request.userId"/>, department <s:property value="#request.deptId"/></p>
<table><tr>
  <td valign="top"><iframe name="assignTree" src="dept_toTreeAssign.do" width="320" height="400"></iframe></td>
  <td valign="top"><iframe name="users" src="dept_getUserByRoleAndDepId.do?userId=<s:property value="#request.userId"/>&amp;deptId=<s:property value="#request.deptId"/>" width="480" height="400"></iframe></td>
</tr></table>
</body></html>
