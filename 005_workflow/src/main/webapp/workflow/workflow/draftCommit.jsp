<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>草稿已提交</title></head><body>
<h1>草稿已提交：<s:property value="todo.title"/></h1>
<p>流程实例 <s:property value="todo.procInstId"/>，已发给 <s:property value="assignId"/>（部门id,用户id）</p>
<p><a href="workflow_taskHisGraph.do?piId=<s:property value="todo.procInstId"/>&pdk=<s:property value="pdk"/>">流程历史</a></p>
</body></html>
