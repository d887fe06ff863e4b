<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Form</title></head>
<body>
<h1>Form generator</h1>
<ul>
  <li><a href="form_xmldb.do?tablename=P_AGENT&key=AGENTID&actionBeanID=agent">Definition from the table P_AGENT</a></li>
  <li><a href="form_xml.do?actionBeanID=agent">Definition agent</a></li>
  <li><a href="form_add.do?actionBeanID=agent">Add</a></li>
  <li><a href="form_edit.do?actionBeanID=agent">Edit</a></li>
  <li><a href="form_del.do?actionBeanID=agent">Delete</a></li>
  <li><a href="form_close.do">Close</a></li>
</ul>
</body>
</html>
