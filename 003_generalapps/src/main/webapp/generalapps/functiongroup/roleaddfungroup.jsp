<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<p>Role <s:property value="#parameters.tid[0]"/> saved.</p>
<p><a href="${g}/functionGroup_checkboxtree.do?tid=<s:property value="#parameters.tid[0]"/>">Function groups</a> | <a href="${g}/functionGroup_usercheckboxtree.do?tid=<s:property value="#parameters.tid[0]"/>">Users</a> | <a href="${g}/role_sublist.do">Roles</a></p>
</body></html>
