<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<body>
<table id="schedule">
	<tr><td>Report</td><td id="reportID">${reportID}</td><td id="schRepType">${schRepType}</td><td id="onlyPDF">${onlyPDF}</td></tr>
	<tr><td>Default Category</td><td id="category">${category}</td></tr>
	<tr><td>Period</td><td><select name="domainRange"><c:forEach var="period" items="${timePeriod}"><c:choose>
		<c:when test="${schRepType == 1 || schRepType == 3}"><option value="${period.value}">${period.key}</option></c:when>
		<c:otherwise><option value="${period.key}">${period.value}</option></c:otherwise></c:choose></c:forEach></select></td></tr>
	<c:if test="${timeBased == 'true'}"><tr><td>Time Window</td><td><select name="timeWindow"><c:forEach var="window" items="${timeWindows}"><option value="${window.key}">${window.value}</option></c:forEach></select></td></tr></c:if>
	<c:if test="${rangeBased == 'true'}"><tr><td>Showing</td><td><select name="RangeType"><c:forEach var="type" items="${showTypeList}" varStatus="i"><option value="${type}"<c:if test="${type == RangeType}"> selected</c:if>>${showTypeValues[i.index]}</option></c:forEach></select>
		<select name="RangeValue"><c:forEach var="top" items="${topLists}"><option<c:if test="${top == RangeValue}"> selected</c:if>>${top}</option></c:forEach></select></td></tr></c:if>
	<tr><td>Business View</td><td><select name="bview"><c:forEach var="bv" items="${bviewValList}" varStatus="i"><option value="${bv}">${bviewList[i.index]}</option></c:forEach></select></td></tr>
	<c:if test="${customerMap != null}"><tr><td>Site</td><td><select name="site"><c:forEach var="site" items="${customerMapIndex}" varStatus="i"><option value="${site}">${customerMap[i.index]}</option></c:forEach></select></td></tr></c:if>
	<c:if test="${showCategory == 'true'}"><tr><td>Category</td><td><select name="category"><c:forEach var="cat" items="${categoryMap}"><option value="${cat.key}">${cat.value}</option></c:forEach></select></td></tr></c:if>
</table>
</body>
</html>
