<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Error</title></head>
<body>
<h1>Not saved: <s:property value="actionBeanID"/></h1>
<s:actionerror/>
<p><a href="form_edit.do?actionBeanID=<s:property value="actionBeanID"/>">Edit</a></p>
</body>
</html>
