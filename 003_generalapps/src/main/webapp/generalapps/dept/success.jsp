<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Done</title></head><body>
<h1>Done</h1>
<p><a href="dept_toList.do">Departments</a> | <a href="dept_getDeptPage.do">Department tree</a></p>
</body></html>
