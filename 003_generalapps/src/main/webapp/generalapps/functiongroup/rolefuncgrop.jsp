<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<h3>Function groups of a role</h3>
<p>Choose a role: <a href="${g}/role_sublist.do">Roles</a></p>
</body></html>
