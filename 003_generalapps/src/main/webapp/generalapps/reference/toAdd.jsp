<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<h3>Add reference code</h3>
<form action="${g}/reference_add.do" method="post">
Code <input name="ref.refCode"/><br/>
Name <input name="ref.refName"/><br/>
Parent code <input name="ref.parRefCode"/><br/>
Order <input name="ref.sortOrder"/><br/>
Status <input name="ref.statusCd" value="001001"/><br/>
<input type="submit" value="Save"/></form>
<p><a href="${g}/reference_toList.do">Reference codes</a></p>
</body></html>
