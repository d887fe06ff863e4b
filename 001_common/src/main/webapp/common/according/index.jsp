<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="rdp" uri="/WEB-INF/tld/common.tld" %>
<html>
<head><title>办理依据</title></head>
<body>
<h1>办理依据：单据 <s:property value="bdid"/></h1>
<p>当前用户：<rdp:user userId="%{user.userTid}"/>
<s:if test="user.deptList.size > 0">（<rdp:dept deptId="%{user.deptList[0].tid}"/>）</s:if></p>
<s:hidden id="bdid" name="bdid"/><s:hidden id="fenlei" name="fenlei"/>
<table border="1" id="rows">
  <tr><th></th><th>编号</th><th>标题</th><th>拟稿人</th><th>拟稿日期</th><th>流程</th><th>事项描述</th></tr>
</table>
<button onclick="del()">删除选中</button>
<s:a action="accordingManagement_openAccordingView"><s:param name="bdid" value="bdid"/><s:param name="fenlei" value="fenlei"/>添加依据</s:a>
<script type="text/javascript">
function val(id) { return encodeURIComponent(document.getElementById(id).value); }
fetch('accordingManagement_query4View.do?bdid=' + val('bdid') + '&fenlei=' + val('fenlei'))
  .then(function (r) { return r.json(); }).then(function (d) {
    var t = document.getElementById('rows');
    d.rows.forEach(function (r) {
      var tr = t.insertRow(), box = tr.insertCell().appendChild(document.createElement('input'));
      box.type = 'checkbox'; box.value = r.id;
      [r.bh, r.bt, r.ngr, r.ngrq, r.lcmc, r.sxms].forEach(function (v, i) {
        var td = tr.insertCell();
        if (i == 1) { td.innerHTML = v; } else { td.textContent = v == null ? '' : v; }
      });
    });
  });
function del() {
  var ids = '';
  document.querySelectorAll('#rows input:checked').forEach(function (b) { ids += ',' + b.value; });
  fetch('accordingManagement_delAccording.do', {method: 'POST', body: new URLSearchParams({yjids: ids})})
    .then(function () { location.reload(); });
}
</script>
</body>
</html>
