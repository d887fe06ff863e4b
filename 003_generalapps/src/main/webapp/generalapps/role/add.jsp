<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<h3>Add role</h3>
<form action="${g}/role_addSub.do" method="post">
Name <input name="newRole.roleName"/><br/>
Description <input name="newRole.roleDesc"/><br/>
<p>Roles</p>
<s:iterator value="roleList2" var="r"><label><input type="checkbox" name="roleTid" value="<s:property value="#r.tid"/>"/><s:property value="#r.roleName"/></label><br/></s:iterator>
<p>Functions</p>
<s:iterator value="functionList" var="f"><label><input type="checkbox" name="functionId" value="<s:property value="#f.tid"/>"/><s:property value="#f.functionName"/> (<s:property value="#f.moduleName"/><s:property value="#f.actionName"/>)</label><br/></s:iterator>
<input type="submit" value="Save"/>
</form>
<p><a href="${g}/role_list.do">Roles</a></p>
</body></html>
