<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="q" uri="/WEB-INF/tld/query.tld" %>
<%@ page import="java.net.URLEncoder" %>
<% String search = ""; for (String name : request.getParameterMap().keySet()) if (name.startsWith("QUERYFORM")) for (String value : request.getParameterValues(name)) search += "&" + URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8"); %>
<html>
<head><title>QA</title>
<script>function sort(type, column) { location = 'qa_execute.do?paginator.sortname=' + column + '&paginator.sorttye=' + type + '<%= search %>'; }</script>
</head>
<body>
<h1>QA <s:property value="bid"/></h1>
<form action="qa_execute.do" method="post">
  <q:queryform name="qlist" actionbeanid="${bid}"/>
  <input type="submit" value="Search"/>
</form>
<table border="1">
  <s:property value="headsort" escapeHtml="false"/>
  <s:iterator value="qlist.results" var="row">
    <tr><s:iterator value="#row"><td><s:property escapeHtml="false"/></td></s:iterator></tr>
  </s:iterator>
</table>
<s:set var="p" value="qlist.paginator"/>
<p>Page <s:property value="#p.currentPage"/> / <s:property value="#p.pageCount"/> (<s:property value="#p.count"/>)
  <s:if test="#p.hasPreviousPage"><a href="qa_execute.do?paginator.currentPage=<s:property value="#p.currentPage - 1"/>&paginator.sortname=<s:property value="#p.sortname"/>&paginator.sorttye=<s:property value="#p.sorttye"/><%= search %>">Previous</a></s:if>
  <s:if test="#p.hasNextPage"><a href="qa_execute.do?paginator.currentPage=<s:property value="#p.currentPage + 1"/>&paginator.sortname=<s:property value="#p.sortname"/>&paginator.sorttye=<s:property value="#p.sorttye"/><%= search %>">Next</a></s:if></p>
<p>Fields: <s:property value="queryFields"/></p>
</body>
</html>
