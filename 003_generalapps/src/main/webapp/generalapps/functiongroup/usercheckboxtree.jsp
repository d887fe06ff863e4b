<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<h3>Users of role <s:property value="#parameters.tid[0]"/></h3>
<form action="${g}/functionGroup_updateUserRole.do" method="post">
<input type="hidden" name="tid" value="<s:property value="#parameters.tid[0]"/>"/>
<s:iterator value="#request.usersList" var="u">
<label><input type="checkbox" name="userid" id="user<s:property value="#u.userid"/>" value="<s:property value="#u.userid"/>"/>
<s:property value="#u.username"/> (<s:property value="#u.deptname"/>)</label><br/>
</s:iterator>
<input type="submit" value="Save"/></form>
<script><s:property value="strjschecktreeuser" escapeHtml="false"/></script>
<p><a href="${g}/role_sublist.do">Roles</a></p>
</body></html>
