<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<h3>Add function group</h3>
<form action="${g}/functionGroup_addsub.do" method="post">
<jsp:include page="form.jsp"/>
<input type="submit" value="Save"/></form>
<p><a href="${g}/functionGroup_list.do">Function groups</a></p>
</body></html>
