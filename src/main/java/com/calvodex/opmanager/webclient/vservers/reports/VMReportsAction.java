/*
 * Serves the web pages for virtual hosts and virtual machines as a Struts action. It reads the
 * "operation" request parameter and runs one branch per page: host snapshot, inventory tabs,
 * threshold editing, host and VM performance reports, VM configuration info and hardware report.
 * Each branch gathers data through query, report and utility helpers, stores the results as
 * request attributes and returns a named forward for the view to render. Private helpers run SQL
 * through the connection pool or DB utilities and reshape rows into maps or Properties with
 * formatted times, icons and power-state labels. The public Hyper-V helpers fill device and
 * monitor details into the request, and getDeviceData has to run before setHyperVMonitorSnap
 * because the second consumes the first one's result.
 */
package com.calvodex.opmanager.webclient.vservers.reports;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.me.opmanager.exchange.ConfigureExchangeMonitors;
import com.adventnet.me.opmanager.exchange.ExchangeMonitoringUtil;
import com.adventnet.me.opmanager.ipsla.IPSLADBUtil;
import com.adventnet.me.opmanager.ipsla.IPSLAUtil;
import com.adventnet.me.opmanager.server.availability.TimeObject;
import com.adventnet.me.opmanager.server.category.CategoryHandler;
import com.adventnet.me.opmanager.server.filefolder.FileMonitorDBUtil;
import com.adventnet.me.opmanager.server.hostresource.HRDetails;
import com.adventnet.me.opmanager.server.hostresource.HostResourceAPI;
import com.adventnet.me.opmanager.server.process.ProcessMonitorDBUtil;
import com.adventnet.me.opmanager.server.process.ProcessMonitorUtil;
import com.adventnet.me.opmanager.server.report.ReportUtil;
import com.adventnet.me.opmanager.server.script.ScriptUtil;
import com.adventnet.me.opmanager.server.service.NTService;
import com.adventnet.me.opmanager.server.service.WinServicesDBUtil;
import com.adventnet.me.opmanager.server.util.DataCollectionForDevice;
import com.adventnet.me.opmanager.server.util.OIDDataUtil;
import com.adventnet.me.opmanager.server.util.SuppressAlarmDBUtil;
import com.adventnet.me.opmanager.topodb.DCObject;
import com.adventnet.me.opmanager.topodb.OpManagerObject;
import com.adventnet.me.opmanager.utils.OpManagerLogger;
import com.adventnet.me.opmanager.webclient.AvailabilityReportHandler;
import com.adventnet.me.opmanager.webclient.DeviceDetailsHandler;
import com.adventnet.me.opmanager.webclient.DeviceSnapshot;
import com.adventnet.me.opmanager.webclient.devices.UrlDetailsHandler;
import com.adventnet.me.opmanager.webclient.util.OpManagerWebClientUtil;
import com.adventnet.nms.util.GenericUtility;
import com.adventnet.nms.util.NmsUtil;
import com.adventnet.persistence.DataObject;
import com.calvodex.opmanager.hardwaremonitoring.reports.HardwareReport;
import com.calvodex.opmanager.hardwaremonitoring.util.HardwareSensorUtil;
import com.calvodex.opmanager.vservers.discovery.HyperVDiscoveryUtil;
import com.calvodex.opmanager.vservers.discovery.VmwareInventorySync;
import com.calvodex.opmanager.vservers.events.VIEventUtil;
import com.calvodex.opmanager.vservers.poll.VIThresholdUtil;
import com.calvodex.opmanager.vservers.reports.VMMonitorQueryGenerator;
import com.calvodex.opmanager.vservers.reports.VMMonitorReportsUtil;
import com.calvodex.opmanager.vservers.reports.VMReportFactory;
import com.calvodex.opmanager.vservers.reports.VMReportObject;
import com.calvodex.opmanager.vservers.reports.VMReportProps;
import com.calvodex.opmanager.vservers.reports.client.VHostCPUReport;
import com.calvodex.opmanager.vservers.reports.client.VHostDiskReport;
import com.calvodex.opmanager.vservers.reports.client.VHostMemoryReport;
import com.calvodex.opmanager.vservers.reports.client.VHostNetworkReport;
import com.calvodex.opmanager.vservers.reports.client.VMCPUReport;
import com.calvodex.opmanager.vservers.reports.client.VMMemoryReport;
import com.calvodex.opmanager.vservers.util.VIEntityUtil;
import com.calvodex.opmanager.vservers.util.VMMonitorDBUtil;
import com.calvodex.opmanager.vservers.util.VMMonitorUtil;
import com.calvodex.opmanager.vservers.vmware.VMWareConstantsUtil;
import com.calvodex.opmanager.webclient.common.util.VIWebClientUtil;

import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * The class declares no fields, so all per-request data lives in locals and request attributes.
 * This matters because Struts may reuse one action instance across concurrent requests.
 */
