<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<head><title>${type}</title></head>
<body>
<c:forEach var="chart" items="${chartProps}"><h2>${chart.title}</h2><img src="${chart.chartFileName}"/></c:forEach>
<c:if test="${param.view != 'chart'}">
	<jsp:include page="values.jsp"><jsp:param name="attrs" value="authorize,type,deviceId,perVM,reportId,timePeriod,snapshotpage,repCategory"/></jsp:include>
	<jsp:include page="rows.jsp"><jsp:param name="attrs" value="repTypesList,chartProps"/></jsp:include>
	<jsp:include page="rows.jsp"><jsp:param name="attrs" value="aggTableProps"/><jsp:param name="map" value="true"/></jsp:include>
</c:if>
</body>
</html>
