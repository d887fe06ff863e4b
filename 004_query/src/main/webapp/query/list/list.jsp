<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="q" uri="/WEB-INF/tld/query.tld" %>
<html>
<head><title>Table</title></head>
<body>
<h1>Table <s:property value="#session.tablename"/></h1>
<s:if test="historyList != null">
<table border="1">
  <s:iterator value="historyList.results" var="row" status="st">
    <s:if test="#st.first"><tr><s:iterator value="#row"><th><s:if test="key == 'RNUM'">RNUM</s:if><s:else><a href="list.do?order=<s:property value="key"/>"><s:property value="key"/></a></s:else></th></s:iterator></tr></s:if>
    <tr><s:iterator value="#row"><td><s:property value="value"/></td></s:iterator></tr>
  </s:iterator>
</table>
<s:set var="p" value="historyList.paginator"/>
<p>Page <s:property value="#p.currentPage"/> / <s:property value="#p.pageCount"/>
  <s:if test="#p.hasPreviousPage"><a href="list.do?goInput=<s:property value="#p.currentPage - 1"/>">Previous</a></s:if>
  <s:if test="#p.hasNextPage"><a href="list.do?goInput=<s:property value="#p.currentPage + 1"/>">Next</a></s:if></p>
<s:if test="#session.tablename.equalsIgnoreCase('P_T_USER')"><h2>t_user</h2>
<q:eclist bid="${sessionScope.tablename}"/></s:if>
</s:if>
</body>
</html>
