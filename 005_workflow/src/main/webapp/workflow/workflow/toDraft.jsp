<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>草稿</title></head><body>
<s:set var="vo" value="#request.workflowVO"/>
<h1>草稿：<s:property value="#request.draft.title"/></h1>
<table border="1">
  <tr><th>编号</th><td><s:property value="#request.draft.headId"/></td></tr>
  <tr><th>流程</th><td><s:property value="#vo.pdk"/></td></tr>
  <tr><th>环节</th><td><s:property value="#vo.taskName"/></td></tr>
  <tr><th>出口</th><td><s:iterator value="#vo.outComes" var="o"><s:property value="#o"/> </s:iterator></td></tr>
</table>
<s:set var="u" value="#request.draft.url"/>
<p><a href="<%=request.getContextPath()%><s:property value="#u.startsWith('/') ? #u : '/' + #u"/>?headId=<s:property value="#request.draft.headId"/>&pdk=<s:property value="#vo.pdk"/>">打开表单</a></p>
</body></html>
