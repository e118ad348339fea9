<%@ page contentType="text/html;charset=UTF-8" %>
<%@ page import="com.adventnet.me.opmanager.server.availability.AvailabilityReportConstants" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %>
<c:set var="periodValues" value="<%= AvailabilityReportConstants.PERIOD_VALUES %>"/>
<c:set var="periodList" value="<%= AvailabilityReportConstants.PERIOD_LIST %>"/>
<c:set var="form" value="${availabilityForm.map}"/>
<html>
<head><title><c:out value="${pageHeader}"/></title></head>
<body>
<h2><c:out value="${pageHeader}"/></h2>
<p><c:out value="${title}"/></p>
<form action="/Availability.do" method="post">
	<input type="hidden" name="selectedNode" value="all"/>
	<select name="period">
		<c:forEach var="period" items="${periodValues}" varStatus="i"><option value="${period}" <c:if test="${period == form.period}">selected</c:if>><c:out value="${periodList[i.index]}"/></option></c:forEach>
		<option value="Custom Period" <c:if test="${form.period == 'Custom Period'}">selected</c:if>><fmt:message key="webclient.reports.topN.custperiod"/></option>
	</select>
	<input type="text" name="startTime" value="<c:out value="${form.startTime}"/>"/> <input type="text" name="startHour" value="<c:out value="${form.startHour}"/>"/>
	<input type="text" name="endTime" value="<c:out value="${form.endTime}"/>"/> <input type="text" name="endHour" value="<c:out value="${form.endHour}"/>"/>
	<select name="reportGroup"><c:forEach var="category" items="${form.categoryList}" varStatus="i"><option value="<c:out value="${category}"/>" <c:if test="${category == form.reportGroup}">selected</c:if>><c:out value="${form.categoryDispList[i.index]}"/></option></c:forEach></select>
	<select name="bview"><c:forEach var="bview" items="${form.bviewValList}" varStatus="i"><option value="<c:out value="${bview}"/>" <c:if test="${bview == form.bview}">selected</c:if>><c:out value="${form.bviewList[i.index]}"/></option></c:forEach></select>
	<select name="dataType"><c:forEach var="chart" items="avgavail,distribution,topnleast" varStatus="i"><option value="${i.index}" <c:if test="${i.index == form.dataType}">selected</c:if>><fmt:message key="webclient.availability.${chart}"/></option></c:forEach></select>
	<input type="submit"/>
</form>
<c:if test="${not empty imgFile}">
	<h3><c:out value="${imgProps.GraphHeader}"/></h3>
	<img src="/temp/${imgFile}" alt="<c:out value="${imgProps.GraphHeader}"/>"/>
</c:if>
<c:if test="${ReportObject != null}">
	<table id="ReportObject" border="1">
		<tr><c:forEach var="columnName" items="${requestScope.headers}"><th><c:out value="${columnName}"/></th></c:forEach></tr>
		<c:forEach var="row" items="${ReportObject}">
			<tr><c:forEach var="value" items="${row}"><td><c:out value="${value}"/></td></c:forEach></tr>
		</c:forEach>
	</table>
</c:if>
<p><a href="<c:out value="${printURL}&selectedNode=all&viewAs=PDF"/>">PDF</a> <a href="<c:out value="${printURL}&selectedNode=all&viewAs=XLS"/>">XLS</a></p>
<c:if test="${MailServerAvlble == 'true'}">
	<form action="<c:out value="${printURL}"/>" method="post">
		<input type="hidden" name="viewAs" value="EMAIL"/>
		<input type="hidden" name="selectedNode" value="all"/>
		<input type="text" name="emailID" value="<c:out value="${toEmailid}"/>"/>
		<input type="text" name="emailSubject" value="<c:out value="${emailSubject}"/>"/>
		<textarea name="message"><c:out value="${message}"/></textarea>
		<input type="submit" value="Mail"/>
	</form>
</c:if>
</body>
</html>
