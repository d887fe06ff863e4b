<%@ page contentType="text/html; charset=UTF-8" %>
<% pageContext.setAttribute("w", request.getContextPath() + "/workflow"); %>
<html><body>
<h3>Done box</h3>
<form id="q" action="${w}/ptDid_queryString.do"><%@ include file="/workflow/usertask/searchForm.jspf" %></form>
<table border="1" id="rows" data-cols="title,procInstName,taskName,nextTaskName,userId,draftUserId,sendUserId,createDate,url" data-link="{url}?taskId={taskId}">
<tr><th>Title</th><th>Process</th><th>Task done</th><th>Next task</th><th>Done by</th><th>Drafted by</th><th>Sent by</th><th>Done</th><th>Link</th></tr>
</table>
<%@ include file="/workflow/usertask/jsonTable.jspf" %>
</body></html>
