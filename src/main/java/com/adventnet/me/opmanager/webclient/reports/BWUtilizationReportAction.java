/*
 * Serves a bandwidth and outage report for the single interface named by the InterfaceName request
 * parameter, choosing one of four paths in execute. A missing name forwards to failure; sendAsMail
 * "true" builds a PDF and mails it; viewAs "PDF" builds a PDF for the PdfView page; anything else
 * can first save an outage reason and then renders the report in the page. Every report path gets
 * its data from getAllImagesInProperties, which turns the form's timePeriod into a time query,
 * fetches images through ScheduleReportUtil and stores the state history list on the form. The PDF
 * paths then read that list back from the form, so the form is state shared between the helper and
 * the caller.
 */
package com.adventnet.me.opmanager.webclient.reports;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.me.opmanager.server.availability.AvailRepGenerator;
import com.adventnet.me.opmanager.server.availability.TimeObject;
import com.adventnet.me.opmanager.server.util.MODBUtil;
import com.adventnet.me.opmanager.server.util.MailServerHandler;
import com.adventnet.me.opmanager.server.util.ScheduleReportUtil;
import com.adventnet.me.opmanager.webclient.AvailabilityReportHandler;
import com.adventnet.me.opmanager.webclient.util.OpManagerWebClientUtil;
import com.adventnet.me.opmanager.webclient.util.WebClientReportUtil;
import com.adventnet.nms.util.NmsLogMgr;
import com.adventnet.nms.util.NmsUtil;
import com.adventnet.persistence.DataAccess;

import java.io.File;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.LinkedList;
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

