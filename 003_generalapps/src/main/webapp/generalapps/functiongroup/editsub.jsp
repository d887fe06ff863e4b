<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<p>Function group saved.</p>
<form action="${g}/functionGroup_editsub.do" method="post">
<input type="hidden" name="tid" value="<s:property value="tid"/>"/>
<jsp:include page="form.jsp"/>
<input type="submit" value="Save"/></form>
<p><a href="${g}/functionGroup_list.do">Function groups</a></p>
</body></html>
