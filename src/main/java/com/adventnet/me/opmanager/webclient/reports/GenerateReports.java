/*
 * Renders a report page or exports it as PDF, XLS or email for a Struts request. execute first
 * exposes the primary mail server's defaults. It then dispatches four small operations that answer
 * with an XML body. Otherwise it fills the form bean with defaults and builds ReportParams through
 * ReportDetailsHandler. It copies paging, category, business view, time and range choices into
 * request attributes, calls the data source's generateReport, and forwards to the page named by
 * the response. The DynaValidatorForm is the state shared across steps: it carries lists and
 * selections between requests and between the methods here.
 */
package com.adventnet.me.opmanager.webclient.reports;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.me.opmanager.ipsla.reports.IpslaReportObject;
import com.adventnet.me.opmanager.server.apminteg.IT360Util;
import com.adventnet.me.opmanager.server.category.CategoryHandler;
import com.adventnet.me.opmanager.server.report.ReportUtil;
import com.adventnet.me.opmanager.server.reports.DataNotFoundException;
import com.adventnet.me.opmanager.server.reports.DeviceInventory;
import com.adventnet.me.opmanager.server.reports.DiskSpaceReports;
import com.adventnet.me.opmanager.server.reports.ReportParams;
import com.adventnet.me.opmanager.server.reports.ReportResponse;
import com.adventnet.me.opmanager.server.reports.URLResponseTimeReports;
import com.adventnet.me.opmanager.server.util.MailServerHandler;
import com.adventnet.me.opmanager.webclient.admin.notifications.ScheduleConfigAction;
import com.adventnet.me.opmanager.webclient.util.OpManagerWebClientUtil;
import com.adventnet.me.opmanager.webclient.util.WebClientReportUtil;
import com.adventnet.nms.util.NmsUtil;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.calvodex.opmanager.hardwaremonitoring.util.HardwareSensorUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;
import org.w3c.dom.Element;

