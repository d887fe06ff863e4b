<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<form action="${g}/menu_editsub.do" method="post">
Menu id <input name="menuId" value="<s:property value="menuId"/>"/><br/>
Parent id <input name="UpperID" value="<s:property value="#request.upperid"/>"/><br/>
<input type="submit" value="Save"/></form>
<p><a href="${g}/menu_menutree.do">Menu tree</a></p>
