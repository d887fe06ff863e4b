<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="q" uri="/WEB-INF/tld/query.tld" %>
<html>
<head><title>Pager</title>
<script>function goto(page) { location = 'page_execute.do?pageNo=' + page + '&everyPage=' + document.getElementsByName('pageSize')[0].value; }</script>
</head>
<body>
<h1>Pager</h1>
<q:page totalPages="${total}" currentPage="${pageNo}" pageSize="${everyPage}"/>
</body>
</html>
