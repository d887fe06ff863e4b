<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>启动流程</title></head><body>
<h1>已启动 <s:property value="pdName"/> 的最新版本</h1>
<p>标题：<s:property value="title"/>；第一环节的待办已发给 <s:property value="assignId"/></p>
</body></html>
