<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<h3>Roles of menu item <s:property value="menuId"/></h3>
<form action="${g}/menu_addrole.do" method="post">
<input type="hidden" name="menuid" value="<s:property value="menuId"/>"/>
Role ids <input name="roleid"/> <input name="roleid"/> <input name="roleid"/>
<input type="submit" value="Save"/></form>
<p><a href="${g}/menu_menutree.do">Menu tree</a></p>
</body></html>
