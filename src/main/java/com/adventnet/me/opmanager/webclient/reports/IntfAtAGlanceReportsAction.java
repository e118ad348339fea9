/*
 * Serves an "at a glance" report for one interface, using the same dispatch as the bandwidth
 * action on InterfaceName, sendAsMail and viewAs, but with no reason saving. Image data comes from
 * ScheduleReportUtil.getAtAGlanceImagesInProperties, using time details taken from the form. The
 * two PDF paths render through PDFUtil.createAtAGlancePdfForInterface, passing along the
 * InterfaceCategory request parameter. A null image result makes both PDF paths forward to success
 * with reportAvailable "false", and makes the page path show "NODATA".
 */
package com.adventnet.me.opmanager.webclient.reports;

import com.adventnet.me.opmanager.server.util.MailServerHandler;
import com.adventnet.me.opmanager.server.util.ScheduleReportUtil;
import com.adventnet.me.opmanager.webclient.util.OpManagerWebClientUtil;
import com.adventnet.me.opmanager.webclient.util.WebClientReportUtil;
import com.adventnet.nms.util.NmsLogMgr;
import com.adventnet.nms.util.NmsUtil;

import java.io.File;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

public class IntfAtAGlanceReportsAction extends Action{

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		DynaValidatorForm calForm = (DynaValidatorForm)form;
		HttpSession session = request.getSession();
		String intfName = request.getParameter("InterfaceName");
		response.setContentType("text/html;charset=UTF-8");
		// A missing or empty name skips all report work and forwards to failure with "NODATA".
		if(intfName == null || intfName.equals("")){
			System.err.println(" Exception in getting the Interface/Port name. Interface name is null ");
			request.setAttribute("InterfaceGraph", "NODATA");
			return mapping.findForward("failure");
		}
		else{
			String keepDivOpen = request.getParameter("keepDivOpen");
			if(keepDivOpen == null || keepDivOpen.equals("")){
				keepDivOpen = "false";
			}
			request.setAttribute("keepDivOpen", keepDivOpen);

			String sendAsMail= request.getParameter("sendAsMail");
			String timePeriod = (String)calForm.get("timePeriod");
			request.setAttribute("timePeriod", timePeriod);
			calForm.set("timePeriod", timePeriod);
			// The time period is taken from the form as is; no numeric period code is derived in
			// this action.
			WebClientReportUtil.getInstance().initReportParams(calForm, "");
			String viewAs = request.getParameter("viewAs");
			request.getParameter("title");
			// The interface category is not used to fetch data; it only reaches the PDF generator.
			String intModuleType = request.getParameter("InterfaceCategory");
				Properties imgProp = null;
				PrintWriter out = null;
				MailServerHandler mailServerHandler = MailServerHandler.getInstance();
				Properties mailServerProps = mailServerHandler.getPrimaryMailServer();
				if(mailServerProps!=null){
					request.setAttribute("toEmailid", mailServerProps.getProperty("emailid"));
					request.setAttribute("fromEmailid", mailServerProps.getProperty("fromemailid"));
					// The subject is fixed text here, unlike the message body, which comes from
					// the resource bundle.
					request.setAttribute("emailSubject", "Pdf Report on ");
					request.setAttribute("message", NmsUtil.GetString("webclient.reports.default.mailmessage"));
					request.setAttribute("MailServerAvlble","true");
				}
				if(sendAsMail != null && sendAsMail.equals("true")){
					imgProp = getAllImagesInProperties(intfName,null,session,request, calForm,timePeriod,false);
					// A null result stops the mail path before the PDF is built or the writer is
					// fetched.
					if(imgProp == null){
						request.setAttribute("reportAvailable", "false");
						return mapping.findForward("success");
					}
					Object[] obj = {imgProp.getProperty("intfDisplayName")};
					String Header = MessageFormat.format(NmsUtil.GetString("webclient.devices.intftypes.ataglancefor"),obj);
					String pdfFileName = generateIntfAtAGlancePDFFile(imgProp,Header,intModuleType,imgProp.getProperty("title"),request);

					try {
						out = response.getWriter();
					} catch(Exception ex) {}

					// With no mail server configured, the client gets the literal "NoMailServer"
					// in place of a mailed report.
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
				// PDF view path: the file is left under AIM_ROOT/temp, and the name and location
				// attributes set by generateIntfAtAGlancePDFFile let PdfView serve it.
				if(viewAs != null && viewAs.equals("PDF")){
					imgProp = getAllImagesInProperties(intfName,null,session,request,calForm,timePeriod,false);
					if(imgProp == null){
	 					request.setAttribute("reportAvailable", "false");
						return mapping.findForward("success");
					}
					Object[] obj = {imgProp.getProperty("intfDisplayName")};
					String Header = MessageFormat.format(NmsUtil.GetString("webclient.devices.intftypes.ataglancefor"),obj);
					generateIntfAtAGlancePDFFile(imgProp,Header,intModuleType,imgProp.getProperty("title"),request);
					return mapping.findForward("PdfView");
				}

				try {
					out = response.getWriter();
				} catch(Exception ex) {}

				// For a null result, the display-name argument is null, and MessageFormat renders
				// it as the text "null" in the header.
				imgProp = getAllImagesInProperties(intfName,out,session,request,calForm,timePeriod,true);
				Object[] args = {imgProp != null ? imgProp.getProperty("intfDisplayName") : null};
				String Header = MessageFormat.format(NmsUtil.GetString("webclient.reports.ataglance.header"),args);
				request.setAttribute("graphHeader", Header);
				// A null or empty result, or a reportAvailable attribute other than "true", shows
				// "NODATA"; the attribute must be set by this point, since a null value would
				// throw on equals.
				if(imgProp==null || imgProp.isEmpty() || !request.getAttribute("reportAvailable").equals("true"))
					request.setAttribute("InterfaceGraph", "NODATA");
				else
					request.setAttribute("InterfaceGraph", imgProp);
				return mapping.findForward("success");
		}
	}

	/**
	 * Only intfName, the form-derived time details and the request reach ScheduleReportUtil; its
	 * result, possibly null, is returned unchanged.
	 */
	private Properties getAllImagesInProperties(String intfName, PrintWriter out,HttpSession session, HttpServletRequest request, DynaValidatorForm calForm,String timePeriod, boolean isPWriterNeeded) {
		Properties imgProps = null;
		Properties timeProps = WebClientReportUtil.getInstance().getTimeDetailsFromRequest(calForm,timePeriod,request);
		imgProps = ScheduleReportUtil.getInstance().getAtAGlanceImagesInProperties(intfName,timeProps,request);
		return imgProps;
	}

	/**
	 * Names the file with a fixed prefix and the current date string under AIM_ROOT/temp. If PDF
	 * creation throws, the planned path is still returned and the name attributes are still set.
	 */
	private String generateIntfAtAGlancePDFFile(Properties imgProp, String header,String interfaceCategory, String title, HttpServletRequest request) {
		String fName = "At_a_Glance_Report"+"_"+OpManagerWebClientUtil.getInstance().getDateString()+".pdf";
		String fileName = NmsUtil.AIM_ROOT+"temp"+File.separator+fName;
		String dirName = NmsUtil.AIM_ROOT+"temp";
		PDFUtil pdfUtil = new PDFUtil();
		try{
			fileName = pdfUtil.createAtAGlancePdfForInterface(header,imgProp, interfaceCategory, title, fileName);
		}catch(Exception e){
			e.printStackTrace();
		}
		request.setAttribute("fileName", fName);
		request.setAttribute("fileLocation", dirName);
		return fileName;
	}
}
