<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<p>Roles of menu item <s:property value="#parameters.menuid[0]"/>: <s:property value="#parameters.roleid"/></p>
<p><a href="${g}/menu_menutree.do">Menu tree</a></p>
</body></html>
