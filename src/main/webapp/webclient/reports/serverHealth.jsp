<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %>
<html>
<head><title><fmt:message key="webclient.report.serverHealthReport.title"/></title></head>
<body>
<form action="/ServerHealthReport.do" method="get">
	<input type="hidden" name="operation" value="showHealthReport"/>
	<select name="selectedOptionListVal">
		<c:forEach var="opt" items="${serverRepBean.map.selectOptionVal}" varStatus="i">
			<option value="${opt}" <c:if test="${opt == serverRepBean.map.selectedOptionListVal}">selected</c:if>>${serverRepBean.map.selectOptionValDisp[i.index]}</option>
		</c:forEach>
	</select>
	<input type="text" name="deviceNameToSearch"/>
	<input type="submit"/>
</form>
<p><fmt:message key="webclient.report.serverHealthReport.consecutiveTime"/>: <span id="consecutiveTime">${serverRepBean.map.consecutiveTime}</span></p>
<c:forEach var="list" items="ReportObject,IntfReportObject,deviceLevelUrlData,globalUrlData,vmReportObject,vmHostReportObject">
	<c:if test="${requestScope[list] != null}">
		<h3>${list}</h3>
		<table id="${list}" border="1">
			<tr><th>NAME</th><th>DISPLAYNAME</th><th>DEVICENAME</th><th>PROTOCOL</th><th>ERRORMSG</th><th>FAILURECOUNT</th></tr>
			<c:forEach var="row" items="${requestScope[list]}">
				<tr><td>${row.NAME}</td><td>${row.DISPLAYNAME}</td><td>${row.DEVICENAME}</td><td>${row.PROTOCOL}</td><td>${row.ERRORMSG}</td><td>${row.FAILURECOUNT}</td></tr>
			</c:forEach>
		</table>
	</c:if>
</c:forEach>
</body>
</html>
