<%@ page contentType="text/html; charset=UTF-8" %>
<% pageContext.setAttribute("w", request.getContextPath() + "/workflow"); %>
<html><body>
<h3>Deploy process definition files</h3>
<form action="${w}/processDefinition_upload.do" method="post" enctype="multipart/form-data">
Deployment name <input name="deployName"/> description <input name="desc"/><br/>
Files <input type="file" name="uploads" multiple="multiple"/> <input type="submit" value="Deploy"/></form>
<p><a href="${w}/processDefinition_findPDList.do">Process definitions</a></p>
</body></html>
