<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<head><title>${showtab}</title></head>
<body>
<jsp:include page="values.jsp"><jsp:param name="attrs" value="authorize,showtab,vHostId,moid,moName,operationResult,message,successMsg,failureMsg,vmcount,vmStatusProps,isVCenter,configType,vmMonitors,NotificationProfiles,categoryProps,localizedCategoryProps,selectedParamterName,hardwareSensorType,hardwareLastPolledTime,category,details,Monitor,monitor,osType,scriptMon,STATSDATA_TABLE,ntServMsg,urlMsg,urlSize,ServiceThreshold,processMsg,statusMsg,folderstatusMsg"/></jsp:include>
<jsp:include page="rows.jsp"><jsp:param name="attrs" value="vmDetails,netAdapterDetails,storageAdapterDetails,resourceAllocDetails,dataStoreDetails,hostInfo,vmInfo,vmDSDetails,vmNWADetails,hardwareTableProps,ntServices,urlList,processes"/></jsp:include>
<jsp:include page="rows.jsp"><jsp:param name="attrs" value="thresholdProps,fileDetails,folderDetails"/><jsp:param name="map" value="true"/></jsp:include>
</body>
</html>
