<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><body>
<p>Deployed <s:property value="pdFileName"/>.</p>
<p><a href="<%=request.getContextPath()%>/workflow/processDefinition_findPDList.do">Process definitions</a></p>
</body></html>
