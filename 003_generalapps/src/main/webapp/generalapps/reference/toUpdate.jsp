<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<h3>Reference code <s:property value="ref.refCode"/></h3>
<form action="${g}/reference_update.do" method="post">
<input type="hidden" name="ref.tid" value="<s:property value="ref.tid"/>"/>
Code <input name="ref.refCode" value="<s:property value="ref.refCode"/>"/><br/>
Name <input name="ref.refName" value="<s:property value="ref.refName"/>"/><br/>
Parent code <input name="ref.parRefCode" value="<s:property value="ref.parRefCode"/>"/><br/>
<input type="submit" value="Save"/></form>
<p><a href="${g}/reference_addChild.do?ref.tid=<s:property value="ref.tid"/>">Add child</a> | <a href="${g}/reference_deleteChild.do?tid=<s:property value="ref.tid"/>">Delete</a> | <a href="${g}/reference_toList.do">Reference codes</a></p>
</body></html>
