<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<h3>Roles of a function group</h3>
<p>Choose a group ("Roles"): <a href="${g}/functionGroup_list.do">Function groups</a></p>
</body></html>
