<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>废件</title></head><body>
<s:set var="vo" value="#request.workflowVO"/>
<h1>废件：<s:property value="#vo.pdk"/> <s:property value="#vo.piId"/></h1>
<p>作废人 <s:property value="#vo.assign.username"/>，编号 <s:property value="#request.headId"/></p>
<p><a href="workflow_taskHisGraph.do?piId=<s:property value="#vo.piId"/>&pdk=<s:property value="#vo.pdk"/>">流程历史</a></p>
</body></html>
