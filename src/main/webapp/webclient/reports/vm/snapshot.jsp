<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<head><title>${vHostName}</title></head>
<body>
<h2>${vHostName}</h2>
<jsp:include page="values.jsp"><jsp:param name="attrs" value="authorize,msg,rediscoverresult,businessView,hardwareReportID,timePeriod,nextPollTime,availImagePath,isInSuppressedState,vHostDetails,isHardwareMonitored,hardwareInfo,category,details,Monitor,scriptMon,hrUserName,ADService,ADServiceStatus,ADMonitor,ADStoreDial,devicename,ADStoreDrive,DriveMap,DCProperties,LastCollectedValues,ADModuleDisplayNames,ADModuleMonitorImages,ADStatusProps"/></jsp:include>
<c:if test="${not empty availImagePath && availImagePath != 'NOTAVAIL'}"><img src="/temp/${availImagePath}"/></c:if>
<jsp:include page="rows.jsp"><jsp:param name="attrs" value="dialsList,digitalMeters,chartList,alarmList"/></jsp:include>
<c:forEach var="chart" items="${chartList}"><img src="${chart.chartFileName}"/></c:forEach>
</body>
</html>
