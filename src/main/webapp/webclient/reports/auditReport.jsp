<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/functions" prefix="fn" %>
<html>
<head><title><fmt:message key="webclient.reports.audit.title"/></title></head>
<body>
<form method="get">
	<c:if test="${fromPage != null}"><input type="hidden" name="fromPage" value="${fromPage}"/></c:if>
	<c:forEach var="module" items="${moduleList}" varStatus="i">
		<label><input type="checkbox" name="module" value="${module.key}" <c:if test="${modulesArr == null || modulesArr[i.index] == module.key}">checked</c:if>/>${module.value}</label>
	</c:forEach>
	<input type="text" name="devicesStr" value="${devicesStr}" list="defaultDevices"/>
	<datalist id="defaultDevices"><c:forEach var="device" items="${defaultDevices}"><option value="${device.key}">${device.value}</option></c:forEach></datalist>
	<input type="text" name="startDate" value="${startDate}"/>
	<select name="startHour"><c:forEach var="hour" items="${timeList}"><option value="${hour.key}" <c:if test="${hour.key == startHour}">selected</c:if>>${hour.value}</option></c:forEach></select>
	<input type="text" name="endDate" value="${endDate}"/>
	<select name="endHour"><c:forEach var="hour" items="${timeList}"><option value="${hour.key}" <c:if test="${hour.key == endHour}">selected</c:if>>${hour.value}</option></c:forEach></select>
	<select name="viewLength"><c:forEach var="length" items="${PAGE_LENGTHS}"><option <c:if test="${length == viewLength}">selected</c:if>>${length}</option></c:forEach></select>
	<input type="submit"/>
</form>
<p>${FROMDATE} - ${TODATE}: <span id="records">${RECORDS}</span></p>
<c:forEach var="device" items="${selectedDevicesMap}"><span class="device">${device.value}</span> </c:forEach>
<table id="AuditData" border="1">
	<tr><th>TIME</th><th>MODULE</th><th>USERNAME</th><th>DEVICENAME</th><th>OPERATION</th></tr>
	<c:forEach var="row" items="${AuditData}">
		<tr><td>${row.TIME}</td><td>${row.MODULE}</td><td>${row.USERNAME}</td><td>${row.DEVICENAME}</td><td>${row.OPERATION}</td></tr>
	</c:forEach>
</table>
<c:set var="separator" value="${fn:contains(action, '?') ? '&' : '?'}"/>
<c:if test="${PAGENUMBER > 1}">
	<a id="previous" href="${action}${separator}FROM_INDEX=${FROM_INDEX - viewLength}&TO_INDEX=${FROM_INDEX - 1}&viewLength=${viewLength}&PAGE_NUMBER=${PAGENUMBER - 1}">&lt;</a>
</c:if>
<span id="page">${PAGENUMBER}</span>
<c:if test="${FROM_INDEX + viewLength <= RECORDS}">
	<a id="next" href="${action}${separator}FROM_INDEX=${FROM_INDEX + viewLength}&TO_INDEX=${FROM_INDEX + 2 * viewLength - 1}&viewLength=${viewLength}&PAGE_NUMBER=${PAGENUMBER + 1}">&gt;</a>
</c:if>
</body>
</html>
