<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("w", request.getContextPath() + "/workflow"); %>
<html><body>
<h3>Draft box</h3>
<table border="1">
<tr><th>Id</th><th>Title</th><th>Form</th><th>Process</th><th>Created</th></tr>
<s:iterator value="#request.draftList">
<tr><td><s:property value="id"/></td><td><a href="<s:property value="url"/>?headId=<s:property value="headId"/>&pdk=<s:property value="processDefinitionKey"/>"><s:property value="title"/></a></td>
<td><s:property value="headId"/></td><td><s:property value="processDefinitionKey"/></td><td><s:date name="createDate" format="yyyy-MM-dd HH:mm"/></td></tr>
</s:iterator>
</table>
<form action="${w}/ptDraft_deleteDraft.do" method="post">Delete drafts (ids, comma separated) <input name="draftId"/> <input type="submit" value="Delete"/></form>
<h4>Save a draft</h4>
<form action="${w}/ptDraft_saveAsDraft.do" method="post"><input type="hidden" name="draft.userId" value="${sessionScope.user.userTid}"/>
Title <input name="draft.title"/> form <input name="draft.headId"/> type <input name="draft.headType"/> url <input name="draft.url"/>
subsystem <input name="draft.subsystem"/> process <input name="draft.processDefinitionKey"/> <input type="submit" value="Save"/></form>
<h4>Submit a draft (starts the process)</h4>
<form action="${w}/ptDraft_draftCommit.do" method="post"><input type="hidden" name="draftCommitVo.currentUserId" value="${sessionScope.user.userTid}"/>
<input type="hidden" name="draftCommitVo.draftUserId" value="${sessionScope.user.userTid}"/>
Form <input name="draftCommitVo.headId"/> title <input name="draftCommitVo.title"/> process <input name="draftCommitVo.procInstKey" value="确权主流程"/>
outcome <input name="draftCommitVo.nextStep" value="组审核"/> next user id <input name="draftCommitVo.nextNodeUserId" size="3"/>
to-do url <input name="draftCommitVo.toDoUrl"/> done url <input name="draftCommitVo.didUrl"/> <input type="submit" value="Submit"/></form>
<h4>Search</h4>
<form id="q" action="${w}/ptDraft_queryString.do"><%@ include file="/workflow/usertask/searchForm.jspf" %></form>
<table border="1" id="rows" data-cols="id,title,headId,userId,createDate"><tr><th>Id</th><th>Title</th><th>Form</th><th>User</th><th>Created</th></tr></table>
<%@ include file="/workflow/usertask/jsonTable.jspf" %>
</body></html>
