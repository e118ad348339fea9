/*
 * Struts action that builds the availability report page and its chart, dashboard and export
 * variants from one form bean and the request. It first fills the form bean (business view,
 * period, data type) and builds a TimeObject for the chosen period and group. It then branches on
 * reportType: no value draws one chart picked by dataType, "dashboard" draws three charts and
 * returns at once, "overview" draws an average chart, and "13" draws a least-available chart for
 * one instant. Last, for every branch except the dashboard, it may add a node table, print and
 * mail URLs and mail-server details, then exports to PDF or XLS or mails a PDF when viewAs asks
 * for it.
 */
package com.adventnet.me.opmanager.webclient.reports;

import com.adventnet.me.opmanager.server.apminteg.IT360Util;
import com.adventnet.me.opmanager.server.availability.AvailRepGenerator;
import com.adventnet.me.opmanager.server.availability.AvailabilityQueryGenerator;
import com.adventnet.me.opmanager.server.availability.AvailabilityReportConstants;
import com.adventnet.me.opmanager.server.availability.TimeObject;
import com.adventnet.me.opmanager.server.category.CategoryHandler;
import com.adventnet.me.opmanager.server.category.MapObjectsFetcher;
import com.adventnet.me.opmanager.server.intfmonitoring.IntfTemplatesDBUtil;
import com.adventnet.me.opmanager.server.report.ReportUtil;
import com.adventnet.me.opmanager.server.reports.ReportParams;
import com.adventnet.me.opmanager.server.util.MailServerHandler;
import com.adventnet.me.opmanager.webclient.AvailabilityReportHandler;
import com.adventnet.me.opmanager.webclient.map.settings.MapSettingsUtil;
import com.adventnet.me.opmanager.webclient.util.WebClientReportUtil;
import com.adventnet.nms.util.GenericUtility;
import com.adventnet.nms.util.NmsUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

public class AvailabilityReportAction extends Action implements AvailabilityReportConstants {

	/**
	 * Query generator singleton, fetched in the constructor and used by the dashboard, the "13"
	 * snapshot branch and the node table.
	 */
	AvailabilityQueryGenerator aqg = null;
	
	public AvailabilityReportAction() {
		aqg = AvailabilityQueryGenerator.getInstance();
	}
	String snapshotPage=null;

