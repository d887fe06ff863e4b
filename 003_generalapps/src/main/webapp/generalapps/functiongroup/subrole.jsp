<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<p>Roles of function group <s:property value="#parameters.tid[0]"/> saved.</p>
<p><a href="${g}/functionGroup_rolelist.do?tid=<s:property value="#parameters.tid[0]"/>">Roles of this group</a> | <a href="${g}/functionGroup_list.do">Function groups</a></p>
</body></html>
