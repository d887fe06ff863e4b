<%@ page contentType="text/html; charset=UTF-8" %>
<% pageContext.setAttribute("w", request.getContextPath() + "/workflow"); %>
<html><body>
<h3>Ended box</h3>
<form id="q" action="${w}/ptEnd_queryString.do"><%@ include file="/workflow/usertask/searchForm.jspf" %></form>
<table border="1" id="rows" data-cols="title,procInstName,userId,draftUserId,createDate,url">
<tr><th>Title</th><th>Process</th><th>User</th><th>Drafted by</th><th>Ended</th><th>Link</th></tr>
</table>
<%@ include file="/workflow/usertask/jsonTable.jspf" %>
</body></html>
