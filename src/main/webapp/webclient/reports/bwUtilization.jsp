<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<head><title><c:out value="${InterfaceGraph.intfDisplayName}"/></title></head>
<body>
<h2><c:out value="${InterfaceGraph.intfDisplayName}"/></h2>
<p><c:out value="${InterfaceGraph.title}"/></p>
<table id="details" border="1">
	<c:forEach var="key" items="name,IfName,IfAlias,IfDesc,InSpeed,OutSpeed,IfIndex,CircuitID">
		<tr><th><c:out value="${key}"/></th><td><c:out value="${InterfaceGraph[key]}"/></td></tr>
	</c:forEach>
</table>
<c:if test="${not empty InterfaceGraph.ImagePath}"><img id="availability" src="/temp/${InterfaceGraph.ImagePath}" alt="availability"/></c:if>
<c:if test="${reportAvailable == 'true'}"><img id="bandwidth" src="/temp/${InterfaceGraph.ImgProp.FileStr}" alt="bandwidth"/></c:if>
<c:forEach var="history" items="${InterfaceGraph.stateHistoryProps}">
	<h3><c:out value="${history.tableDispName}"/></h3>
	<table id="${history.tableName}" border="1">
		<c:forEach var="outage" items="${history.histData}">
			<tr><td><c:out value="${outage.StartTime}"/></td><td><c:out value="${outage.EndTime}"/></td><td><c:out value="${outage.Reason}"/></td>
			<td><form action="/BWUtilizationReport.do" method="post">
				<input type="hidden" name="operation" value="saveReason"/>
				<input type="hidden" name="InterfaceName" value="<c:out value="${param.InterfaceName}"/>"/>
				<input type="hidden" name="elementID" value="<c:out value="${elementID}"/>"/>
				<input type="hidden" name="timePeriod" value="<c:out value="${timePeriod}"/>"/>
				<input type="hidden" name="tableName" value="<c:out value="${history.tableName}"/>"/>
				<input type="hidden" name="startTimeIs" value="<c:out value="${outage.startTimeIs}"/>"/>
				<input type="text" name="reason" value="<c:out value="${outage.Reason}"/>"/>
				<input type="submit" value="Save"/>
			</form></td></tr>
		</c:forEach>
	</table>
</c:forEach>
<c:url var="reportURL" value="/BWUtilizationReport.do">
	<c:param name="InterfaceName" value="${param.InterfaceName}"/>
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
