<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>已提交</title></head><body>
<h1>任务 <s:property value="taskId"/> 已按 <s:property value="outCome"/> 提交</h1>
<p>下一环节的待办已发给 <s:property value="assignId"/>（部门id,用户id）</p>
</body></html>
