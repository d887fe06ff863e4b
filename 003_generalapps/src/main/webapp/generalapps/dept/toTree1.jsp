<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Child departments</title></head><body>
<h1>Child departments</h1>
<script type="text/javascript">
function showDepDetail(tid, name) { window.open('dept_toGetAllChildrens.do?dep.tid=' + tid, 'deptRight'); }
</script>
<%@ include file="tree.jspf" %>
</body></html>
