<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %>
<html>
<body>
<c:if test="${InterfaceGraph == 'NODATA'}"><p id="InterfaceGraph"><fmt:message key="webclient.reports.ataglance.nodata"/></p></c:if>
</body>
</html>
