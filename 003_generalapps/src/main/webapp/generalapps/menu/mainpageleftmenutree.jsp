<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<table border="1">
  <tr><th>Menu</th><th>Parent</th></tr>
  <s:iterator value="#request.menulist" var="m">
    <tr>
      <td><s:if test="#m.URL1 != null"><a href="<%=request.getContextPath()%><s:property value="#m.URL1"/><s:property value="#m.URL2"/>"><s:property value="#m.FUNC_GROUP_NAME"/></a></s:if>
          <s:else><s:property value="#m.FUNC_GROUP_NAME"/></s:else></td>
      <td><s:property value="#m.PAR_ID"/></td>
    </tr>
  </s:iterator>
</table>