public class VMReportsAction extends Action
{


    
    /**
     * An unknown or missing "operation" skips every branch and falls through to the "vmSnapshot"
     * forward at the end. The "view" parameter matters only in the two report branches, where
     * "chart" selects the chart-only forward.
     */
    public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception {
    	
        String operation = request.getParameter("operation");
        String view = request.getParameter("view");
        response.setContentType("text/html; charset=UTF-8");
        String userName= (String) request.getSession().getAttribute("userName");
        String domainName = (String) request.getSession().getAttribute("domainName");
        // The "Delete Object" permission is checked for every operation, before dispatching. It is
        // exposed as the string "true" or "false" under "authorize" so the rendered page can show
        // or hide privileged controls.
        String authorization="Delete Object";
        boolean isAuth=GenericUtility.isAuthorized(userName, domainName,authorization);
        request.setAttribute("authorize",isAuth+"");
        String moID = request.getParameter("moid");     
        // Any optional "action" sub-request (rediscover, updateStatus, rediscoverHyperV) runs
        // first, so the snapshot data gathered afterwards reflects its result. The branch then
        // resolves the host, applies the customer access check and collects properties, dials,
        // meters, charts, alarms, availability and hardware info.
        if(operation != null && operation.equals("showhostsnapshot")) {
			request.setAttribute("businessView", "false");
			String hardwareReportName = "webclient.reports.hardware.title";
			request.setAttribute("hardwareReportID", VMMonitorReportsUtil.getReportIdforReportName(hardwareReportName));
			try {
				// Only the first business view returned for the user is inspected. "businessView"
				// turns "true" when that view's name contains "_bv". A lookup failure is logged
				// and leaves the earlier "false".
				Vector businessViews = OpManagerWebClientUtil.getInstance().getBusinessViews(userName, domainName);
				if(businessViews!=null&&businessViews.size()>0){
					String testView = (String)businessViews.get(0);
					if(testView.indexOf("_bv")!=-1){
						request.setAttribute("businessView", "true");
					}
				}
			} catch(Exception ex) {
	            OpManagerLogger.printErr(2, "[vimonitor exception] :: Exception thrown while fetching the business view ",ex);
	        }
            String action = request.getParameter("action");
            if(action != null && action.equals("rediscover")){
            	String dnsName = request.getParameter("dnsname");
            	// The success message and a true result are set first. A false return from
            	// inventorySync or an exception replaces them.
            	boolean result = Boolean.TRUE;
            	request.setAttribute("msg",NmsUtil.GetString("webclient.vimonitor.snapshot.rediscovery.successmsg"));
            	try{
            		// inventorySync reports success as a boolean, and that value becomes
            		// "rediscoverresult" for the page.
            		VmwareInventorySync vmwareSync = new VmwareInventorySync(dnsName,2);
                	result = vmwareSync.inventorySync();
                	if(!result){
                		request.setAttribute("msg",NmsUtil.GetString("webclient.vimonitor.snapshot.rediscovery.failuremsg"));
                	}
            	}catch(Exception ex){
            		result = false;
            		request.setAttribute("msg",NmsUtil.GetString("webclient.vimonitor.snapshot.rediscovery.failuremsg"));
            		OpManagerLogger.printErr(2, "[vimonitor exception] :: Exception thrown while getting the VIMService ",ex);
            	}
            	request.setAttribute("rediscoverresult",result);	
            }
            else if(action != null && action.equals("updateStatus")){
				String moName = request.getParameter("name");
				// On failure the message is the "unable to update" text with the MO name appended
				// directly after it.
				boolean updated = DeviceDetailsHandler.getInstance().UpdateStatus(moName);
				if(updated){
                	 request.setAttribute("msg",NmsUtil.GetString("webclient.devices.details.updatesuccess"));
                }else{
                	request.setAttribute("msg",NmsUtil.GetString("webclient.devices.details.unabletoupdate") + "" + moName);
                }
				request.setAttribute("rediscoverresult", updated);
			}
            else if(action != null && action.equals("rediscoverHyperV") ){
            	String moName = request.getParameter("moName");
				String dnsName = request.getParameter("dnsName");
				// Hyper-V rediscovery takes both the DNS name and the MO name. The same success
				// and failure message keys as VMware rediscovery are reused.
				boolean result = HyperVDiscoveryUtil.getInstance().reDiscoverHostProps(dnsName, moName);
				if(result){
                	request.setAttribute("msg",NmsUtil.GetString("webclient.vimonitor.snapshot.rediscovery.successmsg"));
                }else{
                	request.setAttribute("msg",NmsUtil.GetString("webclient.vimonitor.snapshot.rediscovery.failuremsg"));
                }
				request.setAttribute("rediscoverresult",result);
            }
            // A host can be named either by numeric id or by name. When "vHostId" is absent, the
            // name is tried first as an MO name and then as a DNS name. If neither lookup finds an
            // entity, vHostId stays null for the rest of the branch.
            String vHostId = request.getParameter("vHostId");
            String vHostName = null;
            if(vHostId == null){
            	vHostName = request.getParameter("vHostName");
            	Long tempId = VIEntityUtil.getEntityIDFromMOName(vHostName);
            	if(tempId == null) {
            		tempId =  VIEntityUtil.getVHostIDFromDNSName(vHostName);
            	}
            	if(tempId != null) {
            		vHostId = tempId.toString();
            	}
            }
            else {
            	vHostName = VIEntityUtil.getEnityNameFromID(vHostId);
            }
            
            // Customer logins may only view hosts in their agent list. The host name is
            // lower-cased before the contains check, and a miss forwards to the message page and
            // returns null so Struts does no further forwarding.
            if(userName != null &&  OpManagerWebClientUtil.getInstance().isCustomerLogin(userName,domainName)){
            	if (!OpManagerWebClientUtil.getInstance().getAgents(userName, domainName).contains(vHostName.toLowerCase())) {
            		ActionMessages actionMsg = new ActionMessages();
            		ActionMessage messageKey = new ActionMessage(NmsUtil.GetString("webclient.alarms.rss.notauthorized")); 
            		actionMsg.add("message", messageKey);
            		request.setAttribute(org.apache.struts.Globals.MESSAGE_KEY, actionMsg);
            		RequestDispatcher dispatcher = request.getRequestDispatcher("/messagePage.do");
            		dispatcher.forward(request, response);
            		return null;
            	}
            }
            // Server role 1 uses the last hour as the data window, and other roles use the period
            // VMMonitorUtil returns for 5. The same rule is repeated in the inventory branch and
            // in getStorageAdapterDetails, so keep them in step when changing it.
            TimeObject timeObj=null;
            if(NmsUtil.getServerRole()==1){
            	timeObj = IPSLAUtil.getLastOneHour();
            }else{
            	timeObj = VMMonitorUtil.getTimeObjectForPeriod(5);
            }
            // Null properties mean no host details were found. In that case "vHostDetails" and
            // "isInSuppressedState" are left unset, and the later poll-time and alarm lookups
            // receive a null host name.
            Properties prop = VMMonitorReportsUtil.getVHostDetails(timeObj,vHostId);
            if(prop!=null)
            {
            	request.setAttribute("vHostDetails",prop);
            	String hostName =(String)prop.get("NAME");
            	boolean isAlarmSuppressed = SuppressAlarmDBUtil.isDeviceInSuppressionState(hostName);
            	if(!isAlarmSuppressed){
            		request.setAttribute("isInSuppressedState", "false");
            	}else{
            		request.setAttribute("isInSuppressedState", "true");
            	}
            }
            // Only Hyper-V hosts get full device data. getDeviceData also writes many request
            // attributes of its own, so it runs before the snapshot attributes below are set.
            if(VIEntityUtil.isHyperVServer(vHostId)) {
            	Properties deviceData = getDeviceData(vHostName,  userName, request, request.getSession(), response.getWriter(),true);
            	
            	if(deviceData !=null) {
            		request.setAttribute("details",deviceData);
            	}
            }
            PrintWriter out = null;
            try {
                out = response.getWriter();
            }catch(Exception exception){
                exception.printStackTrace();
            }
            HttpSession session=request.getSession();
            // The displayed period and the charts use a fixed last-hour window, while the dials
            // and meters above use timeObj, which can differ by server role. For example, a window
            // from 10:00 to 11:00 is shown as the formatted start, the localized "to", then the
            // formatted end.
            TimeObject timeobject=IPSLAUtil.getLastOneHour();
            String timePeriod = ReportUtil.getInstance().formatDefaultTime(timeobject.startTime.getTime())+" "+NmsUtil.GetString("to")+" "+ReportUtil.getInstance().formatDefaultTime(timeobject.endTime.getTime());
            request.setAttribute("timePeriod", timePeriod);
            // Each helper below builds its own report objects and writes chart images through
            // "out". Their results are independent, so their order only affects the order of the
            // work, not the data.
            List list = getSnapshotDials(timeObj,out,vHostId);
            request.setAttribute("dialsList",list);
            List digitalMeters = getHostDigitalMeters(timeObj,vHostId);
            request.setAttribute("digitalMeters",digitalMeters);
           
            List chartList = getChartList(vHostId,session,out, timeobject);
            request.setAttribute("chartList",chartList);
            
            String nextPollTime = getHostNextPollTime(prop != null ? (String)prop.get("NAME") : null);
            request.setAttribute("nextPollTime",nextPollTime);
            
            // At most 10 virtual infrastructure alarms are fetched for the host's MO name.
            request.setAttribute("alarmList",VIEventUtil.getVirtualInfrastructureAlarms(prop != null ? (String)prop.get("NAME") : null,10));
            
            // The availability result is an image path, or the marker "NOTAVAIL" when the host has
            // no managed object (see getHostAvailability).
            String imagePath = getHostAvailability(request,out,vHostId);
            request.setAttribute("availImagePath",imagePath);
            
            request.setAttribute("vHostName",vHostName);
            String fwdPage = "vhostSnapshot";
            // The presence of "fromAddDevicePage" with any value switches to the alternate
            // snapshot forward used from the add-device flow.
            if(request.getParameter("fromAddDevicePage") != null){
            	fwdPage = "vhSnapShotFromAddDevice";
            }
            
            // vHostId must parse as a long here. A null or non-numeric id throws
            // NumberFormatException out of execute.
            long moid =HardwareSensorUtil.getMOIDByHostID(Long.parseLong(vHostId));
			request.setAttribute("hardwareInfo", HardwareSensorUtil.getHardwareInformation(moid));
			request.setAttribute("isHardwareMonitored", HardwareSensorUtil.isDevicePresent(moid));
			
            OpManagerLogger.printLog(4,"[vimonitor.info] VM REPORTS ACTION : AVAILABILITY IMAGE PAGE "+imagePath + " vhost name : "+vHostName + " vhostid : "+vHostId + " : forward : "+fwdPage);
            return mapping.findForward(fwdPage);
        }
        else if(operation != null && operation.equals("inventoryDetails")){
            String vHostId = request.getParameter("vHostId");
            boolean isHyperVServer = VIEntityUtil.isHyperVServer(vHostId);
            String category = request.getParameter("category");
            request.setAttribute("vHostId",vHostId); 
            TimeObject timeobject = null;
            if(NmsUtil.getServerRole()==1){
            	timeobject=IPSLAUtil.getLastOneHour();
            }else{
            	timeobject=VMMonitorUtil.getTimeObjectForPeriod(5);
            }
            if(category!=null && category.equals("virtualmachines")) {
                // The VM list and its count are set together, so "vmcount" always matches the rows
                // the page renders.
                Vector vmDetails = getVirtualMachinesDetails(vHostId, timeobject);
                request.setAttribute("vmDetails", vmDetails);
                request.setAttribute("vmcount", vmDetails.size());
                
                Properties vmStatusProps = getVMStatusSummaryDetails(vHostId);
                request.setAttribute("vmStatusProps",vmStatusProps);
            }
            else if(category!=null && category.equals("NetworkAdapters")) {
            	String action = request.getParameter("action");
            	// Rediscovery runs before the adapter list is read, so a successful run is
            	// reflected in the table shown. Success and failure use two separate attribute
            	// names, and only one of them is set.
            	if(action!=null && action.equals("rediscover")){
            		//call rediscovery
            		boolean success = HyperVDiscoveryUtil.getInstance().reDiscoverNetworkAdapters(vHostId);
            		if(success){
            			request.setAttribute("successMsg", NmsUtil.GetString("webclient.vimonitor.netadpaters.rediscovery.successmsg"));
            		}else{
            			request.setAttribute("failureMsg", NmsUtil.GetString("webclient.vimonitor.netadpaters.rediscovery.failuremsg"));
            		}
            	}
                     
                List netAdapterDetails = getNetworkAdapterDetails(vHostId,timeobject);
                request.setAttribute("netAdapterDetails", netAdapterDetails);
            }            
            else if(category!=null && category.equals("StorageAdapters")) {
            	List storageAdapterDetails = getStorageAdapterDetails(vHostId);
                request.setAttribute("storageAdapterDetails", storageAdapterDetails);
            }
            else if(category!=null && category.equals("VCenterDetails")) {
            	// The vCenter id comes from its own "vCenterID" parameter, not from vHostId. A
            	// missing or non-numeric value throws NumberFormatException.
            	Long vCenterID = Long.valueOf(request.getParameter("vCenterID"));
            	List vmDetails = VIEntityUtil.getHostVMsDetails(timeobject,vCenterID);
            	List hostDetails = VIEntityUtil.getHostDetails(timeobject,vCenterID);
            	request.setAttribute("vmInfo", vmDetails);
            	request.setAttribute("hostInfo", hostDetails);
            	request.setAttribute("isVCenter","true");
            	request.setAttribute("vCenterScript", "true");
            	return mapping.findForward("VCenterPage");
            }
            else if(category!=null && category.equals("ResourceAlloc")) {
            	Vector resourceAllocDetails = getResourceAllocationDetails(timeobject, vHostId, isHyperVServer);
                request.setAttribute("resourceAllocDetails", resourceAllocDetails);
            }
            else if(category!=null && category.equals("DatastoreDetails")) {
                List dataStoreDetails = getDataStoreDetails(timeobject, vHostId);
                request.setAttribute("dataStoreDetails", dataStoreDetails);
            }
            else if(category!=null && category.equals("MonitorsList")){
            	String action = request.getParameter("action");
            	// moID has to be numeric here even when no action is given. The threshold lookups
            	// below also use this parsed value.
            	Long moIDNumber = Long.valueOf(moID);
            	if(action!=null){
            		String monitorNames = request.getParameter("serviceList");
            		// Any action other than "DISABLE" enables the listed monitors. For example,
            		// action "ENABLE" keeps enable at 1, while "DISABLE" sets it to 0. The message
            		// key then picks the matching enable or disable success text.
            		Integer enable = 1;
            		if(action.equals("DISABLE")){
            			enable =0;
            		}
            		boolean result;
            		String operationResult = "failure";
            		String message = "webclient.devices.snapshot.vithresholdmonitors.updateFailedmsg";
            		try {
            			// An exception from the bulk update is printed and leaves operationResult
            			// as "failure" with the generic update-failed message.
            			result = VIThresholdUtil.bulkEnableOrDisableVIThreshold(monitorNames,enable,moIDNumber);
            			if(result){
            				operationResult = "success";
            				if(enable.intValue()==1){
            					message = "webclient.devices.snapshot.vhostthresholdmonitors.enableSuccessmsg";
            				}else{
            					message = "webclient.devices.snapshot.vhostthresholdmonitors.disableSuccessmsg";
            				}
            			}
            		} catch (Exception e) {
            			e.printStackTrace();
            		}
            		request.setAttribute("operationResult",operationResult);
            		request.setAttribute("message",NmsUtil.GetString(message));
            	}
            	
            	request.setAttribute("moid", moID);
            	
            	// For Hyper-V hosts, the stats table name is removed from the device data and
            	// placed on the request before setHyperVMonitorSnap runs. That order is required
            	// because setFileMonitorAttributes, called from it, reads "STATSDATA_TABLE" from
            	// the request.
            	if(isHyperVServer){
            		String deviceName = request.getParameter("dnsname");
					Properties deviceData = getDeviceData(deviceName, userName, request, request.getSession(), response.getWriter(),true);
					String statsTableName = deviceData != null ? (String) deviceData.remove("STATSDATA_TABLE") : null;
					request.setAttribute("STATSDATA_TABLE",statsTableName);
					Properties monitors = DeviceDetailsHandler.getInstance().getHyperVAssociatedMonitors(deviceName, vHostId,request);
					setHyperVMonitorSnap( deviceName,  request, deviceData, monitors); 
            		
            	}else{
            		// VMware hosts show threshold objects of entity type "HostSystem" for the
            		// numeric moID instead of the Hyper-V monitor set.
            		Map thresholdProps = VIWebClientUtil.getThresholdObjects(moIDNumber,"HostSystem");
                	request.setAttribute("thresholdProps",thresholdProps);
            	}
            }
            else if(category!=null && category.equals("NotificationProfiles")){
            	String moName = request.getParameter("moName");
            	Vector  notifVec = DeviceDetailsHandler.getInstance().getAssignedProfiles(moName);
            	request.setAttribute("NotificationProfiles", notifVec);
            	request.setAttribute("moName",moName);
            }
            else if(category!=null && category.equals("HardwareChassis")){
				String moName = request.getParameter("moName");
				String parameterName = request.getParameter("parameterName");
				Long hardwareMOID =HardwareSensorUtil.getMOIDByMOName(moName);
				/*
				 * Falls back to all hardware categories when the device has none; without a
				 * requested parameter the first category, in lower case, is selected.
				 */
				List hardwareCategoryList = HardwareSensorUtil.getHardwareCategoriesByMOID(hardwareMOID);
				List localizedHardwareCategoryList = HardwareSensorUtil.getLocalizedHardwareCategoriesByMOID(hardwareMOID);
			
				if((parameterName==null||parameterName.equals(""))&&hardwareCategoryList.size()<=0){
					hardwareCategoryList = HardwareSensorUtil.getHardwareCategories();
					localizedHardwareCategoryList = HardwareSensorUtil.getLocalizedHardwareCategories();
					parameterName = (String)hardwareCategoryList.get(0);
					parameterName = parameterName.toLowerCase();
				}else if((parameterName==null||parameterName.equals(""))&&hardwareCategoryList.size()>0){
					parameterName = (String)hardwareCategoryList.get(0);
					parameterName = parameterName.toLowerCase();
				}else if((parameterName!=null&&!parameterName.equals(""))&&hardwareCategoryList.size()<=0){
					hardwareCategoryList = HardwareSensorUtil.getHardwareCategories();
					localizedHardwareCategoryList = HardwareSensorUtil.getLocalizedHardwareCategories();
				}
				request.setAttribute("categoryProps",hardwareCategoryList);
				request.setAttribute("localizedCategoryProps",localizedHardwareCategoryList);
				request.setAttribute("moName",moName);
				request.setAttribute("selectedParamterName",parameterName);
				request.setAttribute("hardwareTableProps",HardwareSensorUtil.getHardwareChassisHealth(hardwareMOID));
				request.setAttribute("hardwareSensorType",HardwareSensorUtil.getParameterListByMOID(hardwareMOID));
				request.setAttribute("hardwareLastPolledTime",HardwareSensorUtil.getLastPolledTime(hardwareMOID));
			}
            // A null category leaves "showtab" unset, so the inventory page falls back to its own
            // default tab.
            if(category != null){
            	request.setAttribute("showtab",category);
            }
            if (isHyperVServer) {
				return mapping.findForward("HyperVInventoryPage");
			}
            else {
            	return mapping.findForward("inventoryPage");
			}
        }
        else if(operation != null && operation.equals("editThreshold")){
        	HashMap newThreshValue = new HashMap();
        	String operationResult = "failure";
        	String message = NmsUtil.GetString("webclient.vimonitor.threshold.update.failure"); 
        	try {
        		newThreshValue.put("THRESHOLDOID",request.getParameter("thresholdOid"));
        		newThreshValue.put("ENTITY",Long.valueOf(request.getParameter("entity")));
        		newThreshValue.put("MOID", Long.valueOf(moID));
        		newThreshValue.put("THRESHOLDENABLED",Integer.valueOf(request.getParameter("thresholdEnable")));
        		newThreshValue.put("ATTENTIONVALUE",request.getParameter("attentionValue"));
        		newThreshValue.put("CRITICALVALUE",request.getParameter("criticalValue"));
        		newThreshValue.put("ATTENTIONUNIT",request.getParameter("attentionUnit"));
        		newThreshValue.put("CRITICALUNIT",request.getParameter("criticalUnit"));
        		newThreshValue.put("ATTENTIONTHRESHOLDTYPE",request.getParameter("attentionOperator"));
        		newThreshValue.put("CRITICALTHRESHOLDTYPE",request.getParameter("criticalOperator"));
        		boolean result = VIThresholdUtil.updateNewThresholdValues(newThreshValue);
        		if(result){
        			operationResult = "success";
        			message = NmsUtil.GetString("webclient.vimonitor.threshold.update.success");
        		}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			String isVM = request.getParameter("isVM");
			String entityType = null;
			String forward = null;
			// "isVM" set to "true" selects VM thresholds and the VM threshold page, and any other
			// value selects host thresholds and the inventory page. moID is parsed again outside
			// the try, so a bad value throws here even though the earlier parse was caught.
			if(isVM!=null && isVM.equals("true")){
				entityType = "VirtualMachine";
				forward = "viThresholdMonitorPage";
			}else {
				entityType = "HostSystem";
				forward = "inventoryPage";
			}
			Map thresholdProps = VIWebClientUtil.getThresholdObjects(Long.valueOf(moID),entityType);
        	request.setAttribute("moid", moID);
        	request.setAttribute("showtab","MonitorsList");
        	request.setAttribute("thresholdProps",thresholdProps);
        	request.setAttribute("operationResult",operationResult);
        	request.setAttribute("message",message);
        	return  mapping.findForward(forward);
        	
        }     
        else if(operation != null && operation.equals("showvhostreport")){
            DynaValidatorForm reportConfigBean = (DynaValidatorForm) form;
            // vHostId is exptected as request parameter
            String vHostId = request.getParameter("vHostId");
            String vmId = request.getParameter("vmId");
            String reportType = request.getParameter("type");
            String repGroup = request.getParameter("group");
            String perVM = request.getParameter("perVM");
            List repTypeList = null;
            // "perVM" swaps the group name between its plain and per-VM forms. For example, group
            // "hostCPUReports" with perVM "true" becomes "hostCPUPerVMReports", and
            // "hostDiskPerVMReports" with perVM "false" becomes "hostDiskReports". A null perVM
            // leaves the group as given.
            if (perVM != null && perVM.equals("true")) {
                request.setAttribute("perVM", perVM);
                if (repGroup != null && repGroup.equals("hostCPUReports")){
                    repGroup= "hostCPUPerVMReports";
                } else if (repGroup != null && repGroup.equals("hostDiskReports")){
                    repGroup = "hostDiskPerVMReports";
                } else if (repGroup != null && repGroup.equals("hostMemoryReports")){
                    repGroup = "hostMemoryPerVMReports";
                } else if (repGroup != null && repGroup.equals("hostNetworkReports")){
                    repGroup = "hostNetworkPerVMReports";
                }else if (repGroup != null && repGroup.equals("hostDatastoreReports")){
                    repGroup = "hostDatastorePerVMReports";
                }
            } else if (perVM != null && !perVM.equals("true")) {
                request.setAttribute("perVM", perVM);
                if (repGroup != null && repGroup.equals("hostCPUPerVMReports")){
                    repGroup= "hostCPUReports";
                } else if (repGroup != null && repGroup.equals("hostDiskPerVMReports")){
                    repGroup = "hostDiskReports";
                } else if (repGroup != null && repGroup.equals("hostMemoryPerVMReports")){
                    repGroup = "hostMemoryReports";
                } else if (repGroup != null && repGroup.equals("hostNetworkPerVMReports")){
                    repGroup = "hostNetworkReports";
                }else if (repGroup != null && repGroup.equals("hostDatastorePerVMReports")){
                    repGroup = "hostDatastoreReports";
                 }
            }
            // Without an explicit type, the first entry of the group's report types, after the
            // Hyper-V adjustment, supplies the type through its "key" property. An empty list
            // would make get(0) throw.
            if(reportType == null) {
            	repTypeList = VMReportProps.getInstance().getRelatedReportTypes(repGroup);
            	repTypeList = VMMonitorReportsUtil.manipulateReportTypesForHyperVServer(vHostId, repTypeList);
                Properties props = (Properties)repTypeList.get(0);
                reportType = (String)props.get("key");
            }
            TimeObject timeobject = IPSLAUtil.getLast12HrsWithCurrHr();
            request.setAttribute("type", reportType);
            request.setAttribute("deviceId", vHostId);
            reportConfigBean.set("vmReportType", reportType);
            reportConfigBean.set("deviceId", vHostId);
            // When "perVM" is absent, the form still receives a fixed value other than "true", so
            // the form field is never left unset.
            if(perVM==null){
                reportConfigBean.set("perVM","fasle");
            } else {
                reportConfigBean.set("perVM", perVM);
            }
            VMReportObject reportObject = VMReportFactory.getVHostReportObjectForRepType(reportType,timeobject,vHostId);
            // When the type was given explicitly, the related type list is derived from the report
            // object's own group instead of the request's group.
            if(repTypeList == null) {
            	repTypeList = VMReportProps.getInstance().getRelatedReportTypes(reportObject.reportGroup);
            	repTypeList = VMMonitorReportsUtil.manipulateReportTypesForHyperVServer(vHostId, repTypeList);
            }
            // The report id is looked up by the display name of the group, not by the group key.
            request.setAttribute("reportId",VMMonitorReportsUtil.getReportIdforReportName(VMReportProps.getRepGroupName(reportObject.reportGroup)));

            String timePeriod = ReportUtil.getInstance().formatDefaultTime(timeobject.startTime.getTime())+" "+NmsUtil.GetString("to")+" "+ReportUtil.getInstance().formatDefaultTime(timeobject.endTime.getTime());
            request.setAttribute("timePeriod", timePeriod);
            request.setAttribute("repTypesList",repTypeList);
            
            PrintWriter out = null;
            try {
                out = response.getWriter();
            }catch(Exception exception){
                exception.printStackTrace();
            }
            HttpSession session=request.getSession();
            
            // getting image file name
            List chartInfoList = reportObject.getChartData(session,out);
            // The aggregate table is fetched after getChartData, which writes the chart image
            // through the session and "out".
            Map reportTableAttr = reportObject.getAggregateTableData();
            request.setAttribute("chartProps", chartInfoList);
            request.setAttribute("aggTableProps", reportTableAttr);
            request.setAttribute("snapshotpage", "yes");
            // "repCategory" is set only for host reports. The VM report branch leaves it unset.
            request.setAttribute("repCategory", "vHostReports");
            
            if(view != null && view.equals("chart")){
            	return mapping.findForward("vmReportChart");
            }
            return mapping.findForward("vmReport");
            
        }

        else if(operation != null && operation.equals("showvmreport")){
            DynaValidatorForm reportConfigBean = (DynaValidatorForm) form;
            // vmId is exptected as request parameter
            String vmId = request.getParameter("vmId");
            String reportType = request.getParameter("type");
            String repGroup = request.getParameter("group");
             
            List repTypeList = null;
             
             if(reportType == null) {
            	repTypeList = VMReportProps.getInstance().getRelatedReportTypes(repGroup);
            	
            	// adjust report types for Hyper-V hosts
            	Map vmMap = VMMonitorDBUtil.getVMProps(new Long(vmId));
            	Long vHostId = (Long) vmMap.get("VHOST_ID");
            	repTypeList = VMMonitorReportsUtil.manipulateReportTypesForHyperVServer(String.valueOf(vHostId), repTypeList);
                 Properties props = (Properties)repTypeList.get(0);
                 reportType = (String)props.get("key");
             }
             TimeObject timeobject = IPSLAUtil.getLast12HrsWithCurrHr();
             VMReportObject reportObject = VMReportFactory.getVMReportObjectForRepType(reportType,timeobject,vmId);
             if(repTypeList == null) {
            	repTypeList = VMReportProps.getInstance().getRelatedReportTypes(reportObject.reportGroup);
            	
            	// adjust report types for Hyper-V hosts
            	Map vmMap = VMMonitorDBUtil.getVMProps(new Long(vmId));
            	Long vHostId = (Long) vmMap.get("VHOST_ID");
            	repTypeList = VMMonitorReportsUtil.manipulateReportTypesForHyperVServer(String.valueOf(vHostId), repTypeList);
             }
             request.setAttribute("reportId",VMMonitorReportsUtil.getReportIdforReportName(VMReportProps.getRepGroupName(reportObject.reportGroup)));
             String timePeriod = ReportUtil.getInstance().formatDefaultTime(timeobject.startTime.getTime())+" "+NmsUtil.GetString("to")+" "+ReportUtil.getInstance().formatDefaultTime(timeobject.endTime.getTime());
             request.setAttribute("timePeriod", timePeriod);
             request.setAttribute("repTypesList",repTypeList);
             request.setAttribute("deviceId", vmId);
             request.setAttribute("type", reportType);
             reportConfigBean.set("vmReportType", reportType);
             reportConfigBean.set("deviceId", vmId);
            
             PrintWriter out = null;
             try {
                 out = response.getWriter();
             }catch(Exception exception){
                 exception.printStackTrace();
             }
             HttpSession session=request.getSession();
             
             // getting image file name
             List chartInfoList = reportObject.getChartData(session,out);
         
             Map reportTableAttr = reportObject.getAggregateTableData();
             request.setAttribute("chartProps", chartInfoList);
             request.setAttribute("aggTableProps", reportTableAttr);
             request.setAttribute("snapshotpage", "yes");
             if(view != null && view.equals("chart")){
            	 	 return mapping.findForward("vmReportChart");
             }
             return mapping.findForward("vmReport");
        }
		else if (operation != null && operation.equals("showvmconfiginfo")) {

			String vmId = request.getParameter("vmId");
			String configInfoType = request.getParameter("type");

			OpManagerLogger.printLog(4, "[vimonitor.info] SHOWVMCONFIGINFO : "+configInfoType + "  AND VMID " + vmId);

			if (vmId != null && !vmId.trim().equals("")) {

				TimeObject timeObj = IPSLAUtil.getLastOneHour();

				if (configInfoType != null) {

					if (configInfoType.equals("vmDataStores")) {

						List dsList = getVMDataStoreDetails(timeObj, vmId);
						request.setAttribute("vmDSDetails", dsList);

					} else if (configInfoType.equals("vmNWAdapters")) {

						List nwList = getVMNWAdapterDetails(timeObj, vmId);
						request.setAttribute("vmNWADetails", nwList);

					} else if (configInfoType.equals("vmMonitors")) {
						// The monitors view only receives the marker value "MONITOR". No monitor
						// data is loaded here.
						request.setAttribute("vmMonitors","MONITOR");
					}
				}
				request.setAttribute("configType", configInfoType);

			}
			return mapping.findForward("vmConfigInfo");
		}
    	else if(operation != null && operation.equals("showhardwarereport")){
    		DynaValidatorForm reportConfigBean = (DynaValidatorForm) form;
    		String reportType = request.getParameter("type");
            String repCategory = request.getParameter("group");
            String parameterName = request.getParameter("hardwareParameterName");
    		String vHostId = request.getParameter("vHostId");
    		// vHostId must be numeric, otherwise parseLong throws NumberFormatException before
    		// anything is set on the request.
    		long hostID =Long.parseLong(vHostId);
    		long hostMOID=HardwareSensorUtil.getMOIDByHostID(hostID);
			/*
			 * Falls back to all hardware categories when the device has none; without a
			 * requested parameter the first category, in lower case, is selected.
			 */
			List hardwareCategoryList = HardwareSensorUtil.getHardwareCategoriesByMOID(hostMOID);
			List localizedHardwareCategoryList = HardwareSensorUtil.getLocalizedHardwareCategoriesByMOID(hostMOID);
		
			if((parameterName==null||parameterName.equals(""))&&hardwareCategoryList.size()<=0){
				hardwareCategoryList = HardwareSensorUtil.getHardwareCategories();
				localizedHardwareCategoryList = HardwareSensorUtil.getLocalizedHardwareCategories();
				parameterName = (String)hardwareCategoryList.get(0);
				parameterName = parameterName.toLowerCase();
			}else if((parameterName==null||parameterName.equals(""))&&hardwareCategoryList.size()>0){
				parameterName = (String)hardwareCategoryList.get(0);
				parameterName = parameterName.toLowerCase();
			}else if((parameterName!=null&&!parameterName.equals(""))&&hardwareCategoryList.size()<=0){
				hardwareCategoryList = HardwareSensorUtil.getHardwareCategories();
				localizedHardwareCategoryList = HardwareSensorUtil.getLocalizedHardwareCategories();
			}
			request.setAttribute("categoryProps",hardwareCategoryList);
			request.setAttribute("localizedCategoryProps",localizedHardwareCategoryList);
    		HardwareReport hr = new HardwareReport();
    		PrintWriter out = null;
    		try {
    			out = response.getWriter();
    		}catch(Exception exception){
    			exception.printStackTrace();
    		}
    		HttpSession session=request.getSession();
    		request.setAttribute("hardwareParameterName",parameterName);
			request.setAttribute("vHostId",vHostId);
			request.setAttribute("operation", "showhardwarereport");
    		request.setAttribute("hardwareTableProps",hr.constructQuery(IPSLAUtil.getLast12HrsWithCurrHr(),parameterName,hostMOID));
    		String imageFileName= hr.getChartFileName(IPSLAUtil.getLast12HrsWithCurrHr(), parameterName, hostMOID,out,session);
    		// An empty file name or the no-data chart name maps to the bundled placeholder image
    		// with "noData" set to "true". Any other name is served from the temp folder, so
    		// "abc.png" becomes "/temp/abc.png".
    		if(imageFileName.equals("")||imageFileName.equals("nodataareachart.png")){
    		      imageFileName="/webclient/common/images/nodataareachart.png";
    	          request.setAttribute("noData","true");
    	    }else{
    	    	 imageFileName= "/temp/"+imageFileName;
    	    	 request.setAttribute("noData","false");
    	    }
    		request.setAttribute("chartFileName",imageFileName);
    		return mapping.findForward("hardwareChassisSnapshot");
    	}
        return mapping.findForward("vmSnapshot"); 
    }
    
    /**
     * Accepts an optional leading minus followed by one or more digits. "12" and "-3" pass, while
     * null, "", "1a" and "1.5" fail. Length is not bounded, so digit strings beyond the long range
     * still pass.
     */
    private static boolean isNumericId(String id){
    	return id != null && id.matches("-?\\d+");
    }
    
    /**
     * A non-numeric vmId yields an empty list without querying. Each row's LAST_UPDATED_TIME
     * Timestamp is replaced in place by its formatted string, so callers see a String under that
     * key, and rows with a null time keep the null.
     */
    private List getVMDataStoreDetails(TimeObject timeObj, String vmId){
	    if(!isNumericId(vmId)){
	    	return new ArrayList();
	    }
	    String qry = VMMonitorQueryGenerator.getInstance().getVMDataStoreDetails(timeObj, vmId);
	    List<HashMap> list = VMMonitorDBUtil.executeQuery(qry);
	    Timestamp colTime ;
	    for(HashMap map:list){
	    	if(map.get("LAST_UPDATED_TIME") != null)
	    	{
	    		colTime = (Timestamp)map.get("LAST_UPDATED_TIME");
	    		map.put("LAST_UPDATED_TIME", ReportUtil.getInstance().formatDefaultTime(colTime.getTime()));
	    	}
	    }
	    return list;
	}
    
    /**
     * Same pattern as the datastore helper, but it formats COLLECTIONTIME in place from Timestamp
     * to String.
     */
    private List getVMNWAdapterDetails(TimeObject timeObj, String vmId){
	    if(!isNumericId(vmId)){
	    	return new ArrayList();
	    }
	    String qry = VMMonitorQueryGenerator.getInstance().getVMNWAdapterDetails(timeObj, vmId);
	    List<HashMap> list = VMMonitorDBUtil.executeQuery(qry);
	    Timestamp colTime ;
	    for(HashMap map:list){
	    	if(map.get("COLLECTIONTIME") != null)
	    	{
	    		colTime = (Timestamp)map.get("COLLECTIONTIME");
	    		map.put("COLLECTIONTIME", ReportUtil.getInstance().formatDefaultTime(colTime.getTime()));
	    	}
	    }
	    return list;
	}
    
    
    
    /**
     * The host entity id is mapped to its managed object id, and the availability handler produces
     * the image path for the session's user. When no MO exists, the marker "NOTAVAIL" is returned
     * instead of a path.
     */
    private String getHostAvailability(HttpServletRequest request, PrintWriter out,String vHostId) {
    	String imagePath = null;
    	HttpSession session=request.getSession();
    	String userName = (String)session.getAttribute("userName");
    	Long moId = VIEntityUtil.getMOIDFromEntityID(vHostId);
    	if(moId!=null){
    		AvailabilityReportHandler avh = new AvailabilityReportHandler();
    		imagePath = avh.getAvailabilityFor(moId, userName, session, out);
    	}else{
    		imagePath="NOTAVAIL";
    	}
    	return imagePath;
    }
    
    
    
    /**
     * The CPU dial comes first and is expected to exist, since get(0) is taken unconditionally. It
     * carries both a reportId and a "reportKey". The memory dial, when present, carries only its
     * reportId.
     */
    private List getSnapshotDials(TimeObject timeObj, PrintWriter out,String vHostId) {
    	List dialsList = new ArrayList();
        
	    VMReportObject cpuMeter = new VHostCPUReport(timeObj);
	    cpuMeter.vHostId = vHostId;
	    List cpuDial = cpuMeter.getDials(out);
	    Map cpuDialProps = (Map)cpuDial.get(0);
	    String cpuUsageId = VMMonitorReportsUtil.getReportIdforReportName("Host CPU reports");
	    cpuDialProps.put("reportId",cpuUsageId);
	    cpuDialProps.put("reportKey","hostCPUOverallUsage");
	    dialsList.add(cpuDialProps);
	    
	    VMReportObject memoryMeter = new VHostMemoryReport(timeObj);
	    memoryMeter.vHostId = vHostId;
	    List memoryDial = memoryMeter.getDials(out);
	    
	    // the memory dial is added only when the report returns one
	    if(!memoryDial.isEmpty())
	    {
		    Map memoryDialProps = (Map)memoryDial.get(0);
		    String memUsageId = VMMonitorReportsUtil.getReportIdforReportName("Host Memory reports");
		    memoryDialProps.put("reportId",memUsageId);
		    dialsList.add(memoryDialProps);
	    }

	    return dialsList;	
    	
	}
    
    /**
     * The disk meter comes before the network meter. Each report is expected to return at least
     * one entry and a HashMap first element, and only that first element is used with its reportId
     * added.
     */
    private List getHostDigitalMeters(TimeObject timeObj,String vHostId) {
    	List meterList = new ArrayList();
    	
    	VMReportObject disk = new VHostDiskReport(timeObj);
	    disk.vHostId= vHostId;
	    List diskList = disk.getDigitalMeter();
	    String diskUsageId = VMMonitorReportsUtil.getReportIdforReportName("Host Disk reports");
	    
	    Map diskMap= (HashMap) diskList.get(0);
	    diskMap.put("reportId",diskUsageId);
	    
	    meterList.add(diskMap);
	    
	    VMReportObject network = new VHostNetworkReport(timeObj);
	    network.vHostId= vHostId;
	    List netList = network.getDigitalMeter();
	    Map netMap= (HashMap) netList.get(0);
	    String netUsageId = VMMonitorReportsUtil.getReportIdforReportName("Host Network reports");
	    netMap.put("reportId",netUsageId);
	    meterList.add(netMap);
	    
    	return meterList;
    }
    
    /**
     * The list the CPU report returns becomes the result itself, so the memory dial is appended
     * directly to that list. No report ids are added, unlike the host dials.
     */
    private List getVMSnapshotDials(TimeObject timeObj, PrintWriter out,String vmId) {
    	
        List dialsList = new ArrayList();
        
	    VMReportObject cpuMeter = new VMCPUReport(timeObj);
	    cpuMeter.vmId = vmId;
	    dialsList = cpuMeter.getDials(out);
	    
	    
	    VMReportObject memoryMeter = new VMMemoryReport(timeObj);
	    memoryMeter.vmId = vmId;
	    List memoryDial = memoryMeter.getDials(out);
	    // the memory dial is added only when the report returns one
	    if(!memoryDial.isEmpty())
	    {
		    Map memoryDialProps = (Map)memoryDial.get(0);
		    dialsList.add(memoryDialProps);
	    }

	    return dialsList;	
    	
	}
    
    /**
     * A non-numeric host id returns an empty list without building a query. Otherwise the
     * datastore rows are returned as the DB utility produces them.
     */
    private List getDataStoreDetails(TimeObject timeObj, String vHostId) {
    	if(!isNumericId(vHostId)){
    		return new ArrayList();
    	}
    	String qry = VMMonitorQueryGenerator.getInstance().getDataStoreDetails(timeObj, vHostId);
    	return IPSLADBUtil.executeQuery(qry);
	}
    
    /**
     * Uplink names longer than 20 characters are cut for display, while the full name is kept in
     * UPLINK_NAME_TOOLTIP. For example, a 25-character name becomes its first 20 characters plus
     * "...", which is 23 characters. The rows are modified in place.
     */
    private List getNetworkAdapterDetails(String vHostId,TimeObject timeObj) {
    	if(!isNumericId(vHostId)){
    		return new ArrayList();
    	}
    	String qry = VMMonitorQueryGenerator.getInstance().getNetworkAdapterDetails(timeObj,vHostId);
    	List list = IPSLADBUtil.executeQuery(qry);
    	int len = list.size();
    	for(int i=0; i<len; i++){
    		Properties prop = (Properties)list.get(i);
    		String uplinkName = prop.getProperty("UPLINK_NAME");
    		prop.setProperty("UPLINK_NAME_TOOLTIP",uplinkName);
    		if(uplinkName.length()>20){
    			uplinkName = uplinkName.substring(0,20);
    			uplinkName = uplinkName+"...";
    			prop.setProperty("UPLINK_NAME",uplinkName);
    		}
    	}
    	return list;
	}
    
    /**
     * Uses the same role-dependent time window as execute rather than taking one as a parameter.
     * Each row's HBA status and type codes are replaced by display names from VMWareConstantsUtil
     * tables, and the rows are collected into a new list.
     */
    private List getStorageAdapterDetails(String vHostId) {
    	if(!isNumericId(vHostId)){
    		return new ArrayList();
    	}
    	TimeObject timeObj = null;
    	if(NmsUtil.getServerRole()==1){
    		timeObj = IPSLAUtil.getLastOneHour();
        }else{
        	timeObj = VMMonitorUtil.getTimeObjectForPeriod(5);
        }
    	String qry = VMMonitorQueryGenerator.getInstance().getStorageAdapterDetails(timeObj,vHostId);
		List list = IPSLADBUtil.executeQuery(qry);
		List toRet = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			Properties prop = (Properties)list.get(i);
			
			String hbatype = prop.get("VHOSTHBA_TYPE")+"";
			String hbastatus = prop.get("VHOSTHBA_STATUS")+"";
			// An empty status falls back to code "3" before the display-name lookup, so the lookup
			// still receives a code.
			if(VMMonitorDBUtil.isEmptyOrNull(hbastatus)){
				hbastatus = "3";
    		}
    		prop.put("VHOSTHBA_STATUS",VMWareConstantsUtil.getValue("hostbusadapter.status.dispnames",hbastatus));
    		hbatype = VMWareConstantsUtil.getValue("hostbusadapter.types",hbatype)+"";
    		// An empty result from the type lookup is stored as an empty string instead of a
    		// missing value.
    		if(VMMonitorDBUtil.isEmptyOrNull(hbatype)){
    			hbatype = "";
    		}
    		prop.put("VHOSTHBA_TYPE", hbatype);
			toRet.add(prop);
		}
    	
    	return toRet;
	}
    
