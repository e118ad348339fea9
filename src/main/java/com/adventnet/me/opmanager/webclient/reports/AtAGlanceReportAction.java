/*
 * Builds the At A Glance report for one device and shows it as HTML, renders it as a PDF, or mails
 * it as a PDF. execute reads the device and time-range parameters and resolves them to start and
 * end millis through getTimeRange. It then looks up the device, and AtAGlanceReportImpl builds the
 * chart and interface data. All results reach the JSP as request attributes. The email and PDF
 * paths both go through generatePDFFile, whose fileNameAlone argument decides whether it returns
 * the file path or stores it in the request.
 */
package com.adventnet.me.opmanager.webclient.reports;

import com.adventnet.me.opmanager.server.report.AtAGlanceReportImpl;
import com.adventnet.me.opmanager.server.report.ReportUtil;
import com.adventnet.me.opmanager.server.util.MailServerHandler;
import com.adventnet.me.opmanager.server.util.OpManagerServerUtil;
import com.adventnet.me.opmanager.topodb.OpManagerObject;
import com.adventnet.me.opmanager.webclient.util.OpManagerWebClientUtil;
import com.adventnet.me.opmanager.webclient.util.WebClientReportUtil;
import com.adventnet.nms.topodb.TopoAPI;
import com.adventnet.nms.util.NmsLogMgr;
import com.adventnet.nms.util.NmsUtil;

import java.io.File;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * This is a controller for the At A Glance Report page.
 * 
 */
public class AtAGlanceReportAction extends Action {
    /**
     * Resolved once per action instance and used only to look up the device by name.
     */
    private TopoAPI topoAPI = (TopoAPI) OpManagerServerUtil.getAPI("TopoAPI");
    private ReportUtil rep = ReportUtil.getInstance();

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
	response.setContentType("text/html;charset=UTF-8");
		DynaValidatorForm reportForm = (DynaValidatorForm) form;
	HttpSession session = request.getSession();
	String userName = (String)session.getAttribute("userName");
	// Report form defaults are initialised for the session's user before any request parameter is
	// read.
	WebClientReportUtil.getInstance().initReportParams(reportForm,userName);

	String deviceName = request.getParameter("deviceName");
	// When this action is reached by a forward rather than a direct request, the device name may
	// come as a request attribute instead of a parameter.
	if(deviceName==null){
	    deviceName = (String) request.getAttribute("deviceName");
	}
	String domainRange = request.getParameter("domainRange");
	String viewAs = request.getParameter("viewAs");
	boolean pdfPart = false;
	boolean emailPart = false;
	if (viewAs != null && viewAs.equals("PDF")) {
	    pdfPart = true;
	}
	String sendAsMail = request.getParameter("sendAsMail");
	if (sendAsMail != null && sendAsMail.equals("true")) {
	    emailPart = true;
	}

	// The return value is discarded, so the emailid parameter has no effect here.
	request.getParameter("emailid");
	String startDate = request.getParameter("startTime");
	String endDate = request.getParameter("endTime");
	String startHour = request.getParameter("startHour");
	String endHour = request.getParameter("endHour");
	
	HashMap timeHash = new HashMap();
	// For Custom, the raw date and hour inputs are echoed back to the request so the form can
	// redisplay what the user typed.
	if(domainRange!= null && domainRange.equals("Custom")){
	    domainRange="Custom";    
    		request.setAttribute("startTime", startDate);
    		request.setAttribute("startHour", startHour);
    		request.setAttribute("endTime", endDate);
    		request.setAttribute("endHour", endHour);	
    		request.setAttribute("domainRange", "Custom");
    	       timeHash = getTimeRange(domainRange, startDate, endDate, startHour, endHour,request,reportForm);
	}else{
	    // A missing range defaults to twfourhours, and any other value is handed unchanged to
	    // ReportDetailsHandler inside getTimeRange.
	    if(domainRange == null){
		domainRange="twfourhours";
	    }
	    timeHash = getTimeRange(domainRange, null, null, null, null,request,reportForm);
	}
	// The formatted strings replace the raw inputs, and the Long millis go to AtAGlanceReportImpl.
	startDate = (String)timeHash.get("StartDate");
	endDate = (String)timeHash.get("EndDate");
	Long startTime= (Long)timeHash.get("StartTime");
	Long endTime= (Long)timeHash.get("EndTime");
	
	
	PrintWriter writer = null;
	// A writer is fetched only for the plain HTML view, so AtAGlanceReportImpl receives null in
	// PDF and email modes; the email branch fetches its own writer later.
	if (!pdfPart && !emailPart) {
	    try {
			writer = response.getWriter();
		    } catch (Exception e) {
			e.printStackTrace();
		    }
	}
	
