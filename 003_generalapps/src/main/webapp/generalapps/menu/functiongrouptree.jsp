<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<table border="1">
  <tr><th>Id</th><th>Function group</th><th>Parent</th><th>Order</th></tr>
  <s:iterator value="#request.functiongrouptreelist" var="m">
  <tr><td><s:property value="#m.TID"/></td><td><a href="${g}/functionGroup_edit.do?tid=<s:property value="#m.TID"/>"><s:property value="#m.FUNC_GROUP_NAME"/></a></td>
    <td><s:property value="#m.PAR_ID"/></td><td><s:property value="#m.SORT_ORDER"/></td></tr>
  </s:iterator>
</table>
