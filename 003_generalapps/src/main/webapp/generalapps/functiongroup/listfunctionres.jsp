<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<h3>Function resources</h3>
<form action="${g}/functionGroup_queryFunctionres.do" method="post">
<select name="type"><option value="role">role</option><option value="user">user</option></select>
Role id <input name="roleid" size="5"/> User id <input name="userid" size="5"/> Resource id <input name="tid" size="5"/>
<input type="submit" value="Query"/></form>
<form action="${g}/functionGroup_deletefuncres.do" method="post">
<table border="1">
  <tr><th></th><th>Id</th><th>Name</th><th>Link</th><th>Method</th><th></th></tr>
  <s:iterator value="#request.listfunction" var="f">
  <tr><td><input type="checkbox" name="functionid" value="<s:property value="#f.TID"/>"/></td><td><s:property value="#f.TID"/></td><td><s:property value="#f.FUNCTION_NAME"/></td>
    <td><s:property value="#f.MODULE_NAME"/><s:property value="#f.ACTION_NAME"/></td><td><s:property value="#f.METHOD_NAME"/></td>
    <td><a href="${g}/functionGroup_deletefunctionres.do?tid=<s:property value="#f.TID"/>">Delete</a></td></tr>
  </s:iterator>
</table>
<input type="submit" value="Delete selected"/></form>
<p><a href="${g}/functionGroup_listfunctionres.do">All resources</a></p>
</body></html>
