<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %>
<html>
<body>
<h2 id="pageHeader">${pageHeader}</h2>
<p id="title">${title}</p>
<c:if test="${units != null}"><p id="units">${units}</p></c:if>
<c:forEach var="message" items="${requestScope['org.apache.struts.action.ACTION_MESSAGE'].get()}">
	<p id="message"><fmt:message key="${message.key}"/></p>
</c:forEach>
<c:if test="${msgForUrl != null}"><p><a href="${actionURL}">${msgForUrl}</a></p></c:if>
<c:if test="${!empty ReportObject}">
<table id="report" border="1">
	<tr><c:forEach var="hdr" items="${headers}"><th>${hdr}</th></c:forEach></tr>
	<c:forEach var="row" items="${ReportObject}">
		<tr><c:forEach var="hdr" items="${headers}" varStatus="i"><td>${row[i.index]}</td></c:forEach></tr>
	</c:forEach>
</table>
</c:if>
</body>
</html>
