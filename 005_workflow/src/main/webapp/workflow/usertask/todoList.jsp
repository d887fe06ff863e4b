<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("w", request.getContextPath() + "/workflow"); %>
<html><body>
<h3>My to-dos</h3>
<table border="1">
<tr><th>Title</th><th>Task</th><th>Process</th><th>Received</th></tr>
<s:iterator value="myTodo">
<tr><td><a href="<s:property value="url"/>?taskId=<s:property value="taskId"/>"><s:property value="title"/></a></td>
<td><s:property value="taskName"/></td><td><s:property value="procInstName"/></td><td><s:date name="createDate" format="yyyy-MM-dd HH:mm"/></td></tr>
</s:iterator>
</table>
<h4>Search</h4>
<form id="q" action="${w}/userTask_queryString.do"><%@ include file="searchForm.jspf" %></form>
<table border="1" id="rows" data-cols="title,taskName,procInstName,draftUserId,sendUserId,unFinishCounterSignCounr,finishedCounterSignCounr,createDate">
<tr><th>Title</th><th>Task</th><th>Process</th><th>Drafted by</th><th>Sent by</th><th>Open counter-signs</th><th>Done counter-signs</th><th>Received</th></tr>
</table>
<%@ include file="jsonTable.jspf" %>
<p><a href="${w}/ptDraft_findDrafts.do">Drafts</a> | <a href="${w}/ptDid_findDids.do">Done</a> | <a href="${w}/ptEnd_findEnds.do">Ended</a>
| <a href="${w}/ptMessage_findNoReadMessages.do">Unread messages</a> | <a href="${w}/processDefinition_findPDList.do">Process definitions</a></p>
</body></html>