public class GenerateReports extends Action {
	/**
	 * Header labels are resolved through NmsUtil.GetString once, when the action is constructed;
	 * the average column gets " Mbps" appended to its localized text.
	 */
	private String[] localisedColumnNames = {NmsUtil.GetString("opmanager.reports.column.header.utilization.devicename"),NmsUtil.GetString("Instance"), NmsUtil.GetString("opmanager.reports.column.header.utilization.minvalue"),NmsUtil.GetString("opmanager.reports.column.header.utilization.maxvalue"),NmsUtil.GetString("opmanager.reports.column.header.utilization.averagevalue")+" Mbps"};
Locale locale = new Locale(NmsUtil.language, NmsUtil.country);
/**
 * Shared ReportUtil used to format the custom start and end times and the generated-at stamp.
 */
ReportUtil rep=ReportUtil.getInstance();
/**
 * Returns null whenever the response body has already been written (the four operations, PDF, XLS
 * and EMAIL), so Struts does no forward. Otherwise it forwards to resp.pageDef, to "view" for an
 * unknown viewAs, or to an error page when the data source throws DataNotFoundException.
 */
public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws SQLException
{       
	response.setContentType("text/html; charset=utf-8");
	MailServerHandler.getInstance();
    Properties properties = MailServerHandler.getPrimaryMailServer();
    // Mail defaults reach the page only when a primary server is configured; the same properties
    // are reused further down for the EMAIL export.
    if(properties!=null){
        request.setAttribute("toEmailid", properties.getProperty("emailid"));
        request.setAttribute("fromEmailid", properties.getProperty("fromemailid"));
        request.setAttribute("emailSubject", NmsUtil.GetString("webclient.reports.default.mailsubject"));
        request.setAttribute("emailMessage", NmsUtil.GetString("webclient.reports.default.mailmessage"));
        request.setAttribute("MailServerAvlble","true");
    }
    String operation = request.getParameter("operation");
    // Dispatch happens before the form is cast or touched, so these replies depend only on request
    // parameters and the session.
    if (operation != null) {
        if (operation.equals("addToFav")) {
            return addToFav(request, response);
        } else if (operation.equals("deleteFav")) {
            return deleteFav(request, response);
        } else if (operation.equals("showCopyAs")) {
            return showCopyAs(request, response);
        } else if (operation.equals("scheduleThis")) {
            return showSchedule(request, response);
        }
    }
	DynaValidatorForm reportConfigBean = (DynaValidatorForm)form;
	String [] timeLists=(String[])reportConfigBean.get("timeLists");
	// An empty timeLists marks a bean whose lists were never loaded, so initReportParams fills it
	// for the session's user.
	if(timeLists == null || timeLists.length == 0)
	{
		HttpSession sessionObj = request.getSession();
		String userName = (String)sessionObj.getAttribute("userName");
		WebClientReportUtil.getInstance().initReportParams(reportConfigBean,userName);
	}
	String viewAs=request.getParameter("viewAs");
	ReportParams params=null;
	try{
		String firstTime = request.getParameter("firstTime");
		request.setAttribute("firstTime", firstTime);
		String viewLength = request.getParameter("viewLength");
		String startIndex = request.getParameter("FROM_INDEX");
		String viewId = request.getParameter("viewId");
		// A hardware sensor link overrides the category and component only when both parameters
		// are non-empty; the component is stored as the MOID looked up from the name, converted to
		// a string.
		if(request.getParameter("parameterCatName")!=null && request.getParameter("moName")!=null && !request.getParameter("parameterCatName").equals("") && !request.getParameter("moName").equals("")){
			reportConfigBean.set("listCategory", request.getParameter("parameterCatName"));
			String hardwareMOName = request.getParameter("moName");
			reportConfigBean.set("listComponent", String.valueOf(HardwareSensorUtil.getMOIDByMOName(hardwareMOName)));
		}
		String categoryDevice = (String)reportConfigBean.get("listCategory");
		String unitDevice = (String)reportConfigBean.get("listUnit");
		String hardwareDeviceMOID = (String)reportConfigBean.get("listComponent");
		request.setAttribute("chassisCategory",categoryDevice);
		request.setAttribute("chassisDeviceMOID",hardwareDeviceMOID);
		request.setAttribute("viewId", "all");



		// Paging defaults: the first index is "1" and a page holds 50 rows.
		if(startIndex==null){
			startIndex = "1";
		}
		if(viewLength == null){
			viewLength = "50";
			HttpSession sessionObj = request.getSession();
			Properties viewLengthProps = (Properties)sessionObj.getAttribute("viewLengthProps");
			// viewId is reread from the attribute set to "all" above, so the session map is
			// updated under "all", and only if it already holds an entry for that key.
			viewId = (String)request.getAttribute("viewId");
			if(viewLengthProps != null && viewLengthProps.get(viewId) != null){
				viewLengthProps.put(viewId, new Integer(viewLength));
			}
			sessionObj.setAttribute("viewLengthProps", viewLengthProps);
		}
		request.setAttribute("isAscending",  "true");
		// viewLength must be numeric text; new Integer throws NumberFormatException otherwise, and
		// only DataNotFoundException is caught below.
		request.setAttribute("viewLength", new Integer(viewLength));
		request.setAttribute("startIndex", startIndex);

		ArrayList list = new ArrayList();
		list.add("10");
		list.add("25");
		list.add("50");
		list.add("100");
		list.add("200");
		list.add("500");
		list.add("1000");
		request.setAttribute("PAGE_LENGTHS", list);
		// The request and response are attached to params so the data source, and later
		// generatePDF through params.request, can read attributes such as "Charts".
		params = ReportDetailsHandler.getInstance().getReportParams(request,reportConfigBean);
		params.request=request;
		params.response=response;
		long start= System.currentTimeMillis();
		System.out.println(" TIME to generateReport "+(System.currentTimeMillis()-start));

		request.setAttribute("rightURL","/GenerateReports.do?reportID="+params.reportID);
		// Parameters are appended as given, without encoding; for example reportID 5 and
		// detailsBy=ip give "/GenerateReports.do?reportID=5&detailsBy=ip".
		String linkURL = "/GenerateReports.do?reportID="+params.reportID;
		String viewActionDetails = request.getParameter("viewActionDetails");
		String viewDetails=request.getParameter("viewDetails");
		String viewIfDetails=request.getParameter("viewIfDetails");
		String detailsBy=request.getParameter("detailsBy");
		System.out.println("det by:"+detailsBy);
		if(viewDetails!=null) { linkURL=linkURL+"&viewDetails="+viewDetails; }  
		if(viewIfDetails!=null) { linkURL=linkURL+"&viewIfDetails="+viewIfDetails; } 
		if(detailsBy!=null)
		{
			linkURL=linkURL+"&detailsBy="+detailsBy;
			System.out.println("link url:"+linkURL);
		}
		if(viewActionDetails!=null) { linkURL=linkURL+"&viewActionDetails="+viewActionDetails; }
		// Each extra parameter is appended as key=value in the HashMap's iteration order, so their
		// order in the link is not fixed.
		HashMap extraParam=(HashMap)reportConfigBean.get("extraParams");
		if(extraParam!=null)
		{
			Iterator iterator=extraParam.keySet().iterator();
			while(iterator.hasNext())
			{
				String key=iterator.next().toString();
				String value=extraParam.get(key).toString();
				linkURL=linkURL+"&"+key+"="+value;

			}
		}		
		// The random sid makes every generated link distinct.
		request.setAttribute("linkURL",linkURL+"&sid="+ Math.random());
		request.setAttribute("reportID",params.reportID);
		String timewindowStr = "";
		// With no category the localized all-devices id is used; otherwise the display name comes
		// from the localized category map, falling back to the raw id when it is absent.
		String category=params.category!=null?params.category:NmsUtil.GetString("webclient.reports.alldevices.id");
		String catDispName = category;
		if(!category.equals(NmsUtil.GetString("webclient.reports.alldevices.id"))) {
			LinkedHashMap categoryMap = CategoryHandler.getInstance().getLocalizedCatMap();
			Object catObj = categoryMap.get(category);
			catDispName = (catObj != null)?catObj.toString():category;
		}
		request.setAttribute("category",catDispName);
		// The bean keeps "0" for category and customer when params has none.
		reportConfigBean.set("category",params.category!=null?params.category:"0");
		reportConfigBean.set("customerId",params.customerId!=null?params.customerId.toString():"0");
		String bview=params.bview!=null?getBVDisplay(params.bview,reportConfigBean):NmsUtil.GetString("webclient.reports.alldevices.id");
		request.setAttribute("bview",bview);
		// A null categoryList means the bean's business-view lists are not loaded yet. The default
		// window "0-24" is then resolved to its display entry. If "0-24" is not in the list,
		// timeWin stays null and null is stored.
		if(reportConfigBean.get("categoryList")==null){
			HttpSession session =request.getSession();
			String userName = (String)session.getAttribute("userName");
			String domainName = (String)session.getAttribute("domainName");
			ReportDetailsHandler.getInstance().initBVList(reportConfigBean,userName,domainName);
			Object tmp=reportConfigBean.get("timeWindow");
			if(tmp==null)
			{
				tmp="0-24";
				Properties timeProps =ReportUtil.getTimeWindows(userName);
				String timeWin=null;
				ArrayList names=(ArrayList)timeProps.get("list");
				ArrayList values=(ArrayList)timeProps.get("displayList");
				for(int ite=0;ite<names.size();ite++)
				{
					if(tmp.equals((String)names.get(ite)))
					{
						timeWin=(String)values.get(ite);
						break;
					}
				}
				tmp=timeWin;
				reportConfigBean.set("timeWindow",tmp);
			}
			request.setAttribute("timeWindow",tmp);	
		}
		request.setAttribute("bviewList",reportConfigBean.get("bviewList"));
		request.setAttribute("bviewValList",reportConfigBean.get("bviewValList"));
		// Customer maps are exposed only when the server role is 1 or the edition is SP_EDITION.
		if(NmsUtil.getServerRole() == 1 || IT360Util.getEdition() == "SP_EDITION"){
				request.setAttribute("customerMapIndex",reportConfigBean.get("customerMapIndex"));
				request.setAttribute("customerMap",reportConfigBean.get("customerMap"));
		}
		
		request.setAttribute("categoryList",reportConfigBean.get("categoryList"));
		request.setAttribute("categoryDispList",reportConfigBean.get("categoryDispList"));
		//display time
		String period = (String)reportConfigBean.get("time");
		String startTime = null;
		String endTime = null;
		// Time attributes are set only for time-based reports; a "custom" period also shows its
		// formatted start and end.
		if(params.time!=null){
			Object tmp;
			if((tmp=reportConfigBean.get("time"))!=null && tmp.equals("custom")){
				request.setAttribute("isCustomPeriod","true");
				startTime = rep.formatDefaultTime(new Date(params.time.startTime));
				endTime = rep.formatDefaultTime(new Date(params.time.endTime));
				request.setAttribute("startTime",startTime);
				request.setAttribute("endTime",endTime);
				request.setAttribute("time","custom");
			}
			if((tmp=reportConfigBean.get("timeWindow"))==null || tmp.equals("")){
				tmp="0-24";
			}
			int index ;
			// timeWindowListValues and timeWindowList are parallel lists. The label is taken at
			// the index where the value is found, or the raw value is used when it is absent. For
			// example, values ["0-24","8-18"] and tmp "8-18" give the label at index 1.
			timewindowStr = ((index = ((List)reportConfigBean.get("timeWindowListValues")).indexOf(tmp)) != -1 ?  (String)((List) reportConfigBean.get("timeWindowList")).get(index):(String)tmp);
			request.setAttribute("timeWindow",timewindowStr);
			request.setAttribute("timeBased","true");
			request.setAttribute("timeLists",reportConfigBean.get("timeLists"));
			request.setAttribute("timeListValues",reportConfigBean.get("timeListValues"));
			request.setAttribute("timeWindowList",reportConfigBean.get("timeWindowList"));
			request.setAttribute("timeWindowListValues",reportConfigBean.get("timeWindowListValues"));
		}
		//display range
		String range = null;
		request.setAttribute("action","GenerateReports.do?reportID="+params.reportID);
		if(params.range!=null){
			// Type 0 shows the localized "All" with no count. Type 1 shows "Only Top" and any
			// other type shows "Only Bottom", each followed directly by showOnly; for example type
			// 1 with showOnly 10 gives "Only Top" plus "10".
			range = (params.range.type==0)?NmsUtil.GetString("All"):((params.range.type==1)?NmsUtil.GetString("Only Top"):NmsUtil.GetString("Only Bottom"))+params.range.showOnly;
			request.setAttribute("range",range);
			request.setAttribute("rangeBased","true");
			reportConfigBean.set("showType",Integer.toString(params.range.type));
			reportConfigBean.set("top",Integer.toString(params.range.showOnly));
			request.setAttribute("topLists",reportConfigBean.get("topLists"));
			request.setAttribute("topListValues",reportConfigBean.get("topListValues"));
			request.setAttribute("showTypeList",reportConfigBean.get("showTypeList"));
			request.setAttribute("showTypeValues",reportConfigBean.get("showTypeValues"));
		}
		request.setAttribute("genAt",rep.formatDefaultTime(new Date()));
		// The data source may throw DataNotFoundException, which skips everything below and lands
		// in the catch at the end.
		ReportResponse resp = params.dataSource.generateReport(params);
		String forward=resp.pageDef;
		request.setAttribute("pageHeader",resp.pageHeader!=null?resp.pageHeader:params.name);
		request.setAttribute("title",resp.title);
		request.setAttribute("headers",resp.headers);
		request.setAttribute("ReportObject",resp.reportData);

		// VM fields from the response are stored in the bean, and the category and component
		// captured before generation are written back. Then every key becomes a request attribute;
		// RECORDS is converted to a Long from its string form, so it must be numeric.
		if(resp.additionalRespData != null) {
			String vmRepType = (String)resp.additionalRespData.get("vmRepType");
			String deviceId = (String)resp.additionalRespData.get("deviceId");
			String perVM = (String)resp.additionalRespData.get("perVM");
			if(vmRepType != null) {
				reportConfigBean.set("vmReportType", vmRepType);
			}
			if(deviceId != null) {
				reportConfigBean.set("deviceId", deviceId);
			}
			if(perVM != null) {
				reportConfigBean.set("perVM", perVM);
			}
			if(categoryDevice != null){
				  reportConfigBean.set("listCategory", categoryDevice);
			}
			if(hardwareDeviceMOID != null){
				reportConfigBean.set("listComponent", hardwareDeviceMOID);
			}
			Iterator it = resp.additionalRespData.keySet().iterator();
			while (it.hasNext()) {
				Object key = it.next();
				if (key.equals("RECORDS")) {
					request.setAttribute(key.toString(), new Long(resp.additionalRespData.get(key).toString()));
				} else {
					request.setAttribute(key.toString(), resp.additionalRespData.get(key));
				}
			}
		}
		// Marks the device-list page of disk-space and URL response-time reports for the view.
		if(params.dataSource instanceof DiskSpaceReports && resp.pageDef != null && resp.pageDef.equals("deviceList")) {
			request.setAttribute("diskSpaceReport","true");
		} else if( params.dataSource instanceof URLResponseTimeReports && resp.pageDef != null && resp.pageDef.equals("deviceList")) {
			request.setAttribute("urlResponseTimeReport","true");
		}
		//generate PDF\XLS\EMAIL
		if(viewAs!=null){
			// A LinkedHashMap keeps insertion order, so export headers appear as Category,
			// Business View, Site, Period, Time Window, Start and End Time, Showing, each only
			// when present; IPSLA reports omit category and business view.
			Map hdrMap =  new LinkedHashMap();
			if(!(params.dataSource instanceof IpslaReportObject)) {
				String categoryDispName = category;
				if(!category.equals(NmsUtil.GetString("webclient.reports.alldevices.id"))) {
					LinkedHashMap categoryMap = CategoryHandler.getInstance().getLocalizedCatMap();
					Object catObj = categoryMap.get(category);
					categoryDispName = (catObj != null)?catObj.toString():category;
				}
				hdrMap.put("Category",categoryDispName);
				hdrMap.put("Business View",bview);
			}
			// customerName is present only if an earlier step, such as the additionalRespData copy
			// above, set it as an attribute.
			String customerName =(String) request.getAttribute("customerName");
			if(customerName!=null){
				hdrMap.put("Site",customerName);
			}
			if(period!= null && !period.equals("")){
				String periodStr = ReportDetailsHandler.getInstance().getTimeListDisplayValue(period);
				if(periodStr!=null){
					hdrMap.put("Period",periodStr);
				}
			}
			if(timewindowStr!= null && !timewindowStr.equals("")){
				hdrMap.put("Time Window",timewindowStr);
			}
			if(startTime != null && endTime != null){
				hdrMap.put("Start Time",startTime);
				hdrMap.put("End Time",endTime);
			}
			if(range!=null){
				hdrMap.put("Showing",range);
			}
			
			if(viewAs.equals("PDF")){
				generatePDF(hdrMap,resp,request,response,params,false);
				return null;
			}
			else if(viewAs.equals("XLS")){
				generateXLS(hdrMap,resp,request,response,params);
				return null;
			}
			else if(viewAs.equals("EMAIL")){
				// The PDF is written with sendMail true, so it is not streamed; its path goes to
				// sendReportInMail along with the writer. Without a mail server the client
				// receives the text "NoMailServer".
				String pdfFileName = generatePDF(hdrMap,resp,request,response,params,true);
				PrintWriter out = null;
			try{
			out = response.getWriter();
			} catch(Exception e ) {}
				if(properties!=null){
					WebClientReportUtil.getInstance().sendReportInMail(properties,request,out,pdfFileName);
				} else {
					request.setAttribute("failure",NmsUtil.GetString("webclient.admin.addurl.error.mail"));
					request.setAttribute("failuremsg",NmsUtil.GetString("webclient.admin.addurl.error.mail"));
					out.write("NoMailServer");
					out.flush();
					out.close();
				}
				return null;
			}
			else{
				// Any other viewAs value renders the normal page through the "view" forward.
				forward="view";
			}
		}
		return mapping.findForward(forward);
}catch(DataNotFoundException dne){
  	// On missing data, the header and title fall back to the report name and ReportObject is
  	// empty; the "Workflow Logs" report has its own error forward.
  	request.setAttribute("pageHeader",params!=null?params.name:null);
		request.setAttribute("title",params!=null?params.name:null);
		request.setAttribute("ReportObject","");	
   if(params != null && params.name.equals("Workflow Logs")){
		return mapping.findForward("workflowError");
	}
	return mapping.findForward("errorPage");
	}
	
}



/**
 * Inserts a MyFavouriteReports row keyed by the repID parameter and the session's userId. A
 * DataAccessException is only printed, and success is still sent. A non-numeric repID throws
 * NumberFormatException out of this method.
 */
private ActionForward addToFav(HttpServletRequest request, HttpServletResponse response) {
        try {
            DataObject toWrite = new WritableDataObject();
            Row favRow = new Row("MyFavouriteReports");
            favRow.set("ID", new Long(request.getParameter("repID")));
            favRow.set("USERID",Long.valueOf(request.getSession().getAttribute("userId").toString()));
            toWrite.addRow(favRow);
            DataAccess.add(toWrite);
        } catch (DataAccessException dae) {
            dae.printStackTrace();
        }
        return sendSuccess(response);
    }

