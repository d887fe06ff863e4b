<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<h3>Function group <s:property value="tid"/></h3>
<form action="${g}/functionGroup_editsub.do" method="post">
<input type="hidden" name="tid" value="<s:property value="tid"/>"/>
<jsp:include page="form.jsp"/>
<input type="submit" value="Save"/></form>
<p><a href="${g}/functionGroup_rolelist.do?tid=<s:property value="tid"/>">Roles of this group</a> | <a href="${g}/functionGroup_list.do">Function groups</a></p>
</body></html>
