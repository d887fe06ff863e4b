<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="q" uri="/WEB-INF/tld/query.tld" %>
<html>
<head><title>Conditions</title></head>
<body>
<h1>Conditions <s:property value="#request.bid"/></h1>
<form action="query.do" method="post">
  <input type="hidden" name="actionsBeanID" value="<s:property value="#request.bid"/>"/>
  <q:form name="names" actionbeanid="${bid}"/>
  <input type="submit" value="Search"/>
</form>
</body>
</html>
