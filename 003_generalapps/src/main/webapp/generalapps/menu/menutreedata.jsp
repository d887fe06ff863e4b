<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<h3>Menu items under <s:property value="#parameters.id[0] == null ? 0 : #parameters.id[0]"/></h3>
<table border="1">
  <tr><th>Id</th><th>Name</th><th>Link</th><th></th></tr>
  <s:iterator value="#request.menutreedatalist" var="m">
  <tr><td><s:property value="#m.MENUID"/></td><td><s:property value="#m.MENUNAME"/></td>
    <td><s:if test="#m.URL != null"><a href="<%=request.getContextPath()%><s:property value="#m.URL"/>"><s:property value="#m.URL"/></a></s:if></td>
    <td><a href="${g}/menu_menutreedata.do?id=<s:property value="#m.MENUID"/>">Children</a></td></tr>
  </s:iterator>
</table>
<p><a href="${g}/menu_menutree.do">Menu tree</a></p>
</body></html>
