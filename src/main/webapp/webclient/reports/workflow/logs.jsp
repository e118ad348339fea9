<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<table id="report" border="1">
	<tr><c:forEach var="hdr" items="${headers}"><th>${hdr}</th></c:forEach></tr>
	<c:forEach var="row" items="${ReportObject}">
		<tr><c:forEach var="value" items="${row}"><td>${value}</td></c:forEach></tr>
	</c:forEach>
</table>
