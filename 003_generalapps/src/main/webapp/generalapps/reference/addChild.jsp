<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<s:set var="par" value="refCode != null ? refCode : ref.refCode"/>
<html><body>
<h3>Add a code under <s:property value="#par"/></h3>
<form action="${g}/reference_add.do" method="post">
Code <input name="ref.refCode" value="<s:property value="#par"/>"/> (parent code and three more digits)<br/>
Name <input name="ref.refName"/><br/>
<input type="hidden" name="ref.parRefCode" value="<s:property value="#par"/>"/>
Order <input name="ref.sortOrder"/><br/>
Status <input name="ref.statusCd" value="001001"/><br/>
<input type="submit" value="Save"/></form>
<p><a href="${g}/reference_toList.do">Reference codes</a></p>
</body></html>
