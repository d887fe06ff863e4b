<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<s:set var="role" value="roleVo != null ? roleVo : oldRole"/>
<h3>Role <s:property value="#role.roleName"/></h3>
<form action="${g}/role_editSub.do" method="post">
<input type="hidden" name="oldRole.tid" value="<s:property value="#role.tid"/>"/>
Name <input name="oldRole.roleName" value="<s:property value="#role.roleName"/>"/><br/>
Description <input name="oldRole.description" value="<s:property value="#role.description"/>"/><br/>
<p>Functions</p>
<s:iterator value="functionList" var="f"><label><input type="checkbox" name="functionId" value="<s:property value="#f.tid"/>"/><s:property value="#f.functionName"/> (<s:property value="#f.moduleName"/><s:property value="#f.actionName"/>)</label><br/></s:iterator>
<input type="submit" value="Save"/>
</form>
<p><a href="${g}/role_list.do">Roles</a></p>
