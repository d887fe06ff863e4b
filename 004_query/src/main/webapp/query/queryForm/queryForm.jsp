<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Query module</title></head>
<body>
<h1><s:property value="#request.formTitle"/> <s:property value="#parameters.QUERYID"/></h1>
<form action="queryForm_onPaging.do" method="post">
  <input type="hidden" name="QUERYID" value="<s:property value="#parameters.QUERYID"/>"/>
  <input type="hidden" name="fromsearch" value="1"/>
  1 <input name="1" value="<s:property value='#parameters["1"]'/>"/> 2 <input name="2" value="<s:property value='#parameters["2"]'/>"/>
  <button type="submit" name="start" value="0">Search</button>
  <button type="submit" name="start" value="${param.start - rowsPerPage}">Previous</button>
  <button type="submit" name="start" value="${param.start + rowsPerPage}">Next</button>
</form>
<table border="1">
  <s:iterator value="#request.queryForm.list" var="row">
    <tr><s:iterator value="#row"><td><s:property/></td></s:iterator></tr>
  </s:iterator>
</table>
<p>Rows: <s:property value="#request.queryForm.totalCount"/>, per page: <s:property value="rowsPerPage"/></p>
<p>Columns: <s:property value="queryModel"/></p>
<p>Fields: <s:property value="queryFields"/></p>
<p>Commands: <s:property value="commands"/>; row actions: [<s:property value="rowAction"/>] <s:property value="rowActionFunc"/>; select: <s:property value="selectFunc"/></p>
<form action="queryForm_defaultAction.do" method="post">
  <input type="hidden" name="QUERYID" value="<s:property value="#parameters.QUERYID"/>"/>
  <input type="hidden" name="_field" value="save"/>
  loginId <input name="loginId"/> username <input name="username"/> <input type="submit" value="Save"/>
</form>
<s:if test="#request._sys_actions_ != null">
  <p>Action <s:property value="#request._sys_actions_.cmd"/> on <s:property value="#request._sys_actions_.pojoClass"/><s:property value="#request._sys_actions_.tableName"/>:
    <s:property value="#request._sys_actions_.data.loginId"/> <s:property value="#request._sys_actions_.data.username"/></p>
</s:if>
</body>
</html>
