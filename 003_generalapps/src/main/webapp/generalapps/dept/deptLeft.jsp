<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Department tree</title></head><body>
<h1>Department tree</h1>
<p><a href="dept_toList.do">Departments</a> | <a href="dept_toTreeD.do" target="deptTree">Users by department</a> | <a href="dept_toTree1.do" target="deptTree">Children by department</a></p>
<table><tr>
  <td valign="top"><iframe name="deptTree" src="dept_toTreeDept.do" width="320" height="500"></iframe></td>
  <td valign="top"><iframe name="deptRight" width="640" height="500"></iframe></td>
</tr></table>
</body></html>
