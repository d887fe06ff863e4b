<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Definition submitted</title></head>
<body>
<h1>Definition <s:property value="actionBeanID"/> submitted</h1>
<p><a href="form_xml.do?actionBeanID=<s:property value="actionBeanID"/>">Definition</a></p>
</body>
</html>
