<%@ page contentType="text/html; charset=UTF-8" %>
<html><body>
<h3>Who can take the next step</h3>
<p>Departments: ${sessionScope.deptList}</p>
<p>Roles: ${sessionScope.roleList}</p>
<p>Users: ${sessionScope.userList}</p>
</body></html>
