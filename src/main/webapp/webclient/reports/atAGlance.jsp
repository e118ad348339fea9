<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %>
<html>
<head><title><c:out value="${ReportHeader}"/></title></head>
<body>
<h2><c:out value="${ReportHeader}"/></h2>
<p><c:out value="${StartDate}"/> - <c:out value="${EndDate}"/>, <c:out value="${GenDate}"/></p>
<c:forEach var="chart" items="${NameVsImage}">
	<h3><c:out value="${chart.key}"/></h3>
	<c:choose>
		<c:when test="${chart.value == 'NODATA'}"><p><fmt:message key="webclient.reports.ataglance.nodata"/></p></c:when>
		<c:otherwise><img src="/temp/${chart.value}" alt="<c:out value="${chart.key}"/>"/></c:otherwise>
	</c:choose>
</c:forEach>
<table id="IF_Data" border="1">
	<tr><c:forEach var="columnName" items="${IF_Headers}"><th><c:out value="${columnName}"/></th></c:forEach></tr>
	<c:forEach var="row" items="${IF_Data}">
		<tr><c:forEach var="value" items="${row}"><td><c:out value="${value}"/></td></c:forEach></tr>
	</c:forEach>
</table>
<c:url var="reportURL" value="/AtAGlanceReport.do">
	<c:param name="deviceName" value="${deviceName}"/>
	<c:param name="domainRange" value="${domainRange}"/>
	<c:param name="startTime" value="${startTime}"/>
	<c:param name="startHour" value="${startHour}"/>
	<c:param name="endTime" value="${endTime}"/>
	<c:param name="endHour" value="${endHour}"/>
	<c:param name="StartDate" value="${StartDate}"/>
	<c:param name="EndDate" value="${EndDate}"/>
	<c:param name="GenDate" value="${GenDate}"/>
</c:url>
<p><a href="<c:out value="${reportURL}&viewAs=PDF"/>">PDF</a></p>
<c:if test="${MailServerAvlble == 'true'}">
	<form action="<c:out value="${reportURL}"/>" method="post">
		<input type="hidden" name="sendAsMail" value="true"/>
		<input type="text" name="emailID" value="<c:out value="${toEmailid}"/>"/>
		<input type="text" name="emailSubject" value="<c:out value="${emailSubject}"/>"/>
		<textarea name="message"><c:out value="${message}"/></textarea>
		<input type="submit" value="Mail"/>
	</form>
</c:if>
</body>
</html>
