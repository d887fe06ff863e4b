<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<p>Role <s:property value="newRole.roleName"/> (id <s:property value="newRole.tid"/>) saved.</p>
<p><a href="${g}/role_edit.do?tid=<s:property value="newRole.tid"/>">Edit it</a> | <a href="${g}/role_list.do">Roles</a></p>
</body></html>
