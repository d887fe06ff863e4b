<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<h3>Function resources</h3>
<table border="1">
  <tr><th>Id</th><th>Name</th><th>Link</th><th>Method</th><th>Class</th></tr>
  <s:iterator value="functionResBOList" var="f">
  <tr><td><s:property value="#f.tid"/></td><td><s:property value="#f.functionName"/></td><td><s:property value="#f.moduleName"/><s:property value="#f.actionName"/></td>
    <td><s:property value="#f.methodName"/></td><td><s:property value="#f.className"/></td></tr>
  </s:iterator>
</table>
<p><a href="${g}/functionGroup_listfunctionres.do">Manage resources</a></p>
</body></html>
