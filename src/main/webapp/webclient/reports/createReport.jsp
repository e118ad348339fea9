<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<body>
<form action="/CreateNewReport.do" method="post">
	<input type="hidden" name="operation" value="addReport"/>
	<input type="text" name="repName" id="repName" value="${repName}"/>
	<input type="text" name="description"/>
	<select name="category" id="categories"><option value="0">All</option><c:forEach var="e" items="${categories}"><option value="${e.key}">${e.value}</option></c:forEach></select>
	<select name="bview" id="bviews"><option value="0">All</option><c:forEach var="e" items="${bviews}"><option value="${e.key}">${e.value}</option></c:forEach></select>
	<c:if test="${sites != null}"><select name="site" id="sites"><option value="0">All</option><c:forEach var="e" items="${sites}"><option value="${e.key}">${e.value}</option></c:forEach></select></c:if>
	<select name="time" id="time"><c:forEach var="t" items="${createReportForm.map.timeList}" varStatus="i"><option value="${t}">${createReportForm.map.timeListValue[i.index]}</option></c:forEach></select>
	<select name="timeWindow" id="timeWindow"><c:forEach var="t" items="${createReportForm.map.timeWindows}" varStatus="i"><option value="${t}">${createReportForm.map.timeWindowsDisplay[i.index]}</option></c:forEach></select>
	<select name="showOnly" id="topList"><c:forEach var="t" items="${topList}"><option>${t}</option></c:forEach></select>
	<select name="selectedColumnsStr" multiple="multiple" id="inventoryFields"><c:forEach var="e" items="${inventoryFields}"><option value="${e.value}">${e.key}</option></c:forEach></select>
	<select name="perfMon" id="monitorSources"><c:forEach var="v" items="${Vendors}"><option value="${v.id}">${v.name}</option></c:forEach><c:forEach var="v" items="${Standards}"><option value="${v.id}">${v.name}</option></c:forEach></select>
	<input type="submit"/>
</form>
</body>
</html>
