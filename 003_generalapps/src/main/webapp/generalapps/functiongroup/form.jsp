<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<s:set var="fg" value="functionGroupnew.funcGroupName != null ? functionGroupnew : functionGroup"/>
Name <input name="functionGroup.funcGroupName" value="<s:property value="#fg.funcGroupName"/>"/><br/>
Parent group id <input name="functionGroup.parId" value="<s:property value="#fg.parId"/>"/><br/>
Function resource id <input name="functionGroup.functionId" value="<s:property value="#fg.functionId"/>"/>
  <s:property value="functionres.functionName"/> <a href="${g}/functionGroup_selectfuncres.do" target="_blank">Choose</a><br/>
Parameter <input name="functionGroup.parameter" value="<s:property value="#fg.parameter"/>"/><br/>
Target <input name="functionGroup.target" value="<s:property value="#fg.target"/>"/><br/>
Order <input name="functionGroup.sortOrder" value="<s:property value="#fg.sortOrder"/>"/><br/>
Leaf (1/0) <input name="functionGroup.isLeaf" value="<s:property value="#fg.isLeaf"/>"/><br/>
Menu type <s:property value="menutypeselect" escapeHtml="false"/><br/>
