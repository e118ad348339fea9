<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %>
<html>
<head><title><c:out value="${reportHeader}${pageHeader}"/></title></head>
<body>
<h2><c:out value="${reportHeader}${pageHeader}"/></h2>
<p><c:out value="${title}"/></p>
<c:if test="${StartDate != null}"><p><c:out value="${StartDate}"/> - <c:out value="${EndDate}"/>, <c:out value="${GenDate}"/></p></c:if>
<c:forEach var="chart" items="${Charts}">
	<h3><c:out value="${chart.key}"/></h3>
	<c:choose>
		<c:when test="${chart.value == 'NODATA'}"><p><fmt:message key="webclient.reports.ataglance.nodata"/></p></c:when>
		<c:otherwise><img src="/temp/${chart.value}" alt="<c:out value="${chart.key}"/>"/></c:otherwise>
	</c:choose>
</c:forEach>
<c:url var="reportURL" value="${rightURL}">
	<c:param name="StartDate" value="${StartDate}"/>
	<c:param name="EndDate" value="${EndDate}"/>
	<c:param name="GenDate" value="${GenDate}"/>
</c:url>
<p><a href="<c:out value="${reportURL}&viewAs=PDF"/>">PDF</a></p>
<c:if test="${MailServerAvlble == 'true'}">
	<form action="<c:out value="${reportURL}"/>" method="post">
		<input type="hidden" name="sendAsMail" value="true"/>
		<input type="hidden" name="viewAs" value="EMAIL"/>
		<input type="text" name="emailID" value="<c:out value="${toEmailid}"/>"/>
		<input type="text" name="emailSubject" value="<c:out value="${emailSubject}"/>"/>
		<textarea name="message"><c:out value="${message}${emailMessage}"/></textarea>
		<input type="submit" value="Mail"/>
	</form>
</c:if>
</body>
</html>
