<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="df" uri="/dynamicform-tags" %>
<html>
<head><title>动态表单示例</title></head>
<body>
<df:controlfile file="/dynamicform/demo/indeedTheRight.xml"/>
<p>表单状态：<a href="indeedTheRight_switch2wf01.do">wf01 申请</a> |
<a href="indeedTheRight_switch2wf02.do">wf02 审批</a> | <a href="indeedTheRight_switch2wf03.do">wf03 完成</a></p>
<s:form action="indeedTheRight_switch2wf02" namespace="/dynamicform">
<table>
<tr><td>申请人</td><td><df:textfield id="applicant" name="itrVO.applicant"/></td></tr>
<tr><td>申请事由</td><td><df:textarea id="reason" name="itrVO.reason" rows="3" cols="40"/></td></tr>
<tr><td>是否加急</td><td><df:checkbox id="urgent" name="itrVO.urgent"/></td></tr>
<tr><td>审批意见</td><td><df:radio id="opinion" name="itrVO.opinion" list="{'同意','不同意'}"/></td></tr>
<tr><td>备注</td><td><df:common id="remark"><input type="text" name="remark" id="remark"
  ${renderType == 'disable' ? 'disabled="disabled"' : ''} ${renderType == 'readonly' ? 'readonly="readonly"' : ''}/>
  (${renderType} 用户${userid} 角色${roleid} 部门${deptid})</df:common></td></tr>
</table>
<df:submit id="save" value="提交审批"/>
</s:form>
</body>
</html>
