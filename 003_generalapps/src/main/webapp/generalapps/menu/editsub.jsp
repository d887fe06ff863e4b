<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<p>Menu item <s:property value="menuId"/></p>
<p><a href="${g}/menu_menutree.do">Menu tree</a></p>
</body></html>
