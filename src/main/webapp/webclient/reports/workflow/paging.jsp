<%@ page contentType="text/html;charset=UTF-8" %>
<p id="paging">${startIndex} / ${viewLength} / ${RECORDS}</p>
