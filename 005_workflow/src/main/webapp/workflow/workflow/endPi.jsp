<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>办结</title></head><body>
<h1>流程已按 <s:property value="outCome"/> 办结</h1>
</body></html>
