<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Login</title></head>
<body>
<h1>Login</h1>
<form action="<%=request.getContextPath()%>/generalapps/authenticator_login.do" method="post">
  <table>
    <tr><td>Login id</td><td><input type="text" name="loginId"/></td></tr>
    <tr><td>Password</td><td><input type="password" name="passwd"/></td></tr>
  </table>
  <input type="submit" value="Login"/>
</form>
</body>
</html>
