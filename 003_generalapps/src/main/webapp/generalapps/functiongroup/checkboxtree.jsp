<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<h3>Function groups of role <s:property value="#parameters.tid[0]"/></h3>
<form action="${g}/functionGroup_roleaddfungroup.do" method="post">
<input type="hidden" name="tid" value="<s:property value="#parameters.tid[0]"/>"/>
<s:iterator value="#request.funcgrouptreelist" var="m">
<label><input type="checkbox" name="node" id="node<s:property value="#m.TID"/>" value="<s:property value="#m.TID"/>@<s:property value="#m.PAR_ID"/>"/>
<s:property value="#m.FUNC_GROUP_NAME"/> (<s:property value="#m.TID"/>, parent <s:property value="#m.PAR_ID"/>)</label><br/>
</s:iterator>
<input type="submit" value="Save"/></form>
<script><s:property value="strjschecktree" escapeHtml="false"/></script>
<p><a href="${g}/role_sublist.do">Roles</a></p>
</body></html>
