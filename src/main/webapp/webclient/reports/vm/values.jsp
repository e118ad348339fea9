<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Each request attribute of param.attrs that is set, by name. --%>
<dl>
	<c:forTokens var="attr" items="${param.attrs}" delims=",">
		<c:if test="${not empty requestScope[attr]}"><dt>${attr}</dt><dd id="${attr}">${requestScope[attr]}</dd></c:if>
	</c:forTokens>
</dl>
