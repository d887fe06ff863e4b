<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>User roles</title></head><body>
<h1>Roles saved</h1>
<%@ include file="userTable.jspf" %>
</body></html>
