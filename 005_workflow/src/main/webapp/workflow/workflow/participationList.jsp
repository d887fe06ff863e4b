<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>可选办理人</title></head><body>
<h1>可选办理人 <s:property value="#session.outCome"/></h1>
<table border="1">
  <tr><th>部门</th><td><s:property value="#session.deptList"/></td></tr>
  <tr><th>角色</th><td><s:property value="#session.roleList"/></td></tr>
  <tr><th>用户</th><td><s:property value="#session.userList"/></td></tr>
  <tr><th>多选</th><td><s:property value="#session.multiple"/></td></tr>
</table>
</body></html>
