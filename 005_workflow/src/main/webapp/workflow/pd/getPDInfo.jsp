<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><body>
<s:set var="pd" value="#request.processDefinition"/>
<h3>Process definition <s:property value="#pd.id"/></h3>
<p>Name <s:property value="#pd.name"/>, key <s:property value="#pd.key"/>, version <s:property value="#pd.version"/>, deployment <s:property value="#pd.deploymentId"/></p>
<h4>Running instances</h4>
<table border="1"><tr><th>Instance</th></tr>
<s:iterator value="#request.piList"><tr><td><s:property value="id"/></td></tr></s:iterator>
</table>
<h4>Finished instances</h4>
<table border="1"><tr><th>Instance</th><th>Started</th><th>Ended</th></tr>
<s:iterator value="#request.hisPiList"><tr><td><s:property value="processInstanceId"/></td>
<td><s:date name="startTime" format="yyyy-MM-dd HH:mm"/></td><td><s:date name="endTime" format="yyyy-MM-dd HH:mm"/></td></tr></s:iterator>
</table>
<p><a href="<%=request.getContextPath()%>/workflow/processDefinition_findPDList.do">Process definitions</a></p>
</body></html>
