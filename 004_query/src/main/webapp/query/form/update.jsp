<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Updated</title></head>
<body>
<h1>Updated <s:property value="actionBeanID"/></h1>
<p>Table <s:property value="#request.tablename"/>, key <s:property value="#request.key"/> = <s:property value="#request.keyvalue"/></p>
<p><a href="form_edit.do?actionBeanID=<s:property value="actionBeanID"/>">Edit</a></p>
</body>
</html>
