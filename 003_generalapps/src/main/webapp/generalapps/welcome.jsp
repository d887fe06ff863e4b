<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Welcome</title></head>
<body>
<h1>Welcome, <s:property value="#session.USERNAME"/></h1>
<p><a href="<%=request.getContextPath()%>/generalapps/authenticator_logout.do">Logout</a></p>
<s:action name="menu_mainpageleftmenutree" namespace="/generalapps" executeResult="true"/>
</body>
</html>
