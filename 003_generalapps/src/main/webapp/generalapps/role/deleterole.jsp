<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<p>Role <s:property value="#parameters.tid[0]"/> deleted.</p>
<p><a href="${g}/role_list.do">Roles</a></p>
</body></html>
