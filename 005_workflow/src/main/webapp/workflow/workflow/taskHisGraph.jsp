<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>流程历史</title></head><body>
<h1>流程历史：<s:property value="#request.pdk"/> <s:property value="#request.piId"/></h1>
<table border="1">
  <tr><th>环节</th><th>办理人</th><th>办理时间</th><th>下一环节</th></tr>
  <s:iterator value="workflowBS.findAllHisDidListByPiId(piId)" var="d">
    <tr><td><s:property value="#d.taskName"/></td><td><s:property value="workflowBS.getUserName(#d.userId)"/></td>
      <td><s:date name="#d.createDate" format="yyyy-MM-dd HH:mm"/></td><td><s:property value="#d.nextTaskName"/></td></tr>
  </s:iterator>
  <s:iterator value="workflowBS.queryFlowTaskInfo(piId)" var="t">
    <tr><td><s:property value="#t.name"/></td><td><s:property value="#t.assignee"/></td><td>办理中</td><td></td></tr>
  </s:iterator>
</table>
</body></html>
