<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<body>
<a id="addedID" href="/GenerateReports.do?reportID=${addedID}&amp;firstTime=true">${addedID}</a>
</body>
</html>
