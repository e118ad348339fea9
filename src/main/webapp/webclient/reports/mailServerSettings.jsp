<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<body>
<p id="noMailServer">No mail server is configured: configure one to schedule report ${reportID} (type ${scheduleRepType}).</p>
</body>
</html>
