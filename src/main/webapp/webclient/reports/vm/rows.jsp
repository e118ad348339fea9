<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Each request attribute of param.attrs that holds rows (maps; with param.map, a map of rows by name) as a table, its columns every key of any row. --%>
<c:forTokens var="attr" items="${param.attrs}" delims=",">
	<c:if test="${not empty requestScope[attr]}">
		<c:set var="cols" value="<%= new java.util.LinkedHashMap() %>"/>
		<c:forEach var="item" items="${requestScope[attr]}">
			<c:forEach var="col" items="${param.map == 'true' ? item.value : item}"><c:set target="${cols}" property="${col.key}" value=""/></c:forEach>
		</c:forEach>
		<h3>${attr}</h3>
		<table id="${attr}" border="1">
			<tr><c:if test="${param.map == 'true'}"><th></th></c:if><c:forEach var="col" items="${cols}"><th>${col.key}</th></c:forEach></tr>
			<c:forEach var="item" items="${requestScope[attr]}">
				<c:set var="row" value="${param.map == 'true' ? item.value : item}"/>
				<tr><c:if test="${param.map == 'true'}"><th>${item.key}</th></c:if><c:forEach var="col" items="${cols}"><td>${row[col.key]}</td></c:forEach></tr>
			</c:forEach>
		</table>
	</c:if>
</c:forTokens>
