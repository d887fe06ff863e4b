<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Departments</title></head><body>
<h1>Departments</h1>
<script type="text/javascript">
function showDepDetail(tid, name) { window.open('dept_getSelf.do?dep.tid=' + tid, 'deptRight'); }
</script>
<%@ include file="tree.jspf" %>
</body></html>
