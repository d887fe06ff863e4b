<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>流程历史</title></head><body>
<h1>流程历史：<s:property value="#request.piId"/></h1>
<table border="1">
  <tr><th>环节</th><th>提交人</th><th>提交部门</th><th>提交时间</th><th>状态</th></tr>
  <s:iterator value="list">
    <tr><td><s:property value="hjmc"/></td><td><s:property value="tjr"/></td><td><s:property value="tjbm"/></td><td><s:property value="tjsj"/></td><td><s:property value="zt"/></td></tr>
  </s:iterator>
</table>
</body></html>