public class BWUtilizationReportAction extends Action{

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) {
		// The cast requires the Struts mapping to bind this action to a DynaValidatorForm; any
		// other form type throws ClassCastException here.
		DynaValidatorForm calForm = (DynaValidatorForm)form;
		HttpSession session = request.getSession();
		String intfName = request.getParameter("InterfaceName");
		response.setContentType("text/html;charset=UTF-8");
		// A null or empty interface name ends the request at once, before any report work, with
		// "NODATA" as the graph attribute.
		if(intfName == null || intfName.equals("")){
			System.err.println(" Exception in getting the Interface/Port name. Interface name is null ");
			request.setAttribute("InterfaceGraph", "NODATA");
			return mapping.findForward("failure");
		}
		else{
			String keepDivOpen = request.getParameter("keepDivOpen");
			// keepDivOpen is passed through to the page and defaults to "false" when absent.
			if(keepDivOpen == null || keepDivOpen.equals("")){
				keepDivOpen = "false";
			}
			request.setAttribute("keepDivOpen", keepDivOpen);

			String sendAsMail= request.getParameter("sendAsMail");
			String elementID = request.getParameter("elementID");
			// When the page does not send elementID, it is looked up from the interface name; it
			// is used by the reason update and exposed to the page.
			if(elementID == null || elementID.equals("")){
				elementID = MODBUtil.getInstance().getIdForMOName(intfName).toString();
			}
			// The keyword is mirrored into both the "timePeriod" and "period" attributes, while
			// the local period holds the numeric code, e.g. "thisweek" gives "8".
			String timePeriod = (String)calForm.get("timePeriod");
			request.setAttribute("timePeriod", timePeriod);
			request.setAttribute("period", timePeriod);
			calForm.set("timePeriod", timePeriod);
			String period = getPeriod(timePeriod);

			WebClientReportUtil.getInstance().initReportParams(calForm, "");
			String viewAs = request.getParameter("viewAs");
			request.getParameter("title");
			Properties imgProp = null;
			PrintWriter out = null;
			String operation = request.getParameter("operation");
			LinkedList props = null;
			MailServerHandler mailServerHandler = MailServerHandler.getInstance();
			// These attributes are set whenever a primary mail server exists, on every path, so
			// that the page can prefill its mail form.
			Properties mailServerProps = mailServerHandler.getPrimaryMailServer();
			if(mailServerProps != null){
				request.setAttribute("toEmailid", mailServerProps.getProperty("emailid"));
				request.setAttribute("fromEmailid", mailServerProps.getProperty("fromemailid"));
				request.setAttribute("emailSubject", NmsUtil.GetString("webclient.reports.default.mailsubject"));
				request.setAttribute("message", NmsUtil.GetString("webclient.reports.default.mailmessage"));
				request.setAttribute("MailServerAvlble","true");
			}
			// Mail path: images are fetched with no writer and isPWriterNeeded false, and
			// LinkedHashMap keeps the labels in insertion order for the PDF's details table.
			if(sendAsMail != null && sendAsMail.equals("true")){
				imgProp = getAllImagesInProperties(intfName,null,session,request, calForm,timePeriod,period,false);
				Map details = new LinkedHashMap();
				details.put("Device Name", imgProp.getProperty("name"));
				details.put("IfName", imgProp.getProperty("IfName"));
				details.put("IfAlias", imgProp.getProperty("IfAlias"));
				details.put("Descrption", imgProp.getProperty("IfDesc"));
				details.put("Rx Bandwidth", imgProp.getProperty("InSpeed"));
				details.put("Tx Bandwidth", imgProp.getProperty("OutSpeed"));
				details.put("Index", imgProp.getProperty("IfIndex"));
				details.put("Circuit ID", imgProp.getProperty("CircuitID"));
				// This read depends on getAllImagesInProperties having just stored the list on the
				// form.
				props = (LinkedList)calForm.get("StateHistoryProps");
				Object[] args = {imgProp.getProperty("intfDisplayName")};
				String Header = MessageFormat.format(NmsUtil.GetString("webclient.devices.graphtitle.bwoutage"),args);
				String pdfFileName = generateIntfBandWidthPDFFile(imgProp, props, Header, imgProp.getProperty("title"), request,details);

				try {
					out = response.getWriter();
				} catch(Exception ex) {} 				

				// With a mail server, sendReportInMail gets the response writer to report its
				// outcome; without one, the client receives the literal text "NoMailServer".
				if(mailServerProps!=null){
					WebClientReportUtil.getInstance().sendReportInMail(mailServerProps,request,out,pdfFileName);
					return mapping.findForward("success");
				}
				else{
					request.setAttribute("failure", NmsUtil.GetString("webclient.admin.addurl.error.mail"));
					request.setAttribute("failuremsg", NmsUtil.GetString("webclient.admin.addurl.error.mail"));
					NmsLogMgr.REPORTS.log("Mail server is not configured", 4);
					out.write("NoMailServer");
					out.flush();
					out.close();
					return mapping.findForward("success");
				}
			}
			// PDF view path: the same data as the mail path, but the file stays on disk for
			// PdfView; an empty or null image set only sets reportAvailable to "false".
			if(viewAs != null && viewAs.equals("PDF")){
				imgProp = getAllImagesInProperties(intfName,null,session,request,calForm,timePeriod,period,false);
				if(imgProp != null && !imgProp.isEmpty()){
					Map details = new LinkedHashMap();
					details.put("Device Name", imgProp.getProperty("name"));
					details.put("IfName", imgProp.getProperty("IfName"));
					details.put("IfAlias", imgProp.getProperty("IfAlias"));
					details.put("Description", imgProp.getProperty("IfDesc"));
					details.put("Receive Bandwidth", imgProp.getProperty("InSpeed"));
					details.put("Transmit Bandwidth", imgProp.getProperty("OutSpeed"));
					details.put("Index", imgProp.getProperty("IfIndex"));
					details.put("Circuit ID", imgProp.getProperty("CircuitID"));
					props = (LinkedList)calForm.get("StateHistoryProps");
					Object[] args = {imgProp.getProperty("intfDisplayName")};
					String Header = MessageFormat.format(NmsUtil.GetString("webclient.devices.graphtitle.bwoutage"),args);
					generateIntfBandWidthPDFFile(imgProp, props, Header, imgProp.getProperty("title"), request,details);
				}else{
					request.setAttribute("reportAvailable", "false");
				}
				return mapping.findForward("PdfView");
			}
			// The writer is fetched only for the in-page path, and a failure to get it is
			// swallowed, leaving out null.
			try {
				out = response.getWriter();
			} catch(Exception ex) {}
			// saveReason reads the period from the request parameter rather than the form and
			// overwrites the earlier values, so the reloaded report matches the period being
			// viewed. A failed update is printed and does not stop the render.
			if(operation != null && operation.equals("saveReason")){
				timePeriod = request.getParameter("timePeriod");
				calForm.set("timePeriod", timePeriod);
				request.setAttribute("period", timePeriod);
				request.setAttribute("timePeriod", timePeriod);
				period = getPeriod(timePeriod);
				String reason = request.getParameter("reason");
				try{
					writeReason(elementID,request.getParameter("startTimeIs"), request.getParameter("endTimeIs"), request.getParameter("tableName"),reason);	
				}catch(Exception ee){
					ee.printStackTrace();
				}
			}
			
			// The in-page path passes the writer with isPWriterNeeded true, and reportAvailable
			// becomes "true" only when the result holds an "ImgProp" entry.
			imgProp = getAllImagesInProperties(intfName,out,session,request,calForm,timePeriod,period,true);
			request.setAttribute("elementID", elementID);
			request.setAttribute("InterfaceGraph", imgProp);
			Properties bwProps = (Properties)imgProp.get("ImgProp"); 
			if(bwProps!=null){
				request.setAttribute("reportAvailable", "true");
			}
			return mapping.findForward("success");
		}
	}

	/**
	 * A timePeriod of "custom", after trimming and ignoring case, takes its dates from the form;
	 * any other value goes through AvailRepGenerator with the numeric code. A parse failure is
	 * printed and leaves timeQuery null. The method writes "StateHistoryProps" onto the form as a
	 * side effect that callers rely on.
	 */
	private Properties getAllImagesInProperties(String intfName, PrintWriter out,HttpSession session, HttpServletRequest request, DynaValidatorForm calForm,String timePeriod, String period,boolean isPWriterNeeded) {
		Properties imgProps = null;
		AvailabilityReportHandler availRH = new AvailabilityReportHandler();
		TimeObject timeQuery = null;
		AvailRepGenerator availRepGen = AvailRepGenerator.getInstance();
		Properties timeMap = WebClientReportUtil.getInstance().getTimeDetailsFromRequest(calForm,timePeriod,request);
		try {
			if(timePeriod.trim().equalsIgnoreCase("custom")){
				timeQuery = availRH.getCustomPeriodTimeQuery(calForm, null);
			}else{
				timeQuery = availRepGen.getTimeQuery(period,null,request);
			}
		} catch (Exception e) {
			System.err.println("Exception in parsing custom date for Interface Custom graph : ET");
			e.printStackTrace();
		}    
		timeMap.put("timeQuery", timeQuery);
		imgProps = ScheduleReportUtil.getInstance().getBandWidthReportImages(intfName, timeMap, request, out,isPWriterNeeded);
		calForm.set("StateHistoryProps", imgProps.get("stateHistoryProps"));
		return imgProps;
	}

	/**
	 * Builds the file name from a fixed prefix and the current date string under AIM_ROOT/temp. It
	 * returns PDFUtil's path, or the planned path if generation throws, and sets the bare name and
	 * the directory as separate request attributes for the download page.
	 */
	private String generateIntfBandWidthPDFFile(Properties imgProp, LinkedList stateHistoryProps, String header, String title, HttpServletRequest request, Map details) {
		String fName = "Bandwidth-Outage Report"+"_"+OpManagerWebClientUtil.getInstance().getDateString()+".pdf";
		String fileName = NmsUtil.AIM_ROOT+"temp"+File.separator+fName;
		String dirName = NmsUtil.AIM_ROOT+"temp";
		PDFUtil pdfUtil = new PDFUtil();
		try{
			fileName = pdfUtil.generateIntfBWUtilPDF(imgProp, stateHistoryProps, details, header, title, fileName);
		}catch(Exception e){
			e.printStackTrace();
		}
		request.setAttribute("fileName", fName);
		request.setAttribute("fileLocation", dirName);
		return fileName;
	}

	/**
	 * Sets REASON on rows of the given table whose STARTTIME equals startTimeIs and whose
	 * ELEMENTID matches; endTimeIs is only logged. An elementID that does not parse as a long
	 * throws NumberFormatException, which the caller catches.
	 */
	private void writeReason(String elementID,String startTimeIs, String endTimeIs,
			String tableName, String reason) throws Exception {
		NmsLogMgr.REPORTS.log("Inside DeviceAvailReportAction-writeReason "+elementID+" startTimeIs::"+startTimeIs+" endTimeIs::"+endTimeIs+" tableName::"+tableName+" reason::"+reason, 4);

		Criteria timeCrit = new Criteria(new Column(tableName, "STARTTIME"), startTimeIs, Criteria.EQUAL);
		timeCrit = timeCrit.and(new Column(tableName, "ELEMENTID"), Long.valueOf(elementID), Criteria.EQUAL);
		UpdateQuery upquery = new UpdateQueryImpl(tableName);
		upquery.setCriteria(timeCrit);
		upquery.setUpdateColumn("REASON", reason);
		DataAccess.update(upquery);
	}

	/**
	 * Maps period keywords to the numeric codes that getTimeQuery expects; matching is
	 * case-sensitive and timePeriod must be non-null. An unknown keyword, e.g. "today", falls
	 * through to "6".
	 */
	private String getPeriod(String timePeriod) {
		if(timePeriod.equals("twelvehours")){return "16";}
		if(timePeriod.equals("twfourhours")){return "3";}
		if(timePeriod.equals("Yesterday")){return "7";}
		if(timePeriod.equals("thisweek")){return "8";}
		if(timePeriod.equals("lastweek")){return "9";}
		if(timePeriod.equals("thismonth")){return "10";}
		if(timePeriod.equals("Last_7_Days")){return "4";}
		if(timePeriod.equals("Last_30_Days")){return "5";}
		if(timePeriod.equals("Last_Month")){return "11";}
		if(timePeriod.equals("custom")){return "23";}
		return "6";
	}
}
