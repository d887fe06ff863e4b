<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("w", request.getContextPath() + "/workflow"); %>
<html><body>
<h3>Deployments</h3>
<table border="1">
<tr><th>Id</th><th>Name</th><th></th></tr>
<s:iterator value="#request.deployMap">
<tr><td><a href="${w}/processDefinition_findPDList.do?deployId=<s:property value="key"/>"><s:property value="key"/></a></td><td><s:property value="value"/></td>
<td><a href="${w}/processDefinition_delDeploy.do?deployId=<s:property value="key"/>">Delete</a></td></tr>
</s:iterator>
</table>
<p><a href="${w}/processDefinition_toUpload.do">Deploy definition files</a></p>
<h3>Process definitions</h3>
<form action="${w}/processDefinition_findPDList.do">Deployment <input name="deployId" value="<s:property value="deployId"/>" size="4"/>
id <input name="pdId"/> name <input name="pdName"/> key <input name="pdk"/> <input type="submit" value="Find"/></form>
<table border="1">
<tr><th>Id</th><th>Name</th><th>Key</th><th>Version</th><th>Deployment</th></tr>
<s:iterator value="#request.pdList">
<tr><td><a href="${w}/processDefinition_getPDInfo.do?pdId=<s:property value="id"/>"><s:property value="id"/></a></td><td><s:property value="name"/></td>
<td><s:property value="key"/></td><td><s:property value="version"/></td><td><s:property value="deploymentId"/></td></tr>
</s:iterator>
</table>
</body></html>
