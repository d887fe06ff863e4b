<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>待办</title></head><body>
<s:set var="vo" value="#request.workflowVO"/>
<h1>待办：<s:property value="#vo.taskName"/></h1>
<p>流程 <s:property value="#vo.pdk"/>，实例 <s:property value="#vo.piId"/>，办理人 <s:property value="#vo.assign.username"/>，
  编号 <s:property value="#request.headId"/>，未完成会签 <s:property value="#vo.unfinishCounterSignCount"/></p>
<ul><s:iterator value="#vo.outComes" var="o">
  <li><s:property value="#o"/> <a href="workflow_getParticipationList.do?taskId=<s:property value="#vo.taskId"/>&taskName=<s:property value="#vo.taskName"/>&outCome=<s:property value="#o"/>">可选办理人</a></li>
</s:iterator></ul>
<form method="post" action="workflow_completeTask.do">
  <input type="hidden" name="taskId" value="<s:property value="#vo.taskId"/>"/>
  出口 <s:select name="outCome" list="#vo.outComes"/> 下一办理人（部门id,用户id）<input name="assignId"/>
  下一待办url <input name="nextTodoUrl" value="workflow/workflow_todo.do"/> <input type="hidden" name="didUrl" value="workflow/workflow_did.do"/>
  <input type="submit" value="提交"/>
</form>
<form method="post" action="workflow_endPi.do">
  <input type="hidden" name="taskId" value="<s:property value="#vo.taskId"/>"/><input type="hidden" name="url" value="workflow/workflow_endView.do"/>
  出口 <s:select name="outCome" list="#vo.outComes"/> 意见单id <input name="sheetId"/> <input type="submit" value="办结"/>
</form>
<form method="post" action="workflow_abandonPi.do">
  <input type="hidden" name="taskId" value="<s:property value="#vo.taskId"/>"/><input type="hidden" name="url" value="workflow/workflow_abandonView.do"/>
  出口 <s:select name="outCome" list="#vo.outComes"/> <input type="submit" value="作废"/>
</form>
<form method="post" action="workflow_circulation.do">
  <input type="hidden" name="piId" value="<s:property value="#vo.piId"/>"/><input type="hidden" name="url" value="workflow/workflow_taskHisGraph.do"/>
  <input type="hidden" name="param" value="headId=<s:property value="#request.headId"/>&piId=<s:property value="#vo.piId"/>&pdk=<s:property value="#vo.pdk"/>"/>
  传阅标题 <input name="circulationTitle"/> 读者（部门id,用户id,用户id...）<input name="assignId"/> <input type="submit" value="传阅"/>
  <a href="workflow_getCirculationParticipationList.do">可选读者</a>
</form>
<p><a href="workflow_taskHisGraph.do?piId=<s:property value="#vo.piId"/>&pdk=<s:property value="#vo.pdk"/>">流程历史</a></p>
</body></html>
