<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<h3>Function resources</h3>
<table border="1">
  <tr><th>Id</th><th>Name</th><th>Link</th></tr>
  <s:iterator value="#request.list.results" var="f">
  <tr><td><s:property value="#f.tid"/></td><td><s:property value="#f.functionName"/></td><td><s:property value="#f.moduleName"/><s:property value="#f.actionName"/></td></tr>
  </s:iterator>
</table>
<s:set var="pg" value="#request.list.paginator"/>
<p>Page <s:property value="#pg.currentPage"/> of <s:property value="#pg.pageCount"/>
<s:if test="#pg.hasPreviousPage"><a href="${g}/functionGroup_selectfuncres.do?functionreslist.paginator.currentPage=<s:property value="#pg.currentPage - 1"/>">Previous</a></s:if>
<s:if test="#pg.hasNextPage"><a href="${g}/functionGroup_selectfuncres.do?functionreslist.paginator.currentPage=<s:property value="#pg.currentPage + 1"/>">Next</a></s:if></p>
</body></html>
