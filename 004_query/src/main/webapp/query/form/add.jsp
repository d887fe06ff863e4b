<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ page import="com.daldetec.rdp4j.query.service.XmlService" %>
<html>
<head><title>Add</title></head>
<body>
<h1>Add <s:property value="#parameters.actionBeanID"/></h1>
<form action="form_insert.do" method="post">
  <input type="hidden" name="actionBeanID" value="<s:property value="#parameters.actionBeanID"/>"/>
  <%= XmlService.getInput(request.getParameter("actionBeanID"), null, request) %></table>
  <input type="submit" value="Add"/>
</form>
<p><a href="form_execute.do">Form generator</a></p>
</body>
</html>