	OpManagerObject deviceObject = null;
	try {
	    deviceObject = (OpManagerObject) this.topoAPI.getByName(deviceName);
	} catch (Exception noMoException) {
	    noMoException.printStackTrace();
	}
	// An unknown device, or a failed lookup, ends the request here with only the time attributes
	// set.
	if (deviceObject == null) {
	    return mapping.findForward("AtAGlanceReportPage");
	}
	
	String category = deviceObject.getCategory();
	// Only these three categories get the extra graph on the page; every other category gets "no".
	if(category.equals("Server")||category.equals("Desktop")||category.equals("DomainController")){
	    request.setAttribute("extraGraph","yes");
	}else{
	    request.setAttribute("extraGraph","no");
	}
	
	AtAGlanceReportImpl newReportImplInst = new AtAGlanceReportImpl(deviceName, startTime, endTime, session, writer, request, domainRange);
	LinkedHashMap nameVsImageProps = newReportImplInst.getChart();
	Hashtable interfaceProps = newReportImplInst.getInterfaceData();
	NmsLogMgr.REPORTS.log("AtAGlanceReportAction-nameVsImageProps::"+nameVsImageProps+" interfaceProps::"+interfaceProps + " for the device::"+deviceName,4);
	// The interface data is expected to hold IF_Data as a Vector and IF_Headers as an ArrayList,
	// otherwise these casts throw ClassCastException.
	request.setAttribute("IF_Data",(Vector)interfaceProps.get("IF_Data"));
	request.setAttribute("IF_Headers",(ArrayList)interfaceProps.get("IF_Headers"));
	
	  
    
	request.setAttribute("NameVsImage", nameVsImageProps);
	request.setAttribute("StartDate", startDate);
	request.setAttribute("EndDate", endDate);
	request.setAttribute("domainRange", domainRange);
	request.setAttribute("deviceName", deviceName);
	String displayNameIs = deviceObject.getDisplayName();
	// With MOALIAS set to true, a display name "Core" for device "sw01" becomes "Core [ sw01 ]",
	// and this combined text is used in the header and the PDF.
	if (NmsUtil.getParameter("MOALIAS") != null && NmsUtil.getParameter("MOALIAS").equals("true")) {
	    displayNameIs = displayNameIs + " [ "+deviceName+" ]";
	}  
	Object[] args = {displayNameIs};
	request.setAttribute("displayName", displayNameIs); 
	String ReportHeader = MessageFormat.format(NmsUtil.GetString("webclient.reports.ataglance.header"), args);
	request.setAttribute("ReportHeader", ReportHeader);
	request.setAttribute("GenDate", rep.formatDefaultTime(new Date()));
	 
	MailServerHandler.getInstance();
	Properties mailServerProps = MailServerHandler.getPrimaryMailServer();
	// Mail attributes and the MailServerAvlble flag are set only when a primary mail server is
	// configured.
	if (mailServerProps != null) {
	    request.setAttribute("toEmailid", mailServerProps.getProperty("emailid"));
	    request.setAttribute("fromEmailid", mailServerProps.getProperty("fromemailid"));
	    request.setAttribute("emailSubject", ReportHeader);
	    Object[] args1 = { ReportHeader };
	    request.setAttribute("message", MessageFormat.format(NmsUtil.GetString("webclient.reports.overview.emailcontent"),args1));
	    request.setAttribute("MailServerAvlble", "true");
	}

	// Email takes precedence over PDF when both flags are set.
	if (emailPart) {
	    try {
		writer = response.getWriter();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (mailServerProps != null) {
		// The "yes" argument makes generatePDFFile return the generated file path, which is then
		// attached by sendReportInMail. The dates passed here are request parameters, not the
		// values computed above.
		WebClientReportUtil.getInstance().sendReportInMail(mailServerProps, request, writer, this.generatePDFFile(
		    nameVsImageProps, request.getParameter("StartDate"), request.getParameter("EndDate"),
		    request.getParameter("GenDate"), null, displayNameIs, "yes", request,interfaceProps));
		return mapping.findForward("success");
	    }
	    // This path is reached only when no mail server is configured, so nothing is mailed.
	    NmsLogMgr.REPORTS.log("AtAGlanceReportAction-Report sent as Email for the device " + deviceName, 4);
	    return mapping.findForward("AtAGlanceReportPage");
	} else {
	    if (pdfPart) {
		if (nameVsImageProps != null) {
		    // With fileNameAlone null, generatePDFFile puts fileName and fileLocation into the
		    // request for the PdfView page.
		    this.generatePDFFile(nameVsImageProps, request.getParameter("StartDate"), request
			.getParameter("EndDate"), request.getParameter("GenDate"), null, displayNameIs, null, request,interfaceProps);
		    NmsLogMgr.REPORTS.log("AtAGlanceReportAction-Report seen as PDF for " + deviceName, 4);
		}
		// PdfView is forwarded to even when no chart data was produced.
		return mapping.findForward("PdfView");
	    }
	   
	}
	return mapping.findForward("AtAGlanceReportPage");
    }
    
