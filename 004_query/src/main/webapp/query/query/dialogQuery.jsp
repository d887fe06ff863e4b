<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="q" uri="/WEB-INF/tld/query.tld" %>
<html>
<head><title>Select</title></head>
<body>
<h1>Select <s:property value="#parameters.actionsBeanID"/></h1>
<q:queryfooter url="${param.actionsBeanID}" sql="${pagesql}" ipage="${iPage}" ipagesize="${iPageSize}"/>
</body>
</html>
