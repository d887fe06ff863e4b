<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><body>
<h3>Tasks I have done</h3>
<table border="1">
<tr><th>Title</th><th>Task</th><th>Process instance</th><th>Done</th></tr>
<s:iterator value="#request.didList">
<tr><td><s:if test='statu == "1"'><a href="<s:property value="url"/>?taskId=<s:property value="taskId"/>"><s:property value="title"/></a></s:if><s:else><s:property value="title"/></s:else></td><td><s:property value="taskName"/></td>
<td><s:property value="procInstId"/></td><td><s:date name="createDate" format="yyyy-MM-dd HH:mm"/></td></tr>
</s:iterator>
</table>
</body></html>
