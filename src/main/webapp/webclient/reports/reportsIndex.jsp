<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<body>
<c:forEach var="group" items="${list}">
	<h3>${group.name}</h3>
	<c:forEach var="subGroup" items="${group.list}">
		<h4>${subGroup.name}</h4>
		<ul>
			<c:forEach var="report" items="${subGroup.list}">
				<li><a href="/GenerateReports.do?reportID=${report.ID}&amp;firstTime=true" title="${report.DESCRIPTION}">${report.NAME}</a><c:if test="${report.isFavourite == 'true'}"> *</c:if></li>
			</c:forEach>
		</ul>
	</c:forEach>
</c:forEach>
</body>
</html>
