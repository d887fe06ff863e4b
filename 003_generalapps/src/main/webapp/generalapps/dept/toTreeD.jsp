<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Department users</title></head><body>
<h1>Department users</h1>
<script type="text/javascript">
function showDepDetail(tid, name) { window.open('depUser_toUsersInDep.do?dep.tid=' + tid, 'deptRight'); }
</script>
<%@ include file="tree.jspf" %>
</body></html>
