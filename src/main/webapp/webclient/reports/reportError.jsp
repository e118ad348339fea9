<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %>
<html>
<body>
<h2>${pageHeader}</h2>
<p id="error"><fmt:message key="webclient.reports.tags.noDataAvailable"/></p>
</body>
</html>