    /**
     * Deletes only rows matching both the report id and the session user's id. Like addToFav, it
     * answers success even when the delete fails.
     */
    private ActionForward deleteFav(HttpServletRequest request, HttpServletResponse response) {
        try {
            DataAccess.delete(new Criteria(new Column("MyFavouriteReports", "ID"), new Long(request.getParameter("repID")), Criteria.EQUAL)
                    .and(new Column("MyFavouriteReports", "USERID"), (String) request.getSession().getAttribute("userId"), Criteria.EQUAL));
        } catch (DataAccessException dae) {
            dae.printStackTrace();
        }
        return sendSuccess(response);
    }

    private ActionForward showCopyAs(HttpServletRequest request, HttpServletResponse response) {
    	// Replies with the default report name, which the client offers as the name of the copy.
    	return sendMessage(response,CreateNewReport.getDefaultRepName());
    }

    private ActionForward showSchedule(HttpServletRequest request, HttpServletResponse response) {
        // Replies "success" when mail server properties exist and "NO" otherwise, so the client
        // can decide whether scheduling is possible.
        Properties mailServerProp = new ScheduleConfigAction().getMailServerProperties();
        if(mailServerProp != null) {
        	return sendMessage(response, "success");
        } else {
        	return sendMessage(response, "NO");
        }
    }

