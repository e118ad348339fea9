<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<body>
<h2 id="pageHeader">${pageHeader}</h2>
<p id="title">${title}</p>
<c:if test="${message != null}"><p id="message">${message}</p></c:if>
<c:if test="${chartFileName != null}"><img id="chart" src="${chartFileName}"/></c:if>
<table id="settings">
	<tr><td>Category</td><td>${category}</td></tr>
	<tr><td>Business View</td><td>${bview}</td></tr>
	<c:if test="${timeBased == 'true'}"><tr><td>Period</td><td>${domainRange} ${startTime} ${endTime}</td></tr><tr><td>Time Window</td><td>${timeWindow}</td></tr></c:if>
	<c:if test="${rangeBased == 'true'}"><tr><td>Showing</td><td>${range}</td></tr></c:if>
	<tr><td>Favourite</td><td id="isFavourite">${isFavourite == 'true'}</td></tr>
	<tr><td>Generated at</td><td>${genAt}</td></tr>
</table>
<table id="report" border="1">
	<tr><c:forEach var="hdr" items="${headers}"><th>${hdr}</th></c:forEach></tr>
	<c:forEach var="row" items="${ReportObject}">
		<tr><c:forEach var="value" items="${row}"><td>${value}</td></c:forEach></tr>
	</c:forEach>
</table>
<c:if test="${RECORDS != null}"><p id="paging">${startIndex} / ${viewLength} / ${RECORDS}</p></c:if>
</body>
</html>
