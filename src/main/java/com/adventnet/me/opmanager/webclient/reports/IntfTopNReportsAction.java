/*
 * Struts action that builds an interface top-N report and sends it out as a PDF or XLS download,
 * an emailed PDF, or an HTML page forward. The selectedNode parameter is split into a category, a
 * report type and a node name. Those pick the query properties from IntfReportXmlParser and the
 * report properties from WebClientReportUtil. ReportDetailsHandler merges them with the form bean
 * into the props that IntfTopNReports turns into a result vector. Every file is written under the
 * AIM_ROOT temp directory through getTempFilePath, which rejects names that resolve outside it.
 * Results reach the JSPs through request attributes, and the chosen forward name decides the view.
 */
package com.adventnet.me.opmanager.webclient.reports;

import com.adventnet.me.opmanager.server.intfmonitoring.IntfTemplatesDBUtil;
import com.adventnet.me.opmanager.server.report.IntfReportXmlParser;
import com.adventnet.me.opmanager.server.report.IntfTopNReports;
import com.adventnet.me.opmanager.server.report.ReportInfoParser;
import com.adventnet.me.opmanager.server.util.MailServerHandler;
import com.adventnet.me.opmanager.webclient.util.OpManagerWebClientUtil;
import com.adventnet.me.opmanager.webclient.util.WebClientReportUtil;
import com.adventnet.nms.util.NmsLogMgr;
import com.adventnet.nms.util.NmsUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.validator.DynaValidatorForm;
import org.w3c.dom.Element;

public class IntfTopNReportsAction extends Action {