    /**
     * Calls the renderer, set the attributes and forwards the jsp page.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form , HttpServletRequest request, HttpServletResponse response) throws Exception {

	DynaValidatorForm reportConfigBean = (DynaValidatorForm) form;

		String elementID=request.getParameter("elementID");
		// Sends "true" or "false" to the page, depending on whether the stats polled-data table is
		// empty.
		request.setAttribute("isOpm7PPMApplied", IntfTemplatesDBUtil.getInstance().isStatsPolledDataTableEmpty()+"");

		String userNameIs = (String)request.getSession().getAttribute("userName");
		String domainName = (String)request.getSession().getAttribute("domainName");
		
			
		AvailabilityReportHandler availRH = new AvailabilityReportHandler();	
		
		// The bean must be filled with its defaults before bview, reportGroup, period and dataType
		// are read from it below.
		availRH.checkAndInitialize(reportConfigBean, elementID);
		ReportDetailsHandler.getInstance().initBVList(reportConfigBean, userNameIs, domainName);
        
		// bview is read from the bean, sent to the page and written back, so later reads of the
		// bean's "bview" see the same value.
		String bview = (String)reportConfigBean.get("bview");
		request.setAttribute("bview",bview);
		reportConfigBean.set("bview",bview);
		
		AvailRepGenerator availRepGen = AvailRepGenerator.getInstance();
		
		String selectedSkin = (String)request.getSession().getAttribute("selectedskin");
		// Skin-specific chart backgrounds: Outline2 goes with the 200-pixel-high charts and
		// Outline1 with the 270-pixel least-available chart.
		String bg_Image_Out1 = "webclient/common/images/"+selectedSkin+"/BG_Outline1.jpg";		
		String bg_Image_Out2 = "webclient/common/images/"+selectedSkin+"/BG_Outline2.jpg";
		response.setContentType("text/html;charset=UTF-8");
		
		// Only graphDim[0] is used, as the width of the dashboard charts; the other branches use
		// fixed widths.
		int[] screenSize  =  availRH.getClientScreen(request);
		String[] graphDim =  availRH.getGraphDimension(screenSize);
			
		String viewId = request.getParameter("viewId");
		// viewId is URL-decoded only when present, so a missing parameter stays null.
		viewId=(viewId!=null)?URLDecoder.decode(viewId,"UTF-8"):viewId;
		
		String reportType = request.getParameter("reportType");
	
		request.setAttribute("reportType",reportType);
		snapshotPage=request.getParameter("snapshotPage");
		String reportGroup=(String)reportConfigBean.get("reportGroup");
		request.setAttribute("reportGroupIs", reportGroup);

		String period=(String)reportConfigBean.get("period");	
		
		if(request.getParameter("viewName")!=null){
			String currViewName = URLDecoder.decode(request.getParameter("viewName"),"UTF-8");
			request.setAttribute("currViewName", currViewName);
			request.setAttribute("viewDispName", NmsUtil.GetString(currViewName));
		}
		if(request.getParameter("viewCount")!=null) {
			String currViewCount = request.getParameter("viewCount");
			request.setAttribute("currViewCount", currViewCount);
		}
		if(request.getParameter("jgraphMap")!=null) {
			request.setAttribute("jgraphMap", request.getParameter("jgraphMap"));
		}
		String viewAs = request.getParameter("viewAs");

		boolean pdfPart = false;
		boolean xlsPart = false;
		boolean emailPart = false;

		String show = (String) reportConfigBean.get("show");

		// At most one export mode is set: "PDF", "XLS" or "EMAIL". Any other value, or none,
		// leaves all three false and gives the normal HTML page.
		if(viewAs != null) {
			if(viewAs.equals("PDF")) {
				pdfPart = true;
			}
			else if(viewAs.equals("XLS")) {
				xlsPart = true;
			}
			else if(viewAs.equals("EMAIL")) {
				emailPart = true;
			}
		} 
		

		
		// The request parameter wins; a request attribute, for example one set by a forwarding
		// action, is used only when the parameter is missing or empty. siteID and isSiteView
		// follow the same rule below.
		String isNetworkView=request.getParameter("isNetworkView");		
		if(isNetworkView==null || isNetworkView.equals(""))
			isNetworkView=(String)request.getAttribute("isNetworkView");
		
		String isSiteView=request.getParameter("isSiteView");		
		String siteID = request.getParameter("siteID");
		if(siteID==null || siteID.equals(""))
		siteID=(String)request.getAttribute("siteID");

		if(isSiteView==null || isSiteView.equals("")) {
		isSiteView=(String)request.getAttribute("isSiteView");
		}
		
		// Sent to the page only when the trimmed value is longer than one character.
		if(isNetworkView!=null && isNetworkView.trim().length()>1) {
			request.setAttribute("isNetworkView",isNetworkView);
		}
		String userId=(String)request.getSession().getAttribute("userId");		
		String displayName=request.getParameter("viewName");
		// Without a viewName the label comes from viewId up to its first ".netmap", e.g.
		// "Servers_Map.netmap" gives "Servers_Map".
		if(displayName == null  && viewId != null && viewId.indexOf(".netmap")  > -1) {
			displayName = viewId.substring(0,viewId.indexOf(".netmap"));
		}
		request.setAttribute("mapName", displayName);
		request.setAttribute("mapDispName",NmsUtil.GetString(displayName));

		String domainname=(String)request.getSession().getAttribute("domainName");
		// Only users allowed the "Delete Object" operation get the operations menu (menuProps).
		boolean isAuth=GenericUtility.isAuthorized((String) request.getSession().getAttribute("userName"),domainname,"Delete Object");
		String objectName=request.getParameter("objectName");
		// indexOf > 0 needs a non-empty prefix. For "Core_bview.netmap" the local objectName
		// becomes "Core" and the page attribute becomes "Core_bv".
		if(objectName==null && viewId != null && viewId.indexOf("_bview.netmap") > 0) {
			objectName = viewId.substring(0,viewId.indexOf("_bview.netmap"));
			request.setAttribute("objectName",objectName+"_bv");
		}
		
		request.setAttribute("action", request.getRequestURI()+"?methodCall=getDevicesList");
		request.setAttribute("showSLADashboard", "true");
		if(isAuth)
			request.setAttribute("menuProps",MapObjectsFetcher.getInstance().getOperationsList());
		
		if(isSiteView!=null && isSiteView.trim().length()>1) {
			request.setAttribute("isSiteView",isSiteView);
		}
		// A missing, empty or literal "null" siteID becomes "0". The dashboard later parses it
		// into a Long, so any other value must be numeric.
		if(siteID == null || siteID.equals("") || siteID.equalsIgnoreCase("null"))
		{
			siteID = "0";
		}
		request.setAttribute("siteID",siteID);
		String dataType = (String)reportConfigBean.get("dataType");
		if(dataType == null){
			dataType = request.getParameter("dataType");
		}
			
		TimeObject tObj =null;
		boolean customPeriod=false;
		// "Custom Period" builds the time range from the bean's custom fields and sets
		// customPeriod, which later stops the dashboard from storing it. Any other bean period is
		// used by name, and an empty bean period falls back to the request's period parameter.
		if(period != null && !period.equals("")) {
			
			if(period.equals("Custom Period")) {
				customPeriod=true;
				tObj = availRH.getCustomPeriodTimeQuery(reportConfigBean, reportGroup);
				request.setAttribute("show","customtime");
			}
			else {
				reportConfigBean.set("show","");
				tObj = availRepGen.getTimeQuery(period, reportGroup,request);
			}
		}
		else {
			period=request.getParameter("period");
			tObj = availRepGen.getTimeQuery(period, reportGroup,request);
			reportConfigBean.set("show","");
        }

		// When a business view other than "All" is chosen, the group ID is replaced by the
		// business-view group before any WAN override.
		tObj = setGroupId(reportGroup,tObj, bview);
		reportConfigBean.set("additionalGroups", tObj.additionalGroups);

		
		String groupIDIs=request.getParameter("groupID");
		int groupID=tObj.groupID;
		// Only the value "WAN" changes the group: 20 when bview is null, empty or "All", otherwise
		// 22. Every other groupID parameter keeps the ID from the time query.
		if(groupIDIs!=null && (!groupIDIs.equals("")) && !groupIDIs.equals("null")&& (groupIDIs.equals("WAN"))){
			if((bview==null || bview.equals(""))||bview.equals("All"))
				groupID = 20;
			else
				groupID = 22;
		}
		tObj.groupID = groupID;
		
		// In the SP edition the time object carries the request and response, so the chart and
		// query code can reach them.
		if(IT360Util.isSPEdition) {
			try {
				ReportParams params = null;
				params = new ReportParams();
				params.request = request;
				params.response = response;
				tObj.params = params;
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}	
		
		// defaultView is the user's saved selection for this view. A value like "Dashboard-7"
		// later restores the dashboard period.
		String defaultView=MapSettingsUtil.getInstance().getSelectedName(userId, viewId);
		if(defaultView!=null) {
			request.setAttribute("defaultView", defaultView);
		}
		
		if(reportType == null) {
			String change = request.getParameter("change");
			// change=details clears the element both locally and in the bean, so the summary chart
			// below is drawn instead of element details.
			if( change != null && change.equals("details") )
			{
				elementID = "";
				reportConfigBean.set("elementID","");
			}

			// The summary chart is drawn only when no element is selected. Otherwise the page
			// shows element details and imgFile is not set here.
			if(elementID == null || elementID.trim().equals("")) {
				String imgFile = "";

				Properties graphProp = new Properties();
				graphProp.setProperty("graphType","StackedBar3D");			
				graphProp.setProperty("WIDTH","385");
				graphProp.setProperty("HEIGHT","200");
				graphProp.setProperty("drawCategory","TOP");
				graphProp.setProperty("BG_Image_Out",bg_Image_Out2);
				// PDF and XLS exports both ask the renderer for a print-ready image.
				if (pdfPart || xlsPart) {
					graphProp.setProperty("PDF","YES");
				}

				// "0" selects the average chart and "2" the least-available chart, which is taller
				// with labels below and the Outline1 background. Any other value gives the
				// distribution chart. imgProps is set only when the renderer returns a file path.
				if(dataType.equals("0")) {
					imgFile = availRH.createAverageChart(graphProp, request, response, tObj);
					request.setAttribute("imgFile",imgFile);
					if(imgFile != null) {
						Properties ppp = new Properties();
						ppp.setProperty("GraphHeader", NmsUtil.GetString("webclient.availability.avgavail"));
						ppp.setProperty("graphPath",imgFile);
						ppp.setProperty("YaxisLabel","/webclient/common/images/"+selectedSkin+"/Legend_Availability.png");
						ppp.setProperty("Legend","/webclient/common/images/Legend_AverageAvail.jpg");
						request.setAttribute("imgProps", ppp);
					}
				} else if(dataType.equals("2")) {
					graphProp.setProperty("drawCategory","BOTTOM_OUT");
					graphProp.setProperty("HEIGHT","270");
					graphProp.setProperty("BG_Image_Out",bg_Image_Out1);
					imgFile = availRH.createLeastAvailableChart(graphProp, request, response, tObj);
					request.setAttribute("imgFile",imgFile);
					if(imgFile != null) {
						Properties ppp = new Properties();
						ppp.setProperty("GraphHeader", NmsUtil.GetString("webclient.availability.topnleast"));
						ppp.setProperty("graphPath",imgFile);
						ppp.setProperty("YaxisLabel","/webclient/common/images/"+selectedSkin+"/Legend_Availability.png");
						request.setAttribute("imgProps", ppp);
					}
				} else {
					imgFile = availRH.createDistributionChart(graphProp, request, response, tObj);
					request.setAttribute("imgFile",imgFile);
					reportConfigBean.set("dataType","1");
					if(imgFile != null) {
						Properties ppp = new Properties();
						ppp.setProperty("GraphHeader", NmsUtil.GetString("webclient.availability.distribution"));
						ppp.setProperty("graphPath",imgFile);
						ppp.setProperty("YaxisLabel","/webclient/common/images/"+selectedSkin+"/distribution.png");
						ppp.setProperty("Legend","/webclient/common/images/availability_Legend.jpg");
						request.setAttribute("imgProps", ppp);
					}
				}
				// title
				if(groupID==20 || groupID==22) 
					availRH.setTitle(request, NmsUtil.GetString("webclient.availability.link"),(String)reportConfigBean.get("bview"));
				else
					availRH.setTitle(request, reportGroup,(String)reportConfigBean.get("bview"));
	
				// Writes back the dataType used in this request, which may have come from the
				// request parameter rather than the bean.
				reportConfigBean.set("dataType",dataType);
			}
		} else {
			if(reportType.equals("dashboard")) {
				// Clearing selectedNode here keeps the node table below off for the dashboard
				// unless the request itself names a node.
				reportConfigBean.set("selectedNode",null);
				if(viewId == null || viewId.equals("")){
					// With no viewId the dashboard falls back to the servers map.
					viewId = "Servers_Map.netmap";
				}
				request.setAttribute("viewId",viewId);

				try {
					Properties mapProps = new Properties();
					mapProps.setProperty("name",viewId);
					if(request.getParameter("viewName")!=null) {
						mapProps.setProperty("label",request.getParameter("viewName"));
					}
					else{
						// For group 19 the ".netmap" suffix is removed from viewId itself, so the
						// category lookup and the queries below get the bare name. A viewId
						// without that suffix makes substring throw, the catch below prints it,
						// and mapProps is not set.
						if(groupID == 19) {
							viewId = viewId.substring(0,viewId.indexOf(".netmap"));
						}
						mapProps.setProperty("label",viewId);
					}
					request.setAttribute("mapProps",mapProps);
				} catch (Exception e) {
					e.printStackTrace();
				}
				

				/*Category Name*/
				String categoryName = CategoryHandler.getInstance().getCategoryForMap(viewId);
				request.setAttribute("categoryName", categoryName);

