<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<h3>Function groups</h3>
<p><a href="${g}/functionGroup_list.do">List</a> | <a href="${g}/functionGroup_add.do">Add group</a> | <a href="${g}/functionGroup_fungroupaddrole.do">Roles of a group</a> | <a href="${g}/functionGroup_rolefuncgrop.do">Groups of a role</a> | <a href="${g}/functionGroup_listfunctionres.do">Function resources</a></p>
<s:action name="menu_functiongrouptree" namespace="/generalapps" executeResult="true"/>
</body></html>
