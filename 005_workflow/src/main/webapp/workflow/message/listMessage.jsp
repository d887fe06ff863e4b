<%@ page contentType="text/html; charset=UTF-8" %>
<% pageContext.setAttribute("w", request.getContextPath() + "/workflow"); %>
<html><body>
<h3>Circulate a message</h3>
<form action="${w}/ptMessage_flowProc.do" method="post">To user ids (comma separated) <input name="userIds"/>
message <input name="message"/> url <input name="messageUrl"/> <input type="submit" value="Send"/></form>
<h3>Who received a form's circulation</h3>
<form action="${w}/ptMessage_listMessageByHeadId.do">Form id <input name="headid"/> <input type="submit" value="Show"/></form>
<p><a href="${w}/ptMessage_findNoReadMessages.do">Unread messages</a></p>
</body></html>
