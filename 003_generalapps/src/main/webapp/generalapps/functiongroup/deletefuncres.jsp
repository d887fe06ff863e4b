<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<p>Selected resources: <s:property value="#parameters.functionid"/></p>
<p><a href="${g}/functionGroup_listfunctionres.do">Function resources</a></p>
</body></html>
