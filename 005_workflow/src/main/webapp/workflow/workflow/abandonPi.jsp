<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>作废</title></head><body>
<h1>流程已按 <s:property value="outCome"/> 作废</h1>
</body></html>