				LinkedHashMap graphs = new LinkedHashMap();

				String jgraphMap=request.getParameter("jgraphMap");

				if(jgraphMap!=null && !jgraphMap.equals(""))
					request.setAttribute("jgraphMap", jgraphMap);										
				
				request.getParameter("period");
				// With no period parameter, a saved "Dashboard-<period>" default supplies it; e.g.
				// "Dashboard-7" gives "7", taken after the first hyphen.
				if(request.getParameter("period")==null&&defaultView!=null&&defaultView.startsWith("Dashboard-")) {
					period = defaultView.substring(defaultView.indexOf("-")+1,defaultView.length());
				}
				// A custom period, or no period at all, is replaced by period "3" for the
				// dashboard.
				if(period!=null && !period.equals("") && !customPeriod)
					reportConfigBean.set("period",period);				
				else{
					period = "3";
					reportConfigBean.set("period","3");   
				}
				String objName = request.getParameter("objectName");
				// An empty objectName is treated as null, so the availability figures cover the
				// whole map or category.
				if(objName != null && !objName.equals("")){
					objName=java.net.URLDecoder.decode(objName,"UTF-8");
					request.setAttribute("objectName",objName);

				}else{
					objName = null;
				}
				
				request.setAttribute("availProps",availRepGen.getAvailPercent(-1L,request,categoryName,objName,viewId));

