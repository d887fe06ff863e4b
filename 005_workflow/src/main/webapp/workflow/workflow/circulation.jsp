<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>传阅</title></head><body>
<h1>已传阅：<s:property value="circulationTitle"/></h1>
<p>读者（部门id,用户id...）：<s:property value="assignId"/></p>
</body></html>
