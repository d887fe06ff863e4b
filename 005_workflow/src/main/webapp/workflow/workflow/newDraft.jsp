<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>新草稿</title></head><body>
<s:set var="vo" value="#request.workflowVO"/>
<h1>新草稿：<s:property value="#vo.pdk"/>（已启动 <s:property value="#vo.piCount"/> 个流程）</h1>
<p>第一环节 <s:property value="#vo.taskName"/>，出口：</p>
<ul><s:iterator value="#vo.outComes" var="o">
  <li><s:property value="#o"/> <a href="workflow_getDraftParticipationList.do?pdk=<s:property value="#vo.pdk"/>&outCome=<s:property value="#o"/>">可选办理人</a></li>
</s:iterator></ul>
<p><a href="demoForm_newDraft.do?pdk=<s:property value="#vo.pdk"/>">用示例表单起草</a></p>
</body></html>
