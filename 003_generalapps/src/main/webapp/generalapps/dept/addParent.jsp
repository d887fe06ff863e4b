<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>No departments</title></head><body>
<h1>There is no department yet</h1>
<p><a href="dept_toAdd.do">Add the first department</a></p>
</body></html>
