<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><body>
<h3>Open tasks</h3>
<table border="1">
<tr><th>Task id</th><th>Task</th><th>Process instance</th><th>Process</th><th>Created</th></tr>
<s:iterator value="tasks">
<tr><td><s:property value="taskId"/></td><td><s:property value="taskName"/></td><td><s:property value="procInst.procInstId"/></td>
<td><s:property value="procInst.procInstName"/></td><td><s:date name="createTime" format="yyyy-MM-dd HH:mm"/></td></tr>
</s:iterator>
</table>
</body></html>