    /**
     * Returns the first row of the status summary query. No rows, or a non-numeric host id, gives
     * an empty Properties rather than null.
     */
    private Properties getVMStatusSummaryDetails(String vHostId) {
    	 if(!isNumericId(vHostId)){
    		 return new Properties();
    	 }
    	 String qry = VMMonitorQueryGenerator.getInstance().getVMStatusSummaryQry(vHostId);
         List totallist = IPSLADBUtil.executeQuery(qry);
         Properties prop = new Properties();
         if(totallist.size()>0){
        	 prop = (Properties)totallist.get(0);
         }
         return prop;
	}
    
    
    /**
     * This overload treats the host as non-Hyper-V, so share percentages are computed.
     */
    private Vector getResourceAllocationDetails(TimeObject timeObj, String vHostId){
    	return getResourceAllocationDetails(timeObj, vHostId, false);
    }
    
    /**
     * Hyper-V hosts skip the share totals, which leaves both totals at -1. Their rows therefore
     * get no CPU_PERC_SHARES or MEM_PERC_SHARES keys.
     */
    private Vector getResourceAllocationDetails(TimeObject timeObj, String vHostId, boolean isHyperVServer){
    	Vector toRet = new Vector();
    	double totalCPUShares = -1;
    	double totalMEMShares = -1;
    	// vHostId goes into the query text, so only numeric ids are accepted
    	if(!isNumericId(vHostId)){
    		return toRet;
    	}
    	if(!isHyperVServer){
    		// Sums the CPU and memory share values of every VM on this host, so each VM's share
    		// can be shown as a percentage of the host total.
    		String totalqry = "select SUM(CPU_SHARE_VALUE) as TOTAL_CPU_SHARE,SUM(MEM_SHARE_VALUE) as TOTAL_MEM_SHARE  from VResSharingRules join VMProperties on VResSharingRules.ENTITY_ID=VMProperties.VM_ID where VHOST_ID='"+vHostId+"'";
    		List totallist = IPSLADBUtil.executeQuery(totalqry);
    		// When the share totals query returns no row or no totals, no VM rows are built at all.
    		if(totallist.size()<=0 || ((Properties)totallist.get(0)).get("TOTAL_CPU_SHARE") == null){
    			return toRet;
    		}
    		Properties prop = (Properties)totallist.get(0);
            totalCPUShares = ((Number)prop.get("TOTAL_CPU_SHARE")).doubleValue();
            totalMEMShares = ((Number)prop.get("TOTAL_MEM_SHARE")).doubleValue();
    	}
    	String qry = VMMonitorQueryGenerator.getInstance().getResourceAllocationDetails(timeObj,vHostId);
    	Statement statement=null;
        ResultSet rs=null;
    	try
    	{
    	    // Only the statement and result set are closed in the finally block. The connection
    	    // itself stays with the pool.
    	    statement=ConnectionPool.getInstance().getConnection().createStatement();
    	    rs=statement.executeQuery(qry);
    	    while(rs.next()){
    	        HashMap prop = new HashMap();
        	    prop.put("VM_ID",rs.getString("VM_ID"));
        	    prop.put("VM_NAME",rs.getString("VM_NAME"));
        	    prop.put("NAME", rs.getString("NAME"));
        	    prop.put("DISPLAYNAME", rs.getString("DISPLAYNAME"));
        	    prop.put("CPU_RESERVATIONMHZ",rs.getInt("CPU_RESERVATIONMHZ"));
        	    String type = rs.getString("TYPE");
        	    // A limit of -1 is shown as "Unlimited". This means CPU_LIMITMHZ and MEM_LIMITMB
        	    // hold either that String or an Integer, and pages must handle both types.
        	    if(rs.getInt("CPU_LIMITMHZ")==-1 ){
        	    	prop.put("CPU_LIMITMHZ","Unlimited");
        	    }else{
        	    	prop.put("CPU_LIMITMHZ", rs.getInt("CPU_LIMITMHZ"));
        	    }
        	    
        	    prop.put("MEM_RESERVATIONMB",rs.getInt("MEM_RESERVATIONMB"));
        	    if(rs.getInt("MEM_LIMITMB")==-1 ){
        	    	prop.put("MEM_LIMITMB", "Unlimited");
        	    }else{
        	    	prop.put("MEM_LIMITMB", rs.getInt("MEM_LIMITMB"));
        	    }
        	    Properties p = getPowerStateProps(rs.getInt("POWER_STATE"));
    			prop.put("POWER_STATE_STR",p.get("POWER_STATE_STR"));
    			prop.put("POWER_STATE_IMG",p.get("POWER_STATE_IMG"));
                if(type != null && type.equals("HyperVServer")) {
                    prop.put("OS_IMAGE",VIEntityUtil.hyperVGetOsIcon(rs.getInt("OSTYPE")));
                }
                else {
                    prop.put("OS_IMAGE",VIEntityUtil.getOSIcon(rs.getInt("OSTYPE")));
                }
    			// Percent shares are truncated to int. For example, a CPU share value of 1000
    			// against a total of 3000 gives 33.33, which is stored as 33.
    			if(totalCPUShares!=-1){
    				prop.put("CPU_PERC_SHARES",new Double(((rs.getDouble( "CPU_SHARE_VALUE")/totalCPUShares)*100)).intValue());
    			}
    			if(totalMEMShares!=-1){
    				prop.put("MEM_PERC_SHARES",new Double(((rs.getDouble( "MEM_SHARE_VALUE")/totalMEMShares)*100)).intValue());
    			}
        	    
    			
    			toRet.add(prop);
        	}
    	}
    	catch(Exception ex)
    	{
    	    ex.printStackTrace();
    	}
    	finally
    	{
    	    // Exceptions while closing are swallowed, so a close failure never replaces the rows
    	    // already collected.
    	    try
    	    {
    	        if(statement!=null)statement.close();
    	        if(rs!=null)rs.close();
    	    }catch(Exception ex){}
    	}
    	return toRet;
    }
    
    

