<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Pick a department</title></head><body>
<h1>Pick a department (<s:property value="#request.source"/>)</h1>
<script type="text/javascript">
function showDepDetail(tid, name) {
  var f = (window.opener || window.parent).document;
  f.getElementById('<s:property value="#request.idValue"/>').value = tid;
  f.getElementById('<s:property value="#request.idName"/>').value = name;
  if (window.opener) window.close();
}
</script>
<%@ include file="tree.jspf" %>
</body></html>