				// The dashboard uses its own time query, built from the map's category and
				// narrowed to the object, view and site. The shared tObj is left unchanged for the
				// code below.
				TimeObject timeQuery =  availRepGen.getTimeQuery(period, categoryName, request);
				timeQuery = aqg.updateTimeQuery(timeQuery, categoryName, objName, viewId, isSiteView);
				timeQuery.customerId=new Long(siteID);
				// One property set serves all three charts, so the order matters: distribution and
				// average are drawn at height 200 with categories on top, then the set is switched
				// to 270 and BOTTOM_OUT for least-available.
				Properties graphProp = new Properties();
				graphProp.setProperty("graphType","StackedBar3D");
				graphProp.setProperty("WIDTH",graphDim[0]);
				graphProp.setProperty("OpenInNewWindow","true");
				graphProp.setProperty("HEIGHT","200");
				graphProp.setProperty("drawCategory","TOP");

				graphProp.setProperty("BG_Image_Out",bg_Image_Out2);

				//Chart1 DISTRIBUTION

				Properties availabilityGraphs = new Properties();

				String distribution = availRH.createDistributionChart(graphProp, request, response,timeQuery);
				if(distribution != null) {
					Properties ppp = new Properties();
					ppp.setProperty("GraphHeader", NmsUtil.GetString("webclient.availability.distribution"));
					ppp.setProperty("graphPath",distribution);
					ppp.setProperty("XaxisLabel",NmsUtil.GetString("webclient.availability.xaxistext.timeinhrs"));
					ppp.setProperty("YaxisLabel","/webclient/common/images/"+selectedSkin+"/distribution.png");
					ppp.setProperty("Legend","/webclient/common/images/availability_Legend.jpg");
					availabilityGraphs.put("DISTRIBUTION", ppp);
				}

