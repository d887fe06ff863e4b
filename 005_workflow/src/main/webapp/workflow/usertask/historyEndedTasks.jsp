<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><body>
<h3>Ended processes</h3>
<table border="1">
<tr><th>Process instance</th><th>Process</th><th>Started</th><th>Ended</th></tr>
<s:iterator value="processInstances">
<tr><td><s:property value="procInstId"/></td><td><s:property value="procInstName"/></td>
<td><s:date name="procInstCreateTime" format="yyyy-MM-dd HH:mm"/></td><td><s:date name="procInstEndTime" format="yyyy-MM-dd HH:mm"/></td></tr>
</s:iterator>
</table>
</body></html>