	/**
	 * A non-numeric host id yields an empty Vector. Every row carries the given vHostId string
	 * alongside its VM, host and status columns, and a query failure is printed and returns
	 * whatever rows were read so far.
	 */
	private Vector getVirtualMachinesDetails(String vHostId, TimeObject timeObj) {
        Vector toRet = new Vector();
        if(!isNumericId(vHostId)){
        	return toRet;
        }
        String qry = VMMonitorQueryGenerator.getInstance().getVirtualMachinesDetails(timeObj, vHostId);
        Statement statement=null;
        ResultSet rs=null;
        try
        {
            statement=ConnectionPool.getInstance().getConnection().createStatement();
            rs=statement.executeQuery(qry);
            while(rs.next())
            {
                HashMap prop = new HashMap();
                prop.put("VHOST_ID",vHostId);
                prop.put("VM_ID",rs.getString("VM_ID"));
    		    prop.put("VM_NAME",rs.getString("VM_NAME"));
    		    prop.put("NAME",rs.getString("NAME"));
    		    prop.put("VMPROP_IP",rs.getString("VMPROP_IP"));
				prop.put("DISPLAYNAME",rs.getString("DISPLAYNAME"));
				prop.put("IPADDRESS",rs.getString("TOBJ_IP"));
				prop.put("VHOST_NAME",rs.getString("VHOST_NAME"));
				prop.put("VHOST_DNS_NAME",rs.getString("VHOST_DNS_NAME"));
				
                String type = rs.getString("TYPE");
                if(type != null && type.equals("HyperVServer")) {
                    prop.put("OS_IMAGE",VIEntityUtil.hyperVGetOsIcon(rs.getInt("OSTYPE")));
                } else {
                    prop.put("OS_IMAGE",VIEntityUtil.getOSIcon(rs.getInt("OSTYPE")));
                }
                // Power state is read only when the column is non-null. getInt returns 0 for SQL
                // NULL, and 0 would otherwise be labeled as powered off.
                if(rs.getString("VM_POWERSTATE") != null){
                	Properties p = getPowerStateProps(rs.getInt("VM_POWERSTATE"));
                	prop.put("POWER_STATE_STR",p.get("POWER_STATE_STR"));
                	prop.put("POWER_STATE_IMG",p.get("POWER_STATE_IMG"));
                }
                prop.put("VMSTATUS",rs.getInt("VMSTATUS"));
                prop.put("MOSTATUS",rs.getInt("MOSTATUS"));
				// STATUSCHANGETIME is read as epoch milliseconds and stored already formatted,
				// unlike COLLECTIONTIME, which is kept as a Timestamp.
				prop.put("LAST_UPDATED_TIME", ReportUtil.getInstance().formatDefaultTime(rs.getLong("STATUSCHANGETIME")));
				prop.put("CPU_USAGEMHZ",rs.getInt("CPU_USAGEMHZ"));
				if(rs.getString("VMTOOLS_VERSION") != null){
					prop.put("VMTOOLS_VERSION",rs.getString("VMTOOLS_VERSION"));
				}
				if(rs.getTimestamp("COLLECTIONTIME") != null){
					prop.put("COLLECTIONTIME",rs.getTimestamp("COLLECTIONTIME"));
				}
				prop.put("MEM_USAGEPERC",rs.getInt("MEM_USAGEPERC"));
				prop.put("HOSTMEM_MB",rs.getInt("HOSTMEM_MB"));
				// The boolean flag is stored as Integer 1 or 0, matching the numeric form
				// getHostVMsDetails reads from the same column.
				boolean markedForDelete =rs.getBoolean("MARKED_FOR_DELETE");
    		    if(markedForDelete)
                {
    		    	prop.put("MARKED_FOR_DELETE", new Integer(1));
                }else{
                	prop.put("MARKED_FOR_DELETE", new Integer(0));
                }
                toRet.add(prop);
            }
        }
        catch(Exception ex){ex.printStackTrace();}
        finally
        {
            try
            {
                if(statement!=null)statement.close();
                if(rs!=null)rs.close();
            }catch(Exception ex){}
        }
        return toRet;
    }
    
