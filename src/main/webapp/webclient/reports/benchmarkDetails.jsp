<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<body>
<table id="benchmark" border="1">
	<c:forEach var="entry" items="${allavailProps}">
		<tr><td>${entry.key}</td><td>${entry.value}</td></tr>
	</c:forEach>
</table>
</body>
</html>