    /**
     * Wraps the text in a response/message XML envelope. The text is written as is, without
     * escaping, on its own line, so the message content includes the surrounding line breaks.
     * Returns null so the caller does no forward.
     */
    private ActionForward sendMessage(HttpServletResponse response, String message) {
        try {
            response.setContentType("text/xml; charset=utf-8");
            PrintWriter out = response.getWriter();
            out.println("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
            out.println("<response>"+
            		"<message>");
            out.println(message);
            out.println("</message>"+
            		"</response>");
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fixed XML reply with status success, used by both favourite operations whatever their
     * outcome.
     */
    private ActionForward sendSuccess(HttpServletResponse response) {
        try {
            response.setContentType("text/xml; charset=utf-8");
            PrintWriter out = response.getWriter();
            out.println("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
            out.println("<response>"+
            		"<status>success</status>"+
            		"</response>");
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

	/**
	 * bviewValList and bviewList are parallel arrays; the label at the first matching value's
	 * index is returned, or the value itself when none matches. bviewValList must be non-null.
	 */
	private String getBVDisplay(String bview,DynaValidatorForm reportConfigBean)
	{
	
		String[] bviewValArr =(String[])reportConfigBean.get("bviewValList");
		for(int i=0;i<bviewValArr.length;i++)
		{
			if(bviewValArr[i].equals(bview))
			{
				return ((String[])reportConfigBean.get("bviewList"))[i];
			}
		}
		return bview;
	}

	/**
	 * Builds the file name by replacing spaces with underscores, removing slashes and appending
	 * the date string; for example "Top CPU/Mem" becomes "Top_CPUMem_" plus the date and ".pdf",
	 * under AIM_ROOT's temp folder. Exceptions are printed and the path is returned anyway, so
	 * EMAIL receives it even if generation failed.
	 */
	private String generatePDF(Map hdrMap, ReportResponse resp, HttpServletRequest request,HttpServletResponse response,ReportParams params, boolean sendMail){                

		String reportName = params.name;
		String repName = reportName.replaceAll(" ","_");
		repName = repName.replaceAll("/","");
		
		String fName = repName+"_"+OpManagerWebClientUtil.getInstance().getDateString()+".pdf";
	   	String fileName = NmsUtil.AIM_ROOT +"temp"+File.separator+fName;
		String pageHdr = resp.pageHeader!=null?resp.pageHeader:reportName ;
		PDFUtil pdfUtil = new PDFUtil();
		try
		{
			// The "overview" page is built from the charts the data source left in the "Charts"
			// request attribute; VM report pages have their own generator. All other pages go
			// through an XML element converted to PDF.
			if(resp.pageDef.equals("overview")) {
			pdfUtil.generateOverviewPDF((LinkedHashMap)params.request.getAttribute("Charts"),hdrMap,repName, fileName,NmsUtil.GetString(pageHdr));
			} else if(resp.pageDef.equals("vmreportspage")) {
				pdfUtil.generateViMonitorPDF(resp, fileName);
			} else {
				Element elmt = null;
				elmt = pdfUtil.getPDFRootElementForReport(reportName,resp);
				boolean imgReqd=false;
				// Images are embedded for the cpuMem, diskUsageDetails and diskUtilDetails pages
				// and for the disk-space device list; a ShowImage key in the response also turns
				// them on.
				if(resp.pageDef!=null && (resp.pageDef.equals("cpuMem") || resp.pageDef.equals("diskUsageDetails") || resp.pageDef.equals("diskUtilDetails") || (resp.headers.toString() != null && params.dataSource instanceof DiskSpaceReports && resp.pageDef.equals("deviceList"))))
				{
					imgReqd=true;
				}
				// Column and header skip lists and parent headers from the response configure
				// PDFUtil before conversion.
				if(resp.additionalRespData != null) {
					  Object skipColumns = resp.additionalRespData.get("SKIPCOLUMNS");
					  if(skipColumns != null && skipColumns instanceof List) {
						  pdfUtil.setSkipColumns((List)skipColumns);
					  }
					  Object skipHeaders = resp.additionalRespData.get("SKIPHEADERS");
					  if(skipHeaders != null && skipHeaders instanceof List) {
						  pdfUtil.setSkipTableHeader((List)skipHeaders);
					  }				  
					  Object parentHeaders = resp.additionalRespData.get("parentHeaders");
					  if(parentHeaders != null) {
						  pdfUtil.parentHeaders = (List)parentHeaders;
					  }
					if( resp.additionalRespData.get("ShowImage") != null )
					{
						imgReqd=true;
					}
				}
				if(params.dataSource instanceof DeviceInventory) {
					// This removes Period from the caller's own map, not from a copy.
					hdrMap.remove("Period");
				}
				pdfUtil.convertXML2PDF(NmsUtil.GetString(pageHdr),elmt, fileName,resp,hdrMap,imgReqd);
			
			}
			// Only a direct PDF request streams the file; the mail path leaves it on disk for
			// sendReportInMail.
			if(!sendMail){
				saveFile(fileName,fName,request,response,"application/pdf");
			}
		}
		catch(Exception e ) {
			System.out.println("Exception while generating PDF:"+e);
			e.printStackTrace();
		}
		return fileName;	
	}

	/**
	 * Same naming rule as generatePDF, with an .xls extension. The file is always streamed, and
	 * its path is returned even when creation failed.
	 */
	private String generateXLS(Map hdrMap, ReportResponse resp, HttpServletRequest request,HttpServletResponse response,ReportParams params ){
		String reportName = params.name;
		String repName = reportName.replaceAll(" ","_");
		repName = repName.replaceAll("/","");
		String fName = repName+"_"+OpManagerWebClientUtil.getInstance().getDateString()+".xls";
	   	String fileName = NmsUtil.AIM_ROOT +"temp"+File.separator+fName;
		XLUtil xlUtil = new XLUtil();
		try
			{
			         String pageHdr = resp.pageHeader!=null?resp.pageHeader:reportName;
        			  if(resp.additionalRespData != null) {
					  Object skipColumns = resp.additionalRespData.get("SKIPCOLUMNS");
					  if(skipColumns != null && skipColumns instanceof List) {
						  xlUtil.setSkipColumns((List)skipColumns);
					  }
					  Object skipHeaders = resp.additionalRespData.get("SKIPHEADERS");
					  if(skipHeaders != null && skipHeaders instanceof List) {
						  xlUtil.setSkipTableHeader((List)skipHeaders);
					  }				  
				  }
				xlUtil.createXLSFile(reportName,NmsUtil.GetString(pageHdr), fileName,resp,hdrMap);
				saveFile(fileName,fName,request,response,"application/vnd.ms-excel");
			}
			catch(Exception e ) {
				System.out.println("Exception while generating XLS:"+e);
				e.printStackTrace();
			}
			return fileName;	
	
	}
	
	/**
	 * Reads the whole file into one byte array, then sends it as an attachment with the given
	 * content type and exact length. A file longer than Integer.MAX_VALUE, or a short read, is
	 * only logged, and nothing is sent. The file stays in the temp folder.
	 */
	private void saveFile(String fileName,String fName, HttpServletRequest request,HttpServletResponse response, String fileType){
			InputStream is = null;
			try{
   			    	File file = new File(fileName);
				    is = new FileInputStream(file);
				    long length = file.length();
				    if (length > Integer.MAX_VALUE) {
					System.out.println("File is too large to process");
				    } else {
					    byte[] bytes = new byte[(int)length];
					    int offset = 0;
					    int numRead = 0;
					    // read returns -1 at end of file, which ends the loop early with offset
					    // below the array length.
					    while (offset < bytes.length
						   && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
						offset += numRead;
					    }
					    if (offset < bytes.length) {
						System.out.println("File is too large to process");
					    } else{
							is.close();
							response.setContentType(fileType);
							response.setContentLength(bytes.length);
							String userAgent = request.getHeader("USER-AGENT");
							// Firefox user agents get the UTF-8 filename* form of
							// Content-Disposition; all others get a quoted filename. The name is
							// URL-encoded in both cases.
							if(userAgent != null && (userAgent.indexOf("Gecko") != -1 && userAgent.indexOf("Firefox") != -1 ))
							{
								response.setHeader("Content-disposition" , "attachment;filename*=UTF-8''"+URLEncoder.encode(fName, "UTF-8") );
							}
							else
							{
								response.setHeader("Content-disposition" , "attachment;filename=\""+URLEncoder.encode(fName, "UTF-8")+"\"" );
							}
							OutputStream outi = null;
							try
							{
								outi = response.getOutputStream();
							} catch(Exception e ) {}
							outi.write(bytes);
							outi.close();
					    }
				    }

			}
			catch(Exception e) {
				e.printStackTrace();
			}
			finally {
				try {
					// FileInputStream.close has no effect on a stream already closed above, so
					// this second close is harmless on the success path.
					if (is != null) is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

	}
			
}
