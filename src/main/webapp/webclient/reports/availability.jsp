<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<head><title><c:out value="${pageHeader}"/></title></head>
<body>
<h2><c:out value="${pageHeader}"/></h2>
<p><c:out value="${title}"/></p>
<c:if test="${not empty imgFile}">
	<h3><c:out value="${imgProps.GraphHeader}"/></h3>
	<img src="/temp/${imgFile}" alt="<c:out value="${imgProps.GraphHeader}"/>"/>
</c:if>
<c:if test="${ReportObject != null}">
	<table id="ReportObject" border="1">
		<tr><c:forEach var="columnName" items="${requestScope.headers}"><th><c:out value="${columnName}"/></th></c:forEach></tr>
		<c:forEach var="row" items="${ReportObject}">
			<tr><c:forEach var="value" items="${row}"><td><c:out value="${value}"/></td></c:forEach></tr>
		</c:forEach>
	</table>
</c:if>
<p><a href="<c:out value="${printURL}&viewAs=PDF"/>">PDF</a> <a href="<c:out value="${printURL}&viewAs=XLS"/>">XLS</a></p>
<c:if test="${MailServerAvlble == 'true'}">
	<form action="<c:out value="${printURL}"/>" method="post">
		<input type="hidden" name="viewAs" value="EMAIL"/>
		<input type="text" name="emailID" value="<c:out value="${toEmailid}"/>"/>
		<input type="text" name="emailSubject" value="<c:out value="${emailSubject}"/>"/>
		<textarea name="message"><c:out value="${message}"/></textarea>
		<input type="submit" value="Mail"/>
	</form>
</c:if>
</body>
</html>
