<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="q" uri="/WEB-INF/tld/query.tld" %>
<html>
<head><title>Query</title></head>
<body>
<h1>Query <s:property value="#parameters.actionsBeanID"/></h1>
<form action="query.do" method="post">
  <input type="hidden" name="actionsBeanID" value="<s:property value="#parameters.actionsBeanID"/>"/>
  <q:queryform name="historyList" actionbeanid="${param.actionsBeanID}"/>
  <input type="submit" value="Search"/>
</form>
<q:querytable bid="${param.actionsBeanID}" sql="${pagesql}" ipage="${iPage}" ipagesize="${iPageSize}"/>
</body>
</html>
