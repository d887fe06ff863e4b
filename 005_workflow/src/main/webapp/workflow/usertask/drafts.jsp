<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><body>
<h3>My drafts</h3>
<table border="1">
<tr><th>Id</th><th>Title</th><th>Form</th><th>State</th><th>Created</th></tr>
<s:iterator value="#request.draftList">
<tr><td><s:property value="id"/></td><td><a href="<s:property value="url"/>?headId=<s:property value="headId"/>&pdk=<s:property value="processDefinitionKey"/>"><s:property value="title"/></a></td>
<td><s:property value="headId"/></td><td><s:property value="state"/></td><td><s:date name="createDate" format="yyyy-MM-dd HH:mm"/></td></tr>
</s:iterator>
</table>
</body></html>
