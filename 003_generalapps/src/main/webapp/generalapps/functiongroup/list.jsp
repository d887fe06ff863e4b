<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<h3>Function groups</h3>
<p><a href="${g}/functionGroup_add.do">Add group</a> | <a href="${g}/functionGroup_toTree.do">Tree</a></p>
<table border="1">
  <tr><th>Id</th><th>Name</th><th>Parent</th><th>Resource</th><th>Parameter</th><th>Order</th><th>Leaf</th><th>Menu type</th><th></th></tr>
  <s:iterator value="#request.list.results" var="m">
  <tr><td><s:property value="#m.TID"/></td><td><s:property value="#m.FUNC_GROUP_NAME"/></td><td><s:property value="#m.PAR_ID"/></td>
    <td><s:property value="#m.FUNCTION_ID"/></td><td><s:property value="#m.PARAMETER"/></td><td><s:property value="#m.SORT_ORDER"/></td>
    <td><s:property value="#m.IS_LEAF"/></td><td><s:property value="#m.SYSTEM_MENU"/></td>
    <td><a href="${g}/functionGroup_edit.do?tid=<s:property value="#m.TID"/>">Edit</a>
      <a href="${g}/functionGroup_rolelist.do?tid=<s:property value="#m.TID"/>">Roles</a>
      <a href="${g}/functionGroup_del.do?tid=<s:property value="#m.TID"/>">Delete</a></td></tr>
  </s:iterator>
</table>
<s:set var="pg" value="#request.list.paginator"/>
<p>Page <s:property value="#pg.currentPage"/> of <s:property value="#pg.pageCount"/> (<s:property value="#pg.count"/> groups)
<s:if test="#pg.hasPreviousPage"><a href="${g}/functionGroup_list.do?functiongrouplist.paginator.currentPage=<s:property value="#pg.currentPage - 1"/>">Previous</a></s:if>
<s:if test="#pg.hasNextPage"><a href="${g}/functionGroup_list.do?functiongrouplist.paginator.currentPage=<s:property value="#pg.currentPage + 1"/>">Next</a></s:if></p>
</body></html>
