<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Departments in scope</title></head><body>
<h1>Departments in scope</h1>
<script type="text/javascript">
function showDepDetail(tid, name) {
  window.open('dept_getUserByRoleAndDepId.do?multiple=<s:property value="multiple"/>&ifCounterSign=<s:property value="ifCounterSign"/>&counterSignId=<s:property value="counterSignId"/>&dep.tid=' + tid, 'users');
}
</script>
<%@ include file="tree.jspf" %>
</body></html>
