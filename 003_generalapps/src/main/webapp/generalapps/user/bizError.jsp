<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Refused</title></head><body>
<h1>Refused</h1>
<p><s:property value="exception.message"/></p>
<p><a href="${header.referer}">Back</a></p>
</body></html>