	/**
	 * Maps power state 1, 0 and 2 to localized labels and the on, off and suspend images under the
	 * vmware image folder. Any other value keeps the "N/A" label and sets no image name.
	 */
	private Properties getPowerStateProps(int psState){
		String vmLatestPowerState = "N/A";
		String img = null;
	    switch(psState)
	    {
	        case 1 : vmLatestPowerState = NmsUtil.GetString("webclient.vimonitor.devices.vcenter.treeview.vmoncount");
	                 img = "vm-poweron.png";
	                 break;
	        case 0 : vmLatestPowerState = NmsUtil.GetString("webclient.vimonitor.devices.vcenter.treeview.vmoffcount");
	        		 img = "vm-poweroff.png";
	        		 break;
	        case 2 : vmLatestPowerState = NmsUtil.GetString("webclient.vimonitor.devices.vcenter.treeview.vmsuspended");
	        		 img = "vm-suspend.png";
	        		 break;
	    }
	   	Properties prop = new Properties();
	   	prop.put("POWER_STATE_STR",vmLatestPowerState);
	    prop.put("POWER_STATE_IMG","/webclient/common/images/vmware/"+img);
	    return prop;
	}
	
	/**
	 * Maps heartbeat status codes 0 to 3 to a fixed English message and an image code string. Any
	 * other value gives "N/A" with image code "6", the same image as code 0.
	 */
	private Properties getHBStatusMessage(int hbStatus){
		String hbStatusMsg = "Unknown";
		String hbStatusforImg = "0";
		switch (hbStatus) {
		case 0:
			hbStatusMsg = "VMware Tools are not installed or not running";
			hbStatusforImg = "6";
			break;
		case 1:
			hbStatusMsg = "Less than 8 heartbeats received in the sampling period";
			hbStatusforImg = "1";
			break;

		case 2:
			hbStatusMsg = "All heartbeats received as expected";
			hbStatusforImg = "5";
			break;
			
		case 3:
			hbStatusMsg = "Fewer than 16 heartbeats received in the sampling period";
			hbStatusforImg = "3";
			break;
		default:
			hbStatusMsg = "N/A";
			hbStatusforImg = "6";
			break;
		}
		Properties prop = new Properties();
		prop.put("VM_HB_STATUS_MSG", hbStatusMsg);
		prop.put("VM_HB_STATUS_IMG", hbStatusforImg);
		return prop;
		
	}
    
