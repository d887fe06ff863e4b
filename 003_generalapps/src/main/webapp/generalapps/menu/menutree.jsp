<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<h3>Menu tree</h3>
<p><a href="${g}/menu_toAddParent.do">Add top item</a> | <a href="${g}/menu_menutreedata.do">Top items</a> | <a href="${g}/menu_functiongrouptree.do">Function group tree</a></p>
<table border="1">
  <tr><th>Id</th><th>Parent</th><th>Name</th><th>Link</th><th>Type</th><th>Order</th><th></th></tr>
  <s:iterator value="#request.menulist" var="m">
  <tr><td><s:property value="#m.MENUID"/></td><td><s:property value="#m.UPPERID"/></td><td><s:property value="#m.MENUNAME"/></td>
    <td><s:if test="#m.URL != null"><a href="<%=request.getContextPath()%><s:property value="#m.URL"/>"><s:property value="#m.URL"/></a></s:if></td>
    <td><s:property value="#m.TYPE"/></td><td><s:property value="#m.SORTID"/></td>
    <td><a href="${g}/menu_add.do?UpperID=<s:property value="#m.MENUID"/>">Add child</a>
      <a href="${g}/menu_toUpdate.do?menuId=<s:property value="#m.MENUID"/>">Edit</a>
      <a href="${g}/menu_rolelist.do?menuId=<s:property value="#m.MENUID"/>">Roles</a></td></tr>
  </s:iterator>
</table>
</body></html>
