<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<c:set var="f" value="${cusRepForm.map}"/>
<html>
<head><title>Custom Reports</title></head>
<body>
<h2 id="deviceName">${deviceName}</h2>
<c:if test="${FilesList != null}">
	<ul id="FilesList">
		<c:forEach var="file" items="${FilesList}"><li><a href="/customreports/${deviceName}/${file}">${file}</a></li></c:forEach>
	</ul>
</c:if>
<form action="/CustomReport.do?deviceName=${deviceName}" method="post">
	<select name="repType">
		<c:forEach var="type" items="${f.repTypeList}" varStatus="i"><option value="${type}" <c:if test="${type == repType}">selected</c:if>>${f.repTypeDisplay[i.index]}</option></c:forEach>
	</select>
	<c:if test="${paramDisp == 'true'}">
		<ul id="reportParams">
			<c:forEach var="p" items="${reportParams}" varStatus="i"><li><input type="checkbox" name="paramValue" value="${p}"/>${reportParamsDisplay[i.index]}</li></c:forEach>
		</ul>
	</c:if>
	<c:if test="${ShowIntf == 'true'}">
		<select name="intfValue" multiple="multiple" id="interfaces">
			<c:forEach var="intf" items="${f.intfsOid}" varStatus="i"><option value="${intf}">${f.intfsDisplay[i.index]}</option></c:forEach>
		</select>
	</c:if>
	<input type="text" name="startTime" value="${f.startTime}"/>
	<select name="startHour"><c:forEach var="h" items="${f.hourList}" varStatus="i"><option value="${h}" <c:if test="${h == f.startHour}">selected</c:if>>${f.hourListValues[i.index]}</option></c:forEach></select>
	<input type="text" name="endTime" value="${f.endTime}"/>
	<select name="endHour"><c:forEach var="h" items="${f.hourList}" varStatus="i"><option value="${h}" <c:if test="${h == f.endHour}">selected</c:if>>${f.hourListValues[i.index]}</option></c:forEach></select>
	<input type="submit" name="show" value="Show Report"/>
</form>
<c:if test="${aagType != null}"><p id="aagType">${aagType}</p></c:if>
<c:choose>
	<c:when test="${NameVsImage == 'NODATA'}"><p id="noData">No data</p></c:when>
	<c:when test="${NameVsImage != null}">
		<div id="charts">
			<c:forEach var="chart" items="${NameVsImage}">
				<c:choose>
					<c:when test="${chart.value.getClass().simpleName == 'String'}"><img src="/temp/${chart.value}" alt="${chart.key}"/></c:when>
					<c:otherwise><c:forEach var="sub" items="${chart.value}"><img src="/temp/${sub.value}" alt="${sub.key}"/></c:forEach></c:otherwise>
				</c:choose>
			</c:forEach>
		</div>
		<a id="pdf" href="/CustomReport.do?deviceName=${deviceName}&amp;viewAs=PDF&amp;showAll=${showAll}">PDF</a>
		<a id="print" href="/CustomReport.do?deviceName=${deviceName}&amp;viewAs=HTML">Print</a>
		<form action="/CustomReport.do?deviceName=${deviceName}&amp;viewAs=Save&amp;showAll=${showAll}" method="post">
			<input type="text" name="reportName"/>
			<input type="submit" name="submitSave" value="OK"/>
		</form>
	</c:when>
</c:choose>
</body>
</html>