    /**
     * Builds the four host usage reports for the given window, writes their snapshot charts, and
     * tags each with its report id. The list order (CPU, memory, network, disk) is what the page
     * shows and differs from the order the reports are built.
     */
    private List getChartList(String vHostId, HttpSession session, PrintWriter out,TimeObject timeobject) {
    	
		VMReportObject cpuReportObject = VMReportFactory.getVHostReportObjectForRepType("hostCPUUsage",timeobject,vHostId);
		VMReportObject diskReportObject = VMReportFactory.getVHostReportObjectForRepType("hostDiskUsage",timeobject,vHostId);
		VMReportObject memoryReportObject = VMReportFactory.getVHostReportObjectForRepType("hostMemoryUsage",timeobject,vHostId);
		VMReportObject networkReportObject = VMReportFactory.getVHostReportObjectForRepType("hostNetworkUsage",timeobject,vHostId);
		
		Map cpuchartInfo = cpuReportObject.getSnapshotChartData(session,out);
		Map diskchartInfo = diskReportObject.getSnapshotChartData(session,out);
		Map memorychartInfo = memoryReportObject.getSnapshotChartData(session,out);
		Map networkchartInfo = networkReportObject.getSnapshotChartData(session,out);

		cpuchartInfo.put("reportId", VMMonitorReportsUtil.getReportIdforReportName("Host CPU reports"));
		diskchartInfo.put("reportId", VMMonitorReportsUtil.getReportIdforReportName("Host Disk reports"));
		memorychartInfo.put("reportId", VMMonitorReportsUtil.getReportIdforReportName("Host Memory reports"));
		networkchartInfo.put("reportId", VMMonitorReportsUtil.getReportIdforReportName("Host Network reports"));
		
		List list = new ArrayList();
		list.add(cpuchartInfo);
		list.add(memorychartInfo);
		list.add(networkchartInfo);
		list.add(diskchartInfo);
		
		return list;
	}
    
    /**
     * If several rows come back, the last row's TIMEVAL wins. No rows, or any failure, gives an
     * empty string. The name can be null when execute found no host details.
     */
    private String getHostNextPollTime(String vHostMOName)
    {
        String qry = VMMonitorQueryGenerator.getInstance().getNextPollTimeQry(vHostMOName);
        Statement statement=null;
        ResultSet rs=null;
        String toRet = "";
        try
        {
            statement=ConnectionPool.getInstance().getConnection().createStatement();
            rs=statement.executeQuery(qry);
            while(rs.next())
            {
                toRet = ReportUtil.getInstance().formatDefaultTime(rs.getLong("TIMEVAL"));
            }
        }
        catch(Exception ex){ex.printStackTrace();}
        finally
        {
            try
            {
                if(statement!=null)statement.close();
                if(rs!=null)rs.close();
            }catch(Exception ex){}
        }
        return toRet;
    }
    
