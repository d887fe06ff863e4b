<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<% pageContext.setAttribute("g", request.getContextPath() + "/generalapps"); %>
<html><body>
<h3>Reference codes</h3>
<p><a href="${g}/reference_toAdd.do">Add code</a> | <a href="${g}/reference_toTree.do">Tree</a> | <a href="${g}/reference_getPage.do">Tree and list</a></p>
<table border="1">
  <tr><th>Id</th><th>Code</th><th>Name</th><th>Parent code</th><th>Order</th><th>Status</th><th></th></tr>
  <s:iterator value="referenceList.results" var="r">
  <tr><td><s:property value="#r.tid"/></td><td><s:property value="#r.refCode"/></td><td><s:property value="#r.refName"/></td>
    <td><s:property value="#r.parRefCode"/></td><td><s:property value="#r.sortOrder"/></td><td><s:property value="#r.statusCd"/></td>
    <td><a href="${g}/reference_toUpdate.do?ref.tid=<s:property value="#r.tid"/>">Edit</a>
      <a href="${g}/reference_toAddChild.do?tid=<s:property value="#r.tid"/>">Add child</a>
      <a href="${g}/reference_deleteChild.do?tid=<s:property value="#r.tid"/>">Delete</a></td></tr>
  </s:iterator>
</table>
<s:set var="pg" value="referenceList.paginator"/>
<p>Page <s:property value="#pg.currentPage"/> of <s:property value="#pg.pageCount"/> (<s:property value="#pg.count"/> codes)
<s:if test="#pg.hasPreviousPage"><a href="${g}/reference_toList.do?referenceList.paginator.currentPage=<s:property value="#pg.currentPage - 1"/>">Previous</a></s:if>
<s:if test="#pg.hasNextPage"><a href="${g}/reference_toList.do?referenceList.paginator.currentPage=<s:property value="#pg.currentPage + 1"/>">Next</a></s:if></p>
</body></html>
