<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<p>Done.</p>
<p><a href="${g}/reference_toList.do">Reference codes</a> | <a href="${g}/reference_toTree.do">Tree</a></p>
</body></html>