    /**
     * Returns the device snapshot properties, with MO_PROPERTIES and STATSDATA_TABLE added, and
     * writes many display attributes to the request along the way. It returns null when the MO is
     * unknown or when any exception escapes. The AD and Exchange block runs only when
     * showDCDetails is true and the MO is a DCObject.
     */
    public Properties getDeviceData(String nameOfTheMO, String userName,HttpServletRequest request,HttpSession session,  PrintWriter out,boolean showDCDetails)
    {
        try {
            Properties moDetails = null;
            OpManagerObject obj = DeviceSnapshot.getInstance().getMO(nameOfTheMO);
            if(obj == null)
            {
                return null;
            }
            String category=obj.getCategory();
            if(showDCDetails && obj instanceof DCObject)
            {
                HRDetails hrd = HostResourceAPI.getInstance().getHRDetails(nameOfTheMO);
                if(hrd != null)
                {
                    Properties hrDetails = hrd.getProperties();
                    if( (hrDetails != null) && (hrDetails.getProperty("userName") != null) )
                    {
                        request.setAttribute("hrUserName", hrDetails.getProperty("userName"));
                    }
                }

                //Exchange Snapshot - start
                try {
                    // Exchange lookup failures are caught separately, so the rest of the DC
                    // details still load.
                    DataObject esDO = ConfigureExchangeMonitors.getADServicesForDevice(nameOfTheMO);
                    if(esDO != null){
                        request.setAttribute("ADService", esDO);
                        Properties statusProps = ConfigureExchangeMonitors.getExchangeServicesStatusFromDO(esDO);
                        request.setAttribute("ADServiceStatus", statusProps);
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
                //Exchange Snapshot - end



                Properties dcProps = DataCollectionForDevice.getLastCollectedValuesForDCProps(nameOfTheMO);
                HashMap driveMap = DataCollectionForDevice.getLastCollectedValuesForDrives(nameOfTheMO);
                Properties adMonitors = DeviceDetailsHandler.getInstance().getADAssociatedMonitors(nameOfTheMO,request,ExchangeMonitoringUtil.getADModulesAndDispNamesAsArray());

                Map lastCollVals=null;
                // Reuses "LastCollectedValues" when an earlier step already put it on the request,
                // which avoids collecting the values a second time.
                if(request.getAttribute("LastCollectedValues") == null){
                    lastCollVals = DataCollectionForDevice.getLastCollectedValuesForAllMonitors(nameOfTheMO);
                } else {
                    lastCollVals = (Map)request.getAttribute("LastCollectedValues");
                }

                // The AD store drive "NA", or no drive, leaves driveProps null. getUsedPercen then
                // returns null and no used percentage reaches the dial.
                String drive = dcProps.getProperty("adStoreDrive");
                Properties driveProps = null;
                if(drive != null && !drive.equals("NA"))
                {
                    driveProps = (Properties)driveMap.get(drive);
                }

                if(adMonitors != null)
                {
                    request.setAttribute("ADMonitor", adMonitors);
                }

                Properties adStoreProps = getADStoreDial(nameOfTheMO,userName,category,session,out,getUsedPercen(driveProps,lastCollVals,nameOfTheMO));
                if(adStoreProps != null){
                    request.setAttribute("ADStoreDial", adStoreProps);
                }

                //for (ad alarms)
                Vector adAlarms = ExchangeMonitoringUtil.getADAlarms(nameOfTheMO);
                request.setAttribute("devicename", nameOfTheMO.toLowerCase());
                request.setAttribute("ADStoreDrive", drive);
                request.setAttribute("DriveMap", driveProps);
                request.setAttribute("DCProperties", dcProps);
                request.setAttribute("LastCollectedValues", lastCollVals);
                request.setAttribute("ADModuleDisplayNames", ExchangeMonitoringUtil.getADModulesAndDispNamesAsProps());
                request.setAttribute("ADModuleMonitorImages", ExchangeMonitoringUtil.getADModulesImagesAsProps());
                request.setAttribute("ADStatusProps", ExchangeMonitoringUtil.getADStatus(adAlarms));
            }
            Properties objProps = obj.getProperties();
            String deviceType = objProps.getProperty("type");
            String parentCategory = CategoryHandler.getInstance().getParentCategory(category);

            if(parentCategory != null)
            {
                objProps.setProperty("parentCategory", parentCategory);
            }
            long probeId = obj.getProbeID();
            // The raw stats table is named per probe for today. It is returned under
            // STATSDATA_TABLE so callers can hand it to the file and folder monitor lookups.
            String statsTableName = ReportUtil.getInstance().getTodayRawTableName(probeId);
            moDetails = DeviceSnapshot.getInstance().getSnapshotProps(nameOfTheMO,parentCategory,userName,session,out,obj,statsTableName);
            long moid = obj.getMoID();
            String vendor = OIDDataUtil.getInstance().getVendorName(obj.getName());
            request.setAttribute("category", parentCategory);
            Properties exchangeMonitors = DeviceDetailsHandler.getInstance().getAssociatedMonitors(nameOfTheMO,request,moid);
            if(exchangeMonitors != null)
            {
                request.setAttribute("Monitor", exchangeMonitors);
            }

            // Device types starting with "Windows", or exactly "Unknown", get isSSH "false". Every
            // other type gets "true".
            if( deviceType.startsWith("Windows") || deviceType.equals("Unknown") )
            {
                objProps.setProperty("isSSH","false");
            }
            else
            {
                objProps.setProperty("isSSH","true");
            }
            if(vendor != null)
            {
                objProps.setProperty("vendorName", vendor);
            }
            else
            {
                objProps.setProperty("vendorName","Unknown");
            }
            moDetails.put("MO_PROPERTIES",objProps);
            moDetails.put("STATSDATA_TABLE",statsTableName);
            request.setAttribute("scriptMon", ScriptUtil.getInstance().getSnapshotScriptDetails(nameOfTheMO));
            return moDetails;
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * The category argument is overwritten by the MO's own category before use. It returns null
     * when the MO is unknown or when the dial lookup throws.
     */
    public Properties getADStoreDial(String nameOfTheMO, String userName, String category, HttpSession session, PrintWriter out, String value)
    {
        try
        {
            Properties adStoreDial = null;
            OpManagerObject obj = DeviceSnapshot.getInstance().getMO(nameOfTheMO);
            if(obj == null)
            {
                return null;
            }
            category=obj.getCategory();
            adStoreDial = DeviceSnapshot.getInstance().getADStoreDial(nameOfTheMO,category,userName,session,out,obj,value);
            return adStoreDial;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Returns the AD database used percentage as a rounded whole-number string, or null when the
     * drive info, the database size or the collected file size is missing. For example, a file
     * size of 2147483648 bytes is 2.0 GB, and against a DatabaseSize of "8" that gives 2/8*100 =
     * 25, returned as "25".
     */
    private String getUsedPercen(Properties driveProps, Map lastCollVals, String deviceName)
    {
        if(driveProps == null) return null;
        String dbTotalSize = driveProps.getProperty("DatabaseSize");
        if((dbTotalSize != null) && dbTotalSize.equals("NA"))
        {
            return null;
        }
        // Collected values are keyed by monitor, device and attribute, and this metric's value
        // sits under the instance key "-1".
        HashMap hMap = (HashMap)lastCollVals.get("DatabaseFileSize-"+deviceName+"-"+"AD.DB.FileSize");
        if(hMap == null) return null;
        String dbSize = (String)hMap.get("-1");
        if((dbSize != null) && !dbSize.equals(""))
        {
            // file size in bytes converted to GB before comparing with the database size
            double usedPercen = (Double.parseDouble(dbSize)/
                        1073741824.0)/
                        Double.parseDouble(dbTotalSize)*100;
            return String.valueOf(Math.round(usedPercen));
        }
        return null;
    }
    
    /**
     * Counts services with status 5 as clear and every other status as down, so total equals the
     * number of services. For example, statuses 5, 1 and 2 give clear 1, down 2 and total 3, and
     * the error message is formatted with {3, 2}. With no services, the no-association message is
     * shown.
     */
    public void fetchNTServiceDetails(String nameOfTheMO,HttpServletRequest request)
    {
        Vector serviceObjs = WinServicesDBUtil.getInstance().getServices(nameOfTheMO);
        Vector ntServices = new Vector();
        int clr=0;
        int down=0;
        for(Enumeration en=serviceObjs.elements();en.hasMoreElements();)
        {
            NTService serObj=(NTService)en.nextElement();
            Properties p=new Properties();
            p.setProperty("name",serObj.getServiceDisplayName());
            p.setProperty("id",String.valueOf(serObj.getID()));
            p.setProperty("serviceName",serObj.getServiceName());
            p.setProperty("moid",serObj.getMoid()+"");
            int status=serObj.getStatus();
            if(status==5) clr++;
			else if (status ==1) {
				// status 1 is counted as down and shown as status 4
				status=4;
				down++;
			}
            else down++;
            // The device MO is looked up once per service. The test-monitor link is built only
            // when the MO exists, and it embeds the device name, service name and device type.
            // Otherwise the link is "#".
            OpManagerObject opmObj = DeviceSnapshot.getInstance().getMO(nameOfTheMO);
            String testLink="#";
            if(opmObj != null)
            {
                testLink="javascript:MM_openBrWindow('/devices/testMonitorLinks.do?requestid=WINDOWSSERVICE&devicename="+nameOfTheMO+"&Instance="+serObj.getServiceName()+"&devicetype="+opmObj.getType()+"','DeviceProperties','scrollbars=yes,width=450,height=300,screenX=300,screenY=200,location=no,directories=no,status=no,menubar=no,toolbar=no,resizable=no')";
            }
            p.setProperty("status",""+status);
            p.setProperty("testLink",testLink);
            ntServices.addElement(p);
        }
        Properties msgProp = new Properties();    
        int total = down + clr;
        Object []param ={total+""};
        Object[]downParam ={total+"",down+""};
        // The status icon shows 4 when any service is down and 5 otherwise, including when there
        // are no services.
        String ntStatusIcon = (down>0) ? "/webclient/devices/images/servicestatus4.gif" : "/webclient/devices/images/servicestatus5.gif"; 
        String ntStatusMsg =  (total > 0) ?((down >0) ? MessageFormat.format(NmsUtil.GetString("webclient.devices.snapshot.monitor.process.errstatus"),downParam): MessageFormat.format(NmsUtil.GetString("webclient.devices.snapshot.monitor.process.errstatus1"),param)) :NmsUtil.GetString("webclient.devices.monitor.win.noasso");
        msgProp.setProperty("ntStatusIcon", ntStatusIcon);
        msgProp.setProperty("ntStatusMsg", ntStatusMsg);
        request.setAttribute("ntServices", ntServices);
        request.setAttribute("ntServMsg",msgProp);
    }
    
    /**
     * Needs "moID" in p and the stats table name already set as the "STATSDATA_TABLE" request
     * attribute. The monitor counts are computed even when a map is null, but the file and folder
     * attributes are set only for non-null maps.
     */
    public void setFileMonitorAttributes(Properties p,HttpServletRequest request){
		Map fileMap=new HashMap();
		Properties monitorProps = new Properties();
		String statsTableName = (String)request.getAttribute("STATSDATA_TABLE");
		fileMap = FileMonitorDBUtil.getInstance().showFileMonitorsInSnapshot(Long.parseLong(p.getProperty("moID")),statsTableName);
		monitorProps = FileMonitorDBUtil.getInstance().displayNoOfMonitors(Long.parseLong(p.getProperty("moID")),fileMap,"File");
		if (fileMap != null) {
			request.setAttribute("fileDetails", fileMap);
			request.setAttribute("statusMsg", monitorProps);
		}
		Map folderMap = new HashMap();
		Properties folderProps = new Properties();
		folderMap = FileMonitorDBUtil.getInstance().showFolderMonitorsInSnapshot(Long.parseLong(p.getProperty("moID")),statsTableName);
		folderProps = FileMonitorDBUtil.getInstance().displayNoOfMonitors(Long.parseLong(p.getProperty("moID")),folderMap,"Folder");
		if (folderMap != null) {
			request.setAttribute("folderDetails", folderMap);
			request.setAttribute("folderstatusMsg", folderProps);
		}
	}
    
    /**
     * Fills the Hyper-V monitors tab from device data produced by getDeviceData. URL and process
     * lookups have their own catches, but any other exception stops the remaining attributes
     * through the outer catch. A null device name sets nothing.
     */
    public void setHyperVMonitorSnap(String deviceName, HttpServletRequest request, Properties deviceData,Properties monitors){
    	try {
    		
    		if(deviceName != null){
    			fetchNTServiceDetails(deviceName,request);
    			
				try{
					// for URL Monitoring
					Vector url=UrlDetailsHandler.getInstance().getURLPropertiesForDevice(deviceName,request);
					if(url!=null){
						// The first element of the URL vector is a summary message and is removed
						// from the list. For example, a vector of 4 entries yields that summary as
						// "urlMsg", 3 URL rows and "urlSize" set to "3".
						Properties urlProp = (Properties)url.remove(0);
						request.setAttribute("urlMsg",urlProp);
						request.setAttribute("urlList",url);
						request.setAttribute("urlList", url);
						request.setAttribute("urlSize",url.size()+"");
					}
				}catch(Exception exp){
					exp.printStackTrace();
				}
				
				// SERVICE_STATUS in the device data is expected to be a Hashtable, otherwise the
				// cast fails into the outer catch.
				Properties stat = DeviceDetailsHandler.getInstance().getServiceThresholds((Hashtable)deviceData.get("SERVICE_STATUS"),deviceName);
				request.setAttribute("ServiceThreshold",stat);
				List procListArr= new ArrayList();
				Properties procProps = new Properties();
					
				Properties p = (Properties) deviceData.get("MO_PROPERTIES");
				try{
					procListArr = ProcessMonitorDBUtil.getInstance().getProcesses(Long.parseLong(p.getProperty("moID")));
					procProps = ProcessMonitorUtil.getInstance().fetchProcessDetails(Long.parseLong(p.getProperty("moID")),procListArr);
				}catch(Exception e){
					e.printStackTrace();
				}
				request.setAttribute("processes",procListArr);
				request.setAttribute("processMsg",procProps);
				setFileMonitorAttributes(p,request);
					    	
				// The monitor type array holds only "Performance" for this page.
				String [] monitor ={"Performance"};
				request.setAttribute("monitor", monitor);
				if(deviceData != null){
					request.setAttribute("details",deviceData);
				}
					
				request.setAttribute("Monitor",monitors);
				request.setAttribute("osType","true");
    		}
    	} 
    	catch (Exception excp) {
			excp.printStackTrace();	
    	}
    }
    
    
    /**
     * DISPLAYNAME falls back to VM_NAME when it is null. The NAME column is stored both as
     * VM_DNS_NAME and as NAME, and MARKED_FOR_DELETE is added only when the column is non-null.
     */
    private List getHostVMsDetails(TimeObject timeObj, Long vCenterID){
    	List listInfo = new ArrayList();
	    String qry = VMMonitorQueryGenerator.getInstance().getHostVMsDetails(timeObj, vCenterID);
	    Statement statement=null;
	    ResultSet rs=null;
	    try
	    {
	        HashMap hashMap;
	        statement=ConnectionPool.getInstance().getConnection().createStatement();
	        rs=statement.executeQuery(qry);
	        while(rs.next())
	        {
	            hashMap = new HashMap();
	            hashMap.put("VM_ID", rs.getString("VM_ID"));
	            hashMap.put("VM_NAME",rs.getString("VM_NAME"));
	            
	            if(rs.getString("DISPLAYNAME") != null){
	            	hashMap.put("DISPLAYNAME",rs.getString("DISPLAYNAME"));
	            }else{
	            	hashMap.put("DISPLAYNAME", rs.getString("VM_NAME"));
	            }
	            
	            hashMap.put("VHOST_NAME",rs.getString("VHOST_NAME"));
	            hashMap.put("VHOST_DNS_NAME",rs.getString("VHOST_DNS_NAME"));
	            hashMap.put("VHOST_ID",rs.getString("VHOST_ID"));
	            hashMap.put("VM_IPADDRESS",rs.getString("VMPROP_IP"));
	            hashMap.put("IPADDRESS",rs.getString("TOBJ_IP"));
	            hashMap.put("VM_DNS_NAME",rs.getString("NAME"));
	            hashMap.put("MO_STATUS", rs.getString("MOSTATUS"));
	            hashMap.put("NAME",rs.getString("NAME"));
	            hashMap.put("OS_IMAGE",VIEntityUtil.getOSIcon(rs.getInt("OSTYPE")));
	            if(rs.getString("VM_POWERSTATE") != null){
	                Properties p = getPowerStateProps(rs.getInt("VM_POWERSTATE"));
	    			hashMap.put("POWER_STATE_STR",p.get("POWER_STATE_STR"));
	    			hashMap.put("POWER_STATE_IMG",p.get("POWER_STATE_IMG"));
	            }
	            hashMap.put("CPU_USAGEMHZ",rs.getInt("CPU_USAGEMHZ"));
	            hashMap.put("MEM_USAGEPERC",rs.getInt("MEM_USAGEPERC"));
	            hashMap.put("HOSTMEM_MB",rs.getInt("HOSTMEM_MB"));
	            if(rs.getString("MARKED_FOR_DELETE") != null)
	            {
	            	hashMap.put("MARKED_FOR_DELETE", rs.getInt("MARKED_FOR_DELETE"));
	            }
	            listInfo.add(hashMap);
	        }
	    }
	    catch(Exception ex)
	    {
	        ex.printStackTrace();
	    }
	    finally
	    {
	        try
	        {
	            if(statement!=null)statement.close();
	            if(rs!=null)rs.close();
	        }catch(Exception ex){}
	    }
	    return listInfo;
    }
    
    /**
     * Copies host columns as strings, one map per host. Total memory is converted to its best unit
     * with two decimals, stored as a value and a unit in two keys. VCENTER_ID is added only when
     * the row names a vCenter MO.
     */
    private List getHostDetails(TimeObject timeObj, Long vCenterID){
    	List listInfo = new ArrayList();
	    String qry = VMMonitorQueryGenerator.getInstance().getHostDetails(timeObj, vCenterID);
	    Statement statement=null;
	    ResultSet rs=null;
	    try
	    {
	        HashMap hashMap;
	        statement=ConnectionPool.getInstance().getConnection().createStatement();
	        rs=statement.executeQuery(qry);
	        while(rs.next())
	        {
	            hashMap = new HashMap();
	            hashMap.put("HOST_IPADDRESS", rs.getString("HOST_IPADDRESS"));
	            hashMap.put("NAME",rs.getString("NAME"));
	            hashMap.put("TYPE",rs.getString("TYPE"));
	            hashMap.put("MANAGED",rs.getString("MANAGED"));
	            hashMap.put("MOID",rs.getString("MOID"));
	            hashMap.put("DISPLAYNAME",rs.getString("DISPLAYNAME"));
	            hashMap.put("STATUS",rs.getString("STATUS"));
	            hashMap.put("NUM_LOGICAL_PROCESSORS",rs.getString("NUM_LOGICAL_PROCESSORS"));
	            hashMap.put("VHOST_VERSION",rs.getString("VHOST_VERSION"));
	            hashMap.put("HARDWARE_VENDOR",rs.getString("HARDWARE_VENDOR"));
	            hashMap.put("TOTAL_NUM_VM",rs.getString("TOTAL_NUM_VM"));
	            hashMap.put("COLLECTIONTIME",rs.getString("COLLECTIONTIME"));
	            hashMap.put("VHOST_ID",rs.getString("VHOST_ID"));
	            hashMap.put("VHOST_DNS_NAME",rs.getString("VHOST_DNS_NAME"));
	            hashMap.put("VHOST_NAME",rs.getString("VHOST_NAME"));
	            hashMap.put("CPU_MODEL",rs.getString("CPU_MODEL"));
	            hashMap.put("NUM_PHYCPU_CORES",rs.getString("NUM_PHYCPU_CORES"));
	            hashMap.put("CONNECTION_STATUS",rs.getString("CONNECTION_STATUS"));
	            hashMap.put("POWER_STATE",rs.getString("POWER_STATE"));
	            hashMap.put("VHOST_STATUS",rs.getString("VHOST_STATUS"));
	            hashMap.put("AVG_CPUSPEED_MHZ",rs.getString("AVG_CPUSPEED_MHZ"));
	            hashMap.put("AVG_CPUUSAGE_MHZ",rs.getString("AVG_CPUUSAGE_MHZ"));
	            hashMap.put("NUM_HBA",rs.getString("NUM_HBA"));
	            hashMap.put("NUM_NIC",rs.getString("NUM_NIC"));
	            hashMap.put("VENDOR_NAME",rs.getString("VENDOR_NAME"));
	            hashMap.put("MEM_USEDMB",rs.getString("MEM_USEDMB"));
	            if(rs.getString("TOTAL_MEM_CAPACITYMB") != null){
	                String[] memValue = VIEntityUtil.convertToBestUnit(rs.getString("TOTAL_MEM_CAPACITYMB"), "MB",2);
	                hashMap.put("TOTAL_MEM_CAPACITYMB", memValue[0]);
	                hashMap.put("TOTAL_MEM_CAPACITY_UNITS", memValue[1]);
	            }
	            hashMap.put("OFF_COUNT",rs.getString("OFF_COUNT"));
	            hashMap.put("ON_COUNT",rs.getString("ON_COUNT"));
	            hashMap.put("SUSPEND_COUNT",rs.getString("SUSPEND_COUNT"));
	            hashMap.put("UNKNOWN_COUNT",rs.getString("UNKNOWN_COUNT"));
	            if(rs.getString("VCENTER_MO_NAME") != null){
	                hashMap.put("VCENTER_MO_NAME", rs.getString("VCENTER_MO_NAME"));
	                hashMap.put("VCENTER_ID",vCenterID+"");
	            }
	            listInfo.add(hashMap);
	        }
	    }
	    catch(Exception ex)
	    {
	        ex.printStackTrace();
	    }
	    finally
	    {
	        try
	        {
	            if(statement!=null)statement.close();
	            if(rs!=null)rs.close();
	        }catch(Exception ex){}
	    }
	    return listInfo;
    }


    
}
