<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("w", request.getContextPath() + "/workflow"); %>
<html><body>
<h3>Workflow API test: submit a draft</h3>
<form action="${w}/test_draftCommit.do" method="post">
<input type="hidden" name="currentUserId" value="<s:property value="#request.currentUserId"/>"/>
Process <input name="processDefinitionKey" value="<s:property value="#request.processDefinitionKey"/>"/>
outcome <s:select name="outCome" list="#request.outComes"/> next user id <input name="nextUserId" size="3"/>
<input type="submit" value="Submit"/></form>
<p><a href="${w}/test_testSaveAsDraft.do">Save draft 1234</a> | <a href="${w}/test_testSaveDraftCommit.do">Submit draft 1235</a>
| <a href="${w}/test_testCommitProc.do">Commit to-do 1000</a> | <a href="${w}/test_testGetStep.do">Next steps</a> | <a href="${w}/test_testGetPerson.do">Next persons</a></p>
</body></html>
