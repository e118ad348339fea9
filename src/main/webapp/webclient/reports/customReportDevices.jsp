<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<c:set var="f" value="${cusRepForm.map}"/>
<html>
<head><title>Custom Reports</title></head>
<body>
<form action="/CustomReport.do" method="post">
	<input type="hidden" name="deviceSel" value="yes"/>
	<input type="hidden" name="repType" value="${f.repType}"/>
	<input type="text" name="srchStr" value="${f.srchStr}"/>
	<input type="text" name="devCat" value="${devCat}"/>
	<input type="submit"/>
	<c:if test="${ShowList == 'No'}"><p id="error">${error}</p></c:if>
	<c:choose>
		<c:when test="${repType == 'compRep'}">
			<select name="alldevMult" multiple="multiple" id="deviceList">
				<c:forEach var="dev" items="${f.deviceList}" varStatus="i"><option value="${dev}">${f.deviceDisplayList[i.index]}</option></c:forEach>
			</select>
			<input type="submit" name="addButton" value="&gt;&gt;"/>
			<input type="submit" name="removeButton" value="&lt;&lt;"/>
			<select name="selDev" multiple="multiple" id="selectedList">
				<c:forEach var="dev" items="${f.selectedList}" varStatus="i"><option value="${dev}">${f.selectedDisplay[i.index]}</option></c:forEach>
			</select>
			<a id="compare" href="/CustomReport.do?isFirst=Yes&amp;deviceName=<c:forEach var="dev" items="${f.selectedList}" varStatus="i">${dev}<c:if test="${!i.last}">,</c:if></c:forEach>">Show</a>
		</c:when>
		<c:otherwise>
			<ul id="deviceList">
				<c:forEach var="dev" items="${f.deviceList}" varStatus="i"><li><a href="/CustomReport.do?isFirst=Yes&amp;deviceName=${dev}">${f.deviceDisplayList[i.index]}</a></li></c:forEach>
			</ul>
		</c:otherwise>
	</c:choose>
</form>
</body>
</html>