	/**
	 * Returns null when the email branch writes the response itself; otherwise returns the forward
	 * named by the branch taken, which defaults to "default" when an exception is caught.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {

		HttpSession session = request.getSession();
		String userName = (String) session.getAttribute("userName");
		
		// A null result means there is no primary mail server, so the email fields are not
		// prefilled and the EMAIL branch later answers "NoMailServer".
		Properties mailServerProps = MailServerHandler.getInstance().getPrimaryMailServer();

		if(mailServerProps != null) {
			request.setAttribute("toEmailid", mailServerProps.getProperty("emailid"));
			request.setAttribute("fromEmailid", mailServerProps.getProperty("fromemailid"));
			request.setAttribute("emailSubject","Pdf Report on ");
			request.setAttribute("message", NmsUtil.GetString("webclient.reports.default.mailmessage"));
			request.setAttribute("MailServerAvlble","true");
		}
		OpManagerWebClientUtil.getInstance().initializeParams(request);

		String forward = "default";
		String reportName = request.getParameter("reportName");
		String selectedNode = request.getParameter("selectedNode"); 
		String tab = request.getParameter("selectedTab"); 
		String displayName = request.getParameter("displayName"); 
		// selectedNode must contain "_", because this code runs before the try block and a missing
		// underscore makes substring throw. For example, "A_B_C" gives category "A", reportType
		// "B_C" (split at the first underscore) and nodeName "C" (split at the last underscore).
		int index = selectedNode.indexOf("_");
		String reportType = selectedNode.substring(index+1);
		String category = selectedNode.substring(0,index); 
		String showVal = "";
		String viewAs = request.getParameter("viewAs");
		String nodeName = selectedNode.substring( selectedNode.lastIndexOf("_") + 1);
		IntfReportXmlParser xmlParser = IntfReportXmlParser.getInstance();
		// The map is keyed by node name, but the entry is looked up by the full selectedNode; a
		// missing entry leaves reportProps null and the getProperty call below fails.
		HashMap hm = xmlParser.getReportMap( nodeName );
		Properties reportProps = (Properties)hm.get( selectedNode  );		
		request.setAttribute("unit",reportProps.getProperty("unit"));
		
		// Only the exact string "true" marks a customer login; any other value, or none, counts as
		// false.
		String customerLoginStr = (String)session.getAttribute("isCustomer");
		boolean customerLogin = false;
		if(customerLoginStr != null && customerLoginStr.equals("true")){
			customerLogin = true;
		}

		try {
			DynaValidatorForm reportConfigBean = (DynaValidatorForm)form;
			// An empty timeLists array means the form has not been filled yet, so the user's
			// defaults are loaded before any field is read.
			if(((String[])reportConfigBean.get("timeLists")).length == 0){
				WebClientReportUtil.getInstance().initReportParams(reportConfigBean, userName);
			}

			// For file exports over a custom period, "show" is set before the report props are
			// built from the form; it is cleared again once those props exist.
			if(viewAs != null && (viewAs.equals("PDF") || viewAs.equals("XLS")) ){
				String custTimeVal = (String)reportConfigBean.get("time");
				if(custTimeVal != null && custTimeVal.equals("custom")){
					reportConfigBean.set("show", "Show Report");	
				}
			}

			Properties rprops = WebClientReportUtil.getInstance().getProps(category, selectedNode, userName);


			// An empty time field falls back to "Today" before the props and titles are resolved
			// from it.
			if( reportConfigBean.get("time").equals("") ){
				reportConfigBean.set("time", "Today");
			}

			Properties props = ReportDetailsHandler.getInstance().getInterfaceReportProps(reportConfigBean, rprops, reportName, category, userName, customerLogin, request);
			props.put("queryProps", reportProps);
			String tHeader = NmsUtil.GetString(rprops.getProperty("Title"));
			// The title template must hold "${time}" at index 2 or later, or substring throws and
			// the outer catch takes over. With "Top Interfaces - ${time}", ntime is 17 and
			// pageHeader becomes "Top Interfaces". If getTitle leaves that text unchanged and
			// resolves the full title to "Top Interfaces - Today", cutting at length 14 + 1 leaves
			// "- Today" as the title.
			int ntime = tHeader.indexOf("${time}");
			String pageHeader = tHeader.substring(0, ntime-2);
			String title = tHeader.substring(ntime);
			pageHeader = ReportDetailsHandler.getInstance().getTitle(reportConfigBean, pageHeader, props);
			title =  ReportDetailsHandler.getInstance().getTitle(reportConfigBean, NmsUtil.GetString(rprops.getProperty("Title")), props);
			title =	title.substring(pageHeader.length()+1);		

			showVal = props.getProperty("ShowValue");

			reportConfigBean.set("show", "");

			IntfTopNReports  topN = new IntfTopNReports();  
			// In the HTML branch, element 0 of this vector is read as the header row and the rest
			// as data rows.
			Vector resultVector = topN.getResultVector(props);

			if(viewAs !=null && viewAs.equals("PDF")){
				PDFUtil pdfUtil = new PDFUtil();
				try {	
					String fName = reportName+"_"+OpManagerWebClientUtil.getInstance().getDateString()+".pdf";
					// An IllegalArgumentException from the path check lands in the catch below, so
					// forward stays "default" and nothing is written.
					String fileName = getTempFilePath(fName);
					request.setAttribute("fileName",fName);
					boolean imgReqd=false;
					Element elmt = null;

					elmt = pdfUtil.getPDFRootElementForReport(reportName,NmsUtil.GetString(rprops.getProperty("Title")),title);				
					pdfUtil.convertXML2PDF(elmt,fileName, resultVector);
					
					InputStream input = null;
					try{ 
						File file = new File(fileName); 
						input = new FileInputStream(file); 
						long length = file.length(); 

						// The whole file is read into memory because setContentLength needs the
						// exact size. A file longer than Integer.MAX_VALUE only logs a message and
						// sends no body.
						if (length > Integer.MAX_VALUE) { 
							// File is too large 
							System.out.println("File is too large to process"); 
						} else{ 
							// Create the byte array to hold the data 
							byte[] bytes = new byte[(int)length]; 

							// Read in the bytes 
							int offset = 0; 
							int numRead = 0; 
							// read may return fewer bytes than asked, so the loop runs until the
							// buffer is full or read returns -1 at end of file.
							while (offset < bytes.length && (numRead=input.read(bytes, offset, bytes.length-offset)) >= 0) { 
								offset += numRead; 
							} 
							// Ensure all the bytes have been read in 
							if (offset < bytes.length) { 
								System.out.println("File is too large to process");
							} else{ 
								// The stream is closed before the response is written; closing it
								// again in the finally block is harmless.
								input.close(); 
								response.setContentType("application/pdf"); 
								response.setContentLength(bytes.length); 
								response.setHeader("Content-disposition", "attachment; filename=" + fName);
								java.io.OutputStream output = response.getOutputStream(); 
								output.write(bytes); 
								output.close(); 
							} 
						} 
					} 
					catch(Exception e){
						e.printStackTrace();
					}
					finally {
						try {
							if (input != null) input.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// This is reached even when the inner block only printed a stack trace.
					forward = "view";
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
			else if(viewAs != null && viewAs.equals("XLS")){
				rprops.setProperty("reportTypeID", reportType);
				String fName = reportName+"_"+OpManagerWebClientUtil.getInstance().getDateString()+".xls";
				String fileName = getTempFilePath(fName);
				request.setAttribute("fileName",fName);
				XLUtil xlUtil = new XLUtil();

				try{

					PDFUtil pdfUtil = new PDFUtil();				

					// Columns are chosen from the report name, the resolved title and the report
					// type taken from selectedNode.
					xlUtil.createXLFile(resultVector, fileName, xlUtil.getColumnsForReports(reportName,title,reportType), NmsUtil.GetString(rprops.getProperty("Title")), title);

					InputStream input = null;
					try{ 
						File file = new File(fileName); 
						input = new FileInputStream(file); 
						long length = file.length(); 

						if (length > Integer.MAX_VALUE) { 
							// File is too large 
							System.out.println("File is too large to process"); 
						} else{ 
							// Create the byte array to hold the data 
							byte[] bytes = new byte[(int)length]; 

							// Read in the bytes 
							int offset = 0; 
							int numRead = 0; 
							while (offset < bytes.length && (numRead=input.read(bytes, offset, bytes.length-offset)) >= 0) { 
								offset += numRead; 
							} 
							// Ensure all the bytes have been read in 
							if (offset < bytes.length) { 
								System.out.println("File is too large to process");
							} else{ 
								input.close(); 
								response.setContentType("application/vnd.ms-excel");
								response.setContentLength(bytes.length); 
								response.setHeader("Content-disposition", "attachment; filename=" + fName);
								java.io.OutputStream output = response.getOutputStream(); 
								output.write(bytes); 
								output.close(); 
							} 
						} 
					} 
					catch(Exception e){
						e.printStackTrace();
					}
					finally {
						try {
							if (input != null) input.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}
				forward = "view";
			}
			else if(viewAs != null && viewAs.equals("EMAIL")){
				String emailID = request.getParameter("emailID");
				// The returned value is the full temp path, not the bare file name, and it is
				// returned even if PDF conversion failed.
				String fName = generatePDFToMail(reportName, title, resultVector, rprops, request, response);

				PrintWriter  out= null;

				try{
					out = response.getWriter();
				}catch(Exception e){					
				}

				if(mailServerProps != null){

					WebClientReportUtil.getInstance().sendReportInMail(mailServerProps, request, out, fName);
					// Returning null stops Struts from forwarding after the response has already
					// been written, and it also skips the URL attributes set below.
					return null;

				}else{                      
					request.setAttribute("failure", NmsUtil.GetString("webclient.admin.addurl.error.mail"));
					request.setAttribute("failuremsg", NmsUtil.GetString("webclient.admin.addurl.error.mail"));
					NmsLogMgr.REPORTS.log("Mail server is not configured", 4);
					out.write("NoMailServer");
					out.flush();
					out.close();
					return null;

				}
			}
			else {
				ReportDetailsHandler.getInstance().setRightParams(rprops, request);
				// At least two elements are needed because the header row is removed first; a
				// vector holding only headers counts as no data.
				if(resultVector!=null && resultVector.size() >= 2){
					request.setAttribute("headers",resultVector.remove(0));
					request.setAttribute("ReportObject", resultVector);
					Properties reportsParams = ReportInfoParser.getInstance().getReportParams(reportName);	
					ReportDetailsHandler.getInstance().setUIParams(request, reportsParams );

					// A non-empty Tile property replaces "default" as the forward.
					String tile = rprops.getProperty("Tile");
					if( tile != null && !tile.equals("") ){
						forward = tile;
					}
				}
				else {
					ActionMessages am = new ActionMessages();
					ActionMessage ac = new ActionMessage("webclient.reports.view.nodata");
					am.add("message", ac);
					request.setAttribute(Globals.MESSAGE_KEY,am);
					request.setAttribute("showPdf", "no");

					// The troubleshooting link is added for every period except Last_Month.
					// helpDownloaded decides whether it opens the local help page or the remote
					// one.
					if( !reportConfigBean.get("time").equals("Last_Month") ) {
						String modifyUrl = null;

						if( ReportDetailsHandler.getInstance().helpDownloaded() ){
							modifyUrl = "javascript:MM_openBrWindow('/help/user_guide/troubleshooting_tips/troubleshooting_reports.html','_help', 'scrollbars=yes')";
						}
						else{
							modifyUrl = "javascript:MM_openBrWindow('http://docs.example/products/opmanager/help/user_guide/troubleshooting_tips/troubleshooting_reports.html','_help', 'scrollbars=yes')";
						}

						request.setAttribute("actionURL", modifyUrl);
						request.setAttribute("OpManagerURL",modifyUrl);
						request.setAttribute("msgForUrl", NmsUtil.GetString("webclient.reports.view.last_month"));			 
					}
					String timeVal = (String)reportConfigBean.get("time");
					if(timeVal != null && timeVal.equals("custom")){
						request.setAttribute("showCust", "true");
					}
					forward = "messagePage";
				}
				request.setAttribute("pageHeader", pageHeader);
				request.setAttribute("title", title);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		// Parameters are joined as they arrived; only the show value is URL-encoded.
		request.setAttribute("url", "/InterfaceTopNReportsAction.do?reportName="+reportName+"&reportType="+reportType+"&category="+category);
		request.setAttribute("rightURL", "/InterfaceTopNReportsAction.do?reportName="+reportName+"&selectedNode="+selectedNode+"&selectedTab="+tab+"&displayName="+displayName);	

		String printURL = "/InterfaceTopNReportsAction.do?reportName="+reportName+"&selectedNode="+selectedNode+"&selectedTab="+tab+"&displayName="+displayName;
		if(showVal!=null)
			printURL += "&show=" + URLEncoder.encode(showVal);

		request.setAttribute("printURL",printURL);

		// Asking for HTML turns any non-default forward into its print variant, for example "view"
		// into "viewPrint" or "messagePage" into "messagePagePrint".
		if(viewAs!=null && viewAs.equals("HTML")){

			if(!forward.equals("default"))
				forward = forward + "Print";

		}
		// When the polled-statistics table is empty, the page also offers a link to the older
		// report action with the same parameters.
		if(IntfTemplatesDBUtil.getInstance().isStatsPolledDataTableEmpty()){
			request.setAttribute("oldReportTitle", "OpManager 6 Reports");
			request.setAttribute("oldReportURL", "/ReportViewAction.do?reportName="+reportName+"&selectedNode="+selectedNode+"&selectedTab="+tab+"&displayName="+displayName+"&oldreport=true");
		}

		return mapping.findForward(forward);

	}

	/**
	 * Writes the same PDF as the PDF branch, but only to disk, so the mail code can attach it by
	 * the path this returns. Conversion errors are printed and not passed on.
	 */
	private String generatePDFToMail(String reportName, String title,
			Vector resultVector, Properties rprops,
			HttpServletRequest request, HttpServletResponse response) {

		String fName = reportName+"_"+OpManagerWebClientUtil.getInstance().getDateString()+".pdf";
		String fileName = getTempFilePath(fName);
		request.setAttribute("fileName",fName);
		PDFUtil pdfUtil = new PDFUtil();
		try {	
			boolean imgReqd=false;
			Element elmt = null;

			elmt = pdfUtil.getPDFRootElementForReport(reportName,NmsUtil.GetString(rprops.getProperty("Title")),title);
			pdfUtil.convertXML2PDF(elmt,fileName, resultVector);			

		}catch(Exception e) {
			e.printStackTrace();
		}
		return fileName;
	}

	/**
	 * Canonicalizes the candidate file and rejects any name that resolves outside the temp
	 * directory. For example, "../x.pdf" resolves to AIM_ROOT/x.pdf, which does not start with the
	 * temp base path, so it throws. The returned path is the plain, non-canonical concatenation.
	 */
	private String getTempFilePath(String fName) {
		File tempDir = new File(NmsUtil.AIM_ROOT+"temp");
		try {
			String basePath = tempDir.getCanonicalPath() + File.separator;
			// The trailing separator on basePath keeps a sibling such as "temp2" from passing the
			// prefix test.
			if (!new File(tempDir, fName).getCanonicalPath().startsWith(basePath)) {
				throw new IllegalArgumentException("Invalid report name: " + fName);
			}
		} catch (IOException e) {
			// A failure to canonicalize is rejected the same way as a path outside the temp
			// directory.
			throw new IllegalArgumentException("Invalid report name: " + fName);
		}
		return NmsUtil.AIM_ROOT+"temp"+File.separator+fName;
	}


}
