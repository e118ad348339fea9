<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Each request attribute of param.attrs that holds rows (maps; with param.map, a map of rows by name) as a table, its columns those of the first row. --%>
<c:forTokens var="attr" items="${param.attrs}" delims=",">
	<c:if test="${not empty requestScope[attr]}">
		<h3>${attr}</h3>
		<table id="${attr}" border="1">
			<c:forEach var="item" items="${requestScope[attr]}" varStatus="s">
				<c:set var="row" value="${param.map == 'true' ? item.value : item}"/>
				<c:if test="${s.first}">
					<c:set var="first" value="${row}"/>
					<tr><c:if test="${param.map == 'true'}"><th></th></c:if><c:forEach var="col" items="${row}"><th>${col.key}</th></c:forEach></tr>
				</c:if>
				<tr><c:if test="${param.map == 'true'}"><th>${item.key}</th></c:if><c:forEach var="col" items="${first}"><td>${row[col.key]}</td></c:forEach></tr>
			</c:forEach>
		</table>
	</c:if>
</c:forTokens>
