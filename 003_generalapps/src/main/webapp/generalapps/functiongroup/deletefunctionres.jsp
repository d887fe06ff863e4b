<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<p>Function resource <s:property value="#parameters.tid[0]"/> deleted.</p>
<p><a href="${g}/functionGroup_listfunctionres.do">Function resources</a></p>
</body></html>
