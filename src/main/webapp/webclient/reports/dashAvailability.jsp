<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<head><title><c:out value="${mapProps.label}"/></title></head>
<body>
<h2><c:out value="${mapProps.label}"/></h2>
<p><c:out value="${title}"/></p>
<p>
	<c:forEach var="period" items="${periodValues}" varStatus="i">
		<c:url var="periodURL" value="/Availability.do">
			<c:param name="reportType" value="dashboard"/>
			<c:param name="viewId" value="${viewId}"/>
			<c:param name="objectName" value="${objectName}"/>
			<c:param name="period" value="${period}"/>
		</c:url>
		<a href="<c:out value="${periodURL}"/>"<c:if test="${period == selectedPeriodConst}"> class="selected"</c:if>><c:out value="${periodList[i.index]}"/></a>
	</c:forEach>
</p>
<p><c:out value="${selectedPeriod}"/></p>
<p>Availability: <span id="available"><c:out value="${availProps.Available}"/></span> / <span id="unavailable"><c:out value="${availProps.Unavailable}"/></span></p>
<c:forEach var="chart" items="DISTRIBUTION,AVERAGE,LEASTAVAIL">
	<c:set var="graph" value="${AVAILABILITY_DASH[chart]}"/>
	<c:if test="${graph != null}">
		<h3><c:out value="${graph.GraphHeader}"/></h3>
		<img id="${chart}" src="/temp/${graph.graphPath}" alt="<c:out value="${graph.GraphHeader}"/>"/>
	</c:if>
</c:forEach>
</body>
</html>
