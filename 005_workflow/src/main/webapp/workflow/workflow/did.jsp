<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>已办</title></head><body>
<s:set var="vo" value="#request.workflowVO"/>
<h1>已办：<s:property value="#vo.pdk"/> <s:property value="#vo.piId"/></h1>
<p>当前环节 <s:property value="#vo.taskName"/>，办理人 <s:property value="#vo.assign.username"/>，编号 <s:property value="#request.headId"/></p>
<s:if test="#vo.canBackto"><p><a href="workflow_backto.do?taskId=<s:property value="#vo.taskId"/>">取回</a></p></s:if>
<p><a href="workflow_taskHisGraph.do?piId=<s:property value="#vo.piId"/>&pdk=<s:property value="#vo.pdk"/>">流程历史</a></p>
</body></html>
