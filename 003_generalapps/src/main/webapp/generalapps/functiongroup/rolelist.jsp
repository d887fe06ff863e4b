<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<h3>Roles of function group <s:property value="#parameters.tid[0]"/></h3>
<form action="${g}/functionGroup_subrole.do" method="post">
<input type="hidden" name="tid" value="<s:property value="#parameters.tid[0]"/>"/>
<s:iterator value="#request.rolelist" var="r">
<label><input type="checkbox" name="roleids" id="node<s:property value="#r.TID"/>" value="<s:property value="#r.TID"/>"/><s:property value="#r.ROLE_NAME"/></label><br/>
</s:iterator>
<input type="submit" value="Save"/></form>
<script><s:property value="strjschecktree" escapeHtml="false"/></script>
<p><a href="${g}/functionGroup_list.do">Function groups</a></p>
</body></html>
