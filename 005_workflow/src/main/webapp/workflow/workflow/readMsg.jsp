<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>消息</title></head><body>
<s:set var="m" value="#request.msg"/>
<h1>消息：<s:property value="#m.message"/></h1>
<p>流程实例 <s:property value="#m.procInstId"/>，发送人 <s:property value="#m.sendUserId"/>，已阅 <s:property value="#m.isRead"/></p>
<p><a href="<%=request.getContextPath()%><s:property value="#m.url.startsWith('/') ? #m.url : '/' + #m.url"/>?<s:property value="#m.param"/>">打开</a></p>
</body></html>