				//Chart2 AVERAGE

				String average = availRH.createAverageChart(graphProp, request, response,timeQuery);				
				if(average != null) {
					Properties ppp = new Properties();
					ppp.setProperty("GraphHeader", NmsUtil.GetString("webclient.availability.avgavail"));
					ppp.setProperty("graphPath",average);
					ppp.setProperty("XaxisLabel",NmsUtil.GetString("webclient.availability.xaxistext.timeinhrs"));
					ppp.setProperty("YaxisLabel","/webclient/common/images/"+selectedSkin+"/Legend_Availability.png");
					ppp.setProperty("Legend","/webclient/common/images/Legend_AverageAvail.jpg");
					availabilityGraphs.put("AVERAGE", ppp);
				}

				// Chart3 LeastAvail

				graphProp.setProperty("HEIGHT","270");
				graphProp.setProperty("drawCategory","BOTTOM_OUT");
				graphProp.setProperty("BG_Image_Out",bg_Image_Out1);
				String leastAvail = availRH.createLeastAvailableChart(graphProp, request, response,timeQuery);			
				if(leastAvail != null) {
					Properties ppp = new Properties();
					ppp.setProperty("GraphHeader", NmsUtil.GetString("webclient.availability.topnleast"));
					ppp.setProperty("graphPath",leastAvail);
					ppp.setProperty("XaxisLabel",NmsUtil.GetString("webclient.availability.xaxistext.timeinhrs"));
					ppp.setProperty("YaxisLabel","/webclient/common/images/"+selectedSkin+"/Legend_Availability.png");
					availabilityGraphs.put("LEASTAVAIL", ppp);
				}
				
