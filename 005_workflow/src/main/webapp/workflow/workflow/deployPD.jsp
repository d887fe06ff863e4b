<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>发布流程定义</title></head><body>
<h1>已发布 <s:property value="pdFileName"/></h1>
<form action="workflow_startPD.do" method="post">
  流程定义key <input name="pdName"/> 标题 <input name="title"/> 办理人id <input name="assignId"/>
  <input type="submit" value="启动最新版本"/>
</form>
<form action="demoForm_newDraft.do">流程定义key <input name="pdk"/> <input type="submit" value="示例表单：新起草稿"/></form>
</body></html>
