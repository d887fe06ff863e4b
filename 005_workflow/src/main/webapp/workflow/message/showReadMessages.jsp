<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("w", request.getContextPath() + "/workflow"); pageContext.setAttribute("json", "ptMessage_queryString_Read.do"); %>
<html><body>
<h3>Read messages</h3>
<%@ include file="messages.jspf" %>
</body></html>
