<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<h3>Reference code tree</h3>
<ul id="n1"></ul>
<script>
var d = { add: function(id, pid, name, action, title) {
  var parent = document.getElementById('n' + pid) || document.getElementById('n1');
  var li = document.createElement('li');
  li.innerHTML = '<a href="#">' + id + ' ' + name + '</a><ul id="n' + id + '"></ul>';
  li.firstChild.onclick = new Function(action + ' return false;');
  parent.appendChild(li);
} };
function show(tid, code) { location.href = '${g}/reference_toUpdate.do?ref.tid=' + tid; }
<s:property value="buffer" escapeHtml="false"/>
</script>
<p><a href="${g}/reference_toList.do">Reference codes</a></p>
</body></html>
