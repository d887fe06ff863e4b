<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<p>Function group <s:property value="functionGroupnew.funcGroupName"/> deleted.</p>
<p><a href="${g}/functionGroup_list.do">Function groups</a></p>
</body></html>
