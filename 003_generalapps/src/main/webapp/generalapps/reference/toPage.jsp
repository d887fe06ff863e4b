<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<iframe src="${g}/reference_toTree.do" width="30%" height="500"></iframe>
<iframe src="${g}/reference_toList.do" width="68%" height="500"></iframe>
</body></html>
