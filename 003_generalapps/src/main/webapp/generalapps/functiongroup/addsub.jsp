<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<p>Function group <s:property value="functionGroup.funcGroupName"/> (id <s:property value="functionGroup.tid"/>) saved.</p>
<p><a href="${g}/functionGroup_edit.do?tid=<s:property value="functionGroup.tid"/>">Edit it</a> | <a href="${g}/functionGroup_add.do">Add another</a> | <a href="${g}/functionGroup_list.do">Function groups</a></p>
</body></html>
