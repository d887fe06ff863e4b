<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>取回</title></head><body>
<s:set var="r" value="#request.result"/>
<h1>取回结果 <s:property value="#r"/>：<s:if test="#r == 0">已取回</s:if><s:elseif test="#r == 1">下一环节已阅，不能取回</s:elseif><s:elseif test="#r == 2">已办或待办不存在</s:elseif><s:else>没有回退线</s:else></h1>
</body></html>
