<%@ page contentType="text/html; charset=UTF-8" import="com.daldetec.rdp4j.dynamicform.util.FormStateHolder" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>示例表单</title></head><body>
<s:set var="vo" value="#request.workflowVO"/>
<h1>示例表单：<s:property value="#vo.pdk"/> <s:property value="#vo.taskName"/></h1>
<p>表单状态（动态表单按此状态控制字段）：<%= FormStateHolder.getFormStateBean().getState() %></p>
<form method="post" action="demoForm_saveDraft.do">
  <input type="hidden" name="pdk" value="<s:property value="#vo.pdk"/>"/>
  <input type="hidden" name="taskId" value="<s:property value="#vo.taskId"/>"/>
  <input type="hidden" name="url" value="workflow/demoForm_toDraft.do"/>
  <input type="hidden" name="todoUrl" value="workflow/demoForm_todo.do"/>
  <input type="hidden" name="nextTodoUrl" value="workflow/demoForm_todo.do"/>
  <input type="hidden" name="didUrl" value="workflow/workflow_did.do"/>
  <table border="1">
    <tr><th>编号</th><td><input name="headId" value="<s:property value="#request.headId"/>"/></td></tr>
    <tr><th>标题</th><td><input name="title" value="<s:property value="#vo.step == 'todo' ? #request.ptTodo.title : #request.draft.title"/>"/></td></tr>
    <tr><th>单据编号</th><td><input name="sheetId" value="<s:property value="#request.ptTodo.sheetId"/>"/></td></tr>
    <tr><th>出口</th><td><s:select name="outCome" list="#vo.outComes"/></td></tr>
    <tr><th>下一办理人（部门id,用户id）</th><td><input name="assignId"/></td></tr>
  </table>
  <s:if test="#vo.step == 'todo'">
    <input type="submit" formaction="demoForm_saveTodo.do" value="暂存"/>
    <input type="submit" formaction="demoForm_completeTask.do" value="提交"/>
    <a href="workflow_todo.do?taskId=<s:property value="#vo.taskId"/>">办结、作废、传阅</a>
  </s:if>
  <s:else>
    <input type="submit" value="暂存"/>
    <input type="submit" formaction="demoForm_draftCommit.do" value="提交"/>
  </s:else>
</form>
</body></html>
