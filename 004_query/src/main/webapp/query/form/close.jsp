<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Closed</title></head>
<body>
<h1>Closed</h1>
<p><a href="form_execute.do">Form generator</a></p>
</body>
</html>
