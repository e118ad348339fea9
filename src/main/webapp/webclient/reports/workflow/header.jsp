<%@ page contentType="text/html;charset=UTF-8" %>
<tr><td><h2 id="pageHeader">${pageHeader}</h2><p>${title}</p><p>${domainRange}</p></td></tr>
