<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="rdp" uri="/WEB-INF/tld/common.tld" %>
<html>
<head><title>选择办理依据</title></head>
<body>
<h1>选择办理依据：单据 <s:property value="bdid"/></h1>
<s:set var="pageCount" value="paginator == null ? 0 : paginator.pageCount"/>
<s:set var="currentPage" value="paginator == null ? 1 : paginator.currentPage"/>
<form action="accordingManagement_openAccordingView.do" method="get">
  <s:hidden id="bdid" name="bdid"/><s:hidden id="fenlei" name="fenlei"/>
  <input type="hidden" name="top.paginator.pageCount" value="<s:property value="#pageCount"/>"/>
  标题 <s:textfield name="title"/>
  <s:select name="isEAM1" list="#{'false':'已结流程', 'true':'旧系统流程'}"/>
  <input type="submit" value="查询"/>
  <table border="1" id="rows">
    <tr><th></th><th>编号</th><th>标题</th><th>拟稿人</th><th>拟稿日期</th><th>流程</th></tr>
  </table>
  <rdp:pages pageno="%{#currentPage}" total="%{#pageCount}" listname="top" style=""/>
</form>
事项描述 <input type="text" id="sxms"/> <button onclick="add()">添加选中</button>
<s:a action="accordingManagement_index"><s:param name="bdid" value="bdid"/><s:param name="fenlei" value="fenlei"/>返回</s:a>
<script type="text/javascript">
var f = document.forms[0], pageCount = <s:property value="#pageCount"/>, asked = <s:property value="#currentPage"/>;
var page = Math.max(1, Math.min(asked, pageCount || 1));
// the action decodes the title once more, so it is sent encoded twice
fetch('accordingManagement_queryWorkflow.do?oaModule=&paginator.pageSize=10&paginator.currentPage=' + page
    + '&isEAM1=' + f.isEAM1.value + '&title=' + encodeURIComponent(encodeURIComponent(f.title.value)))
  .then(function (r) { return r.json(); }).then(function (d) {
    if (d.total != pageCount || d.page != asked) { // the pager is drawn from these: reload with the ones found
      f['top.paginator.pageCount'].value = d.total; addElement('top.paginator.currentPage', d.page); f.submit(); return;
    }
    var t = document.getElementById('rows');
    d.rows.forEach(function (r) {
      var tr = t.insertRow(), box = tr.insertCell().appendChild(document.createElement('input'));
      box.type = 'checkbox'; box.value = r.lcid;
      [r.bh, r.bt, r.ngr, r.ngrq, r.lcmc].forEach(function (v, i) {
        var td = tr.insertCell();
        if (i == 1) { td.innerHTML = v; } else { td.textContent = v == null ? '' : v; }
      });
    });
  });
function add() {
  var ids = '';
  document.querySelectorAll('#rows input:checked').forEach(function (b) { ids += b.value + ','; });
  var p = {bdid: f.bdid.value, fenlei: f.fenlei.value, sxms: document.getElementById('sxms').value, lcids: ids};
  fetch('accordingManagement_addAccording.do', {method: 'POST', body: new URLSearchParams(p)})
    .then(function () { location = 'accordingManagement_index.do?bdid=' + encodeURIComponent(p.bdid) + '&fenlei=' + encodeURIComponent(p.fenlei); });
}
</script>
</body>
</html>