				// Holds up to three entries keyed DISTRIBUTION, AVERAGE and LEASTAVAIL. A chart
				// whose renderer returned null is left out.
				request.setAttribute("AVAILABILITY_DASH", availabilityGraphs);				
				request.setAttribute("periodList", AvailabilityReportConstants.PERIOD_LIST);
				request.setAttribute("periodValues", AvailabilityReportConstants.PERIOD_VALUES);
				request.setAttribute("selectedPeriodConst", period);
				request.setAttribute("selectedPeriod", availRH.getSelectedPeriod(period));
				// Uses the same "Dashboard-<period>" form that is parsed from defaultView above,
				// so a saved selection restores this period.
				request.setAttribute("selViewSortView", "Dashboard-"+period);
					
				// Returns early, so the node table, print and mail URLs and export handling below
				// never run for the dashboard.
				return mapping.findForward("dashavailability");
			} else if(reportType.equals("overview")) {
				// Overview is fixed to data type "0", period "3" and group "12". It uses the
				// average-chart overload without graph properties and sets no imgFile.
				reportConfigBean.set("dataType","0");
				reportConfigBean.set("period","3");
				reportConfigBean.set("reportGroup","12");
				availRH.setTitle(request, "12",(String)reportConfigBean.get("bview"));
				tObj = availRepGen.getTimeQuery("3", "12", request);
				availRH.createAverageChart(request, response, tObj);		
			} else if(reportType.equals("13")) {

				// Snapshot at a single instant "when". groupID must be an integer parameter here,
				// otherwise Integer.parseInt throws a NumberFormatException.
				String when = request.getParameter("when");
				String timeUnit = request.getParameter("timeUnit");
				String periodicity = request.getParameter("periodicity");
				reportGroup = request.getParameter("reportGroup");
				groupID = Integer.parseInt(request.getParameter("groupID"));
				tObj.groupID = groupID;
				tObj.reportGroup = reportGroup;
				String additionalGroups[] = request.getParameterValues("additionalGroups");
				tObj.additionalGroups = additionalGroups;
				String bviewIs=null;
				// For groups 22, 21 and 18 the first additional group is the business view. All
				// other cases, including no additional groups, show "All".
				if(additionalGroups!=null) {
				if((groupID==22||groupID==21||groupID==18))
				{
					bviewIs=additionalGroups[0];
					reportConfigBean.set("bview",bviewIs);
				}
				else
				{
					reportConfigBean.set("bview","All");
				}
				}
				else
				{
					reportConfigBean.set("bview","All");
				}
				reportConfigBean.set("reportGroup",reportGroup);
				reportConfigBean.set("period","");
				reportConfigBean.set("show","");
				request.setAttribute("show","");
				String imgFile = null;
				Properties graphProp = new Properties();
				graphProp.setProperty("graphType","StackedBar3D");
				graphProp.setProperty("WIDTH","395");
				graphProp.setProperty("HEIGHT","270");
				graphProp.setProperty("drawCategory","BOTTOM_OUT");
				graphProp.setProperty("BG_Image_Out",bg_Image_Out1);
				if (pdfPart || xlsPart) {
					graphProp.setProperty("PDF","YES");
				}

				String userName =null;
				String customerLoginStr=(String)request.getSession().getAttribute("isCustomer");
				// A customer login limits the least-available query to that user's name; other
				// users pass null.
				if(customerLoginStr!=null && customerLoginStr.trim().equals("true"))
				{
					userName=(String)request.getSession().getAttribute("userName");				
				}	
				// Periodicity "15" reads the daily availability table. Every other value,
				// including none, reads the hourly table.
				if(periodicity != null && periodicity.equals("15")) 
					imgFile = availRH.createLeastAvailableChart(graphProp, request, response, aqg.getLeastQuery(when, String.valueOf(groupID), reportGroup, "ElementAvailabilityDaily",userName,timeUnit,additionalGroups));
				else
					imgFile = availRH.createLeastAvailableChart(graphProp, request, response, aqg.getLeastQuery(when, String.valueOf(groupID), reportGroup, "ElementAvailabilityHourly",userName,timeUnit,additionalGroups));

				// "when" must be in java.sql.Timestamp form (yyyy-mm-dd hh:mm:ss[.f]), otherwise
				// valueOf throws an IllegalArgumentException.
				request.setAttribute("title",NmsUtil.GetString("At")+ ReportUtil.getInstance().formatDefaultTime(java.sql.Timestamp.valueOf(when)));
				reportConfigBean.set("dataType","2");
				reportConfigBean.set("selectedNode",null);
				request.setAttribute("imgFile",imgFile);				
				if(groupID==20 || groupID==22) 
					availRH.setTitle(request, NmsUtil.GetString("webclient.availability.link"),bviewIs);					
				else
					availRH.setTitle(request, reportGroup,bviewIs);				

				if(imgFile != null) {
					Properties ppp = new Properties();
					ppp.setProperty("GraphHeader", NmsUtil.GetString("webclient.availability.topnleast"));
					ppp.setProperty("graphPath",imgFile);
					ppp.setProperty("YaxisLabel","/webclient/common/images/"+selectedSkin+"/Legend_Availability.png");
					request.setAttribute("imgProps", ppp);
				}
			}
		}
		Vector reportObject = null;
		String selectedNode = request.getParameter("selectedNode");
		// The node table appears when either the request or the bean names a node. It is always
		// built from tObj, with the three column headers below.
		if(selectedNode == null) {
			selectedNode = (String)reportConfigBean.get("selectedNode");
		}

		String[] headers = {NmsUtil.GetString("webclient.reports.tags.DeviceName"), NmsUtil.GetString("webclient.reports.tags.TotalDownTime"), NmsUtil.GetString("webclient.reports.tags.UpTimePercentage")};

		if(selectedNode != null) {
			String category = (String)reportConfigBean.get("reportGroup");
			Properties query = aqg.getAvailReportObject(tObj);
			reportObject = availRepGen.getReportObject(query);
			request.setAttribute("ReportObject",reportObject);
			request.setAttribute("headers",headers);
			reportConfigBean.set("selectedNode",selectedNode);
		}

		String title = "";
		String pHeader = "";
		
		// If title or pageHeader is missing, encode throws on null and the catch leaves that value
		// and any after it empty. For example, a null pageHeader with a valid title keeps the
		// encoded title and an empty header.
		try{
			title = URLEncoder.encode((String)request.getAttribute("title"),"UTF-8");
			pHeader = URLEncoder.encode((String)request.getAttribute("pageHeader"),"UTF-8");
		}catch(Exception excep){
			excep.printStackTrace();
		}
		// The print URL carries encoded values, while the mail URL carries them raw. groupID is
		// the raw parameter and reads as "null" when it is absent.
		request.setAttribute( "printURL","/Availability.do?title="+title+"&pageHeader="+pHeader+"&groupID="+groupIDIs );
		request.setAttribute( "mailURL","/Availability.do?title="+(String)request.getAttribute("title") + "&pageHeader="+(String)request.getAttribute("pageHeader") + "&groupID="+groupIDIs );		
		
	
		request.setAttribute("groupID",groupIDIs);		
		java.util.Properties mailServerProps = MailServerHandler.getInstance().getPrimaryMailServer();

		// Mail fields and the MailServerAvlble flag are set only when a primary mail server is
		// configured. The message fills the page header into a localized template.
		if(mailServerProps != null )	{
			
			request.setAttribute("toEmailid",mailServerProps.getProperty("emailid"));
			request.setAttribute("fromEmailid",mailServerProps.getProperty("fromemailid"));
			String titleIs = (String)request.getAttribute("pageHeader");
			request.setAttribute("emailSubject",titleIs);
			Object[] args1={titleIs};
			request.setAttribute("message",java.text.MessageFormat.format(NmsUtil.GetString("webclient.reports.overview.emailcontent"),args1));
			
			request.setAttribute("MailServerAvlble","true");
		}	

		// The PDF takes pageHeader and title from request parameters, not attributes. If either is
		// missing, or generation fails, the exception is printed and the request goes on to the
		// HTML page.
		if(pdfPart) {			
			try {
	                    String pageHeaderStr = java.net.URLDecoder.decode(request.getParameter("pageHeader"),"UTF-8");
	                    String titleStr = java.net.URLDecoder.decode(request.getParameter("title"),"UTF-8");
			    availRepGen.generateAvailRepPDF((Properties)request.getAttribute("imgProps"),pageHeaderStr,titleStr,null,request,headers,reportObject);
	                    return mapping.findForward("PdfView");
                    } catch(Exception ex) {
			    ex.printStackTrace();
		    }
		}
		// XLS follows the same rules as PDF and also forwards to "PdfView", marked with
		// XlsView=yes.
		if(xlsPart) {
			try {
	                    String pageHeaderStr = java.net.URLDecoder.decode(request.getParameter("pageHeader"),"UTF-8");
	                    String titleStr = java.net.URLDecoder.decode(request.getParameter("title"),"UTF-8");
			    availRepGen.generateAvailRepXLS(pageHeaderStr,titleStr,headers,reportObject,request);
       			    request.setAttribute("XlsView","yes");
	       		    return mapping.findForward("PdfView");
                    } catch(Exception ex) {
			    ex.printStackTrace();
		    }
		}
		request.setAttribute("xlview","no");

		// Email needs a configured mail server. It attaches a PDF made from the request
		// attributes, with the extra "true" flag. Failures are only printed, and the HTML page is
		// still returned.
		if(emailPart && mailServerProps != null) {
			try{
			WebClientReportUtil.getInstance().sendReportInMail(mailServerProps,request,null,availRepGen.generateAvailRepPDF((Properties)request.getAttribute("imgProps"),(String)request.getAttribute("pageHeader"),(String)request.getAttribute("title"),"true",request,headers,reportObject));
			}catch(Exception exe){
				exe.printStackTrace();
			}
		}

		return mapping.findForward("availability");
	}//end of execute
	
	/**
	 * Sets groupID to 21 and uses the view as the only additional group, but only when bview is
	 * set and is not "All"; otherwise tObj is returned unchanged. The category value gives the
	 * same result in both branches.
	 */
	private TimeObject setGroupId(String category, TimeObject tObj, String bview)
	{
		if(bview!=null&& (!bview.equals(""))&&!bview.equals("All"))
		{
			if(category == null || category.equals("12"))
			{
				tObj.groupID=21;
				tObj.additionalGroups= new String[]{bview};
			}
			else
			{
				tObj.groupID=21;
				tObj.additionalGroups= new String[]{bview};
			}
			
		}
		return tObj;
	}
}
