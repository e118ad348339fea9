<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>NetFlow</title></head>
<body>
<table id="netFlow" border="1">
	<tr><th>deviceName</th><td>${deviceName}</td></tr>
	<tr><th>deviceIP</th><td>${deviceIP}</td></tr>
	<tr><th>isNetFlowRouter</th><td>${isNetFlowRouter}</td></tr>
	<tr><th>NFInstalled</th><td>${NFInstalled}</td></tr>
	<tr><th>NFActive</th><td>${NFActive}</td></tr>
	<tr><th>Server</th><td>${PROTOCOL}://${HOST}:${PORT}</td></tr>
	<tr><th>fromTime</th><td>${fromTime}</td></tr>
	<tr><th>toTime</th><td>${toTime}</td></tr>
</table>
</body>
</html>
