<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %>
<html>
<head><title><c:out value="${graphHeader}"/></title></head>
<body>
<h2><c:out value="${graphHeader}"/></h2>
<c:choose>
	<c:when test="${InterfaceGraph == 'NODATA'}"><p><fmt:message key="webclient.reports.ataglance.nodata"/></p></c:when>
	<c:otherwise>
		<p><c:out value="${InterfaceGraph.title}"/></p>
		<c:forEach var="chart" items="inUtilization,outUtilization,totalUtilization,Unicast,inFrames,outFrames,inBytes,outBytes,Errors,Discards">
			<img id="${chart}" src="/temp/${InterfaceGraph[chart]}" alt="${chart}"/>
		</c:forEach>
	</c:otherwise>
</c:choose>
<c:url var="reportURL" value="/IntfAtAGlanceReports.do">
	<c:param name="InterfaceName" value="${param.InterfaceName}"/>
	<c:param name="InterfaceCategory" value="${param.InterfaceCategory}"/>
	<c:param name="timePeriod" value="${timePeriod}"/>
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