    /**
     * Returns a map holding StartTime and EndTime as Long millis, plus StartDate and EndDate
     * formatted by ReportUtil. The startDate and endDate arguments are only inputs for the Custom
     * range and are overwritten before the map is built.
     */
    private HashMap getTimeRange(String domainRange,String startDate,String endDate,String startHour,String endHour,HttpServletRequest request,DynaValidatorForm reportForm){
	long stTime=0;
	long endTime=0;
	if(domainRange!= null && domainRange.equals("Custom")){    			
	    // Each date is combined with its hour into a Date; the new Date() argument is passed as
	    // the base object that the utility fills.
	    Date dt1= WebClientReportUtil.getInstance().parseAndSetDateWithHour(new Date(), startDate, startHour);
            stTime = dt1.getTime();
            Date dt2 = WebClientReportUtil.getInstance().parseAndSetDateWithHour(new Date(), endDate, endHour);
            endTime = dt2.getTime();   
		// Marks the form and page as custom-time so the UI shows the From/To title instead of a
		// preset range.
		reportForm.set("time","custom");
		request.setAttribute("show","customtime");
		request.setAttribute("title","From "+rep.formatDefaultTime(dt1)+" to "+rep.formatDefaultTime(dt2));
	}else{ 	    
	    request.setAttribute("show","");
	    HashMap dateHash = ReportDetailsHandler.getInstance().getDates(domainRange,request,reportForm);
	    // getDates returns the millis as strings. A missing key or a non-numeric value throws
	    // here, and that exception is not caught in this class.
	    stTime = Long.parseLong((String)dateHash.get("StartTime"));
	    endTime = Long.parseLong((String)dateHash.get("EndTime"));
	}
	startDate = rep.formatDefaultTime(new Date(stTime));
	endDate = rep.formatDefaultTime(new Date(endTime));
	HashMap timeHash = new HashMap();
	timeHash.put("StartTime",new Long(stTime));
	timeHash.put("EndTime",new Long(endTime));
	timeHash.put("StartDate",startDate );
	timeHash.put("EndDate",endDate );
	
	NmsLogMgr.REPORTS.log("AtAGlanceReportAction-getTimeRange valus:"+timeHash,4);
	return timeHash;
    }

    /**
     * Writes the report PDF under NmsUtil.AIM_ROOT and names it after repName plus the current
     * date string. It returns the written path only when fileNameAlone is non-null. Otherwise it
     * returns null after storing the bare file name and directory as request attributes. Any
     * exception is printed and also yields null.
     */
    public String generatePDFFile(LinkedHashMap prop, String startDate, String endDate, String generatedAt, String repName, String deviceName,
	                            String fileNameAlone, HttpServletRequest request,Map interfaceProps) {
	 try {
	     	String repDir = "customreports" + File.separator + deviceName;
		// Every caller here passes a null repName, so files go to the temp directory. For example,
		// device "sw01" gives AIM_ROOT + "temp" + separator + "sw01_<date string>.pdf".
		if (repName == null || repName.equals("")) {
		    repName = deviceName;
		    repDir = "temp";
		}
		// The directory string has no trailing separator, so it is added explicitly between the
		// directory and the file name.
		String fName =  repName + "_" + OpManagerWebClientUtil.getInstance().getDateString() + ".pdf";
		String fileName = NmsUtil.AIM_ROOT + repDir + File.separator + fName;
		String dirName = NmsUtil.AIM_ROOT + repDir;
                
		String timePeriod = NmsUtil.GetString("webclient.reports.ataglance.reportperiod") +" " +startDate + " - "+ endDate +" "+NmsUtil.GetString("webclient.reports.ataglance.genat")+generatedAt;
		Object[] args = { deviceName };
		String reportHeader = MessageFormat.format(NmsUtil.GetString("webclient.reports.ataglance.header"), args);
		PDFUtil pdfUtil = new PDFUtil();
		// The path returned by getCustomPDF replaces the one built above, and only that returned
		// path goes back to the email caller.
		fileName = pdfUtil.getCustomPDF(fileName, prop, null, timePeriod, reportHeader,interfaceProps);
		if (fileNameAlone != null) {
		    return fileName;
		}
		request.setAttribute("fileName", fName);
		request.setAttribute("fileLocation", dirName);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	 
	return null;
    }
    
    

}
