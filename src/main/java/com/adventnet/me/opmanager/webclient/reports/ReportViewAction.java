/*
 * Serves one report request. It reads the chosen node, report name and output format from the
 * request, builds report properties from the form bean and the node's UI properties, and gets the
 * result rows from OpManagerReportGenerator. Depending on viewAs, it streams a PDF or XLS
 * attachment, mails a PDF, or puts rows, headers and titles on the request for a JSP forward. The
 * export helpers write the file into the temp folder under NmsUtil.AIM_ROOT, with the name checked
 * by getTempFilePath, then read it back whole into the response. Every path that reaches the final
 * forward, including after a caught exception, gets the navigation, print and mail URLs.
 */
package com.adventnet.me.opmanager.webclient.reports;

import com.adventnet.me.opmanager.server.report.OpManagerReportGenerator;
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
import java.util.Properties;
import java.util.Vector;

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
import org.w3c.dom.Element;

public class ReportViewAction extends Action {

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
        HttpSession session = request.getSession();
        String userName = (String) session.getAttribute("userName");

        // Primary mail server settings prefill the mail dialog, and MailServerAvlble is set only
        // when a server is configured; the same properties decide the EMAIL branch further down.
        Properties mailServerProps = MailServerHandler.getInstance().getPrimaryMailServer();
        if(mailServerProps != null ) {
            request.setAttribute("toEmailid", mailServerProps.getProperty("emailid"));
            request.setAttribute("fromEmailid", mailServerProps.getProperty("fromemailid"));
            request.setAttribute("emailSubject", "Pdf Report on ");
            request.setAttribute("message", "Hi, \n\n Please find the report attached,\n\nThanks,\nAdmin");
            request.setAttribute("MailServerAvlble", "true");
        }


        OpManagerWebClientUtil.getInstance().initializeParams(request);
        String forward = "default";
        String reportName = request.getParameter("reportName");
        String selectedNode = request.getParameter("selectedNode");
        String selectedTab = request.getParameter("selectedTab");
        String displayName = request.getParameter("displayName");

        // selectedNode must be non-null and hold a category and a type joined by an underscore;
        // for example "Servers_CPU" gives category "Servers" and reportType "CPU", split at the
        // first underscore.
        int index = selectedNode.indexOf("_");

        String reportType = selectedNode.substring(index+1);
        request.setAttribute("reportTypeID",reportType);

        String category = selectedNode.substring(0, index);
        String showVal = "";

        String viewAs = request.getParameter("viewAs");

        String customerLoginStr = (String)session.getAttribute("isCustomer");
        boolean customerLogin = false;
        if(customerLoginStr != null && customerLoginStr.equals("true")) {
            customerLogin = true;
        }

        try {
            DynaValidatorForm reportConfigBean = (DynaValidatorForm) form;
            // An empty timeLists array means the form bean has not been filled for this user yet,
            // so the default report parameters are loaded first.
            if (((String[]) reportConfigBean.get("timeLists")).length == 0) {
                WebClientReportUtil.getInstance().initReportParams(reportConfigBean, userName);
            }
            Properties uiProps = WebClientReportUtil.getInstance().getProps(category, selectedNode, userName);

            // An empty time selection falls back to "Today" before the report properties are built
            // from the bean.
            if (reportConfigBean.get("time").equals("")) {
                reportConfigBean.set("time", "Today");
            }
            Properties p = ReportDetailsHandler.getInstance().getReportProps(reportConfigBean, uiProps, reportName, category, reportType, userName, customerLogin, request);

            String tHeader = NmsUtil.GetString(uiProps.getProperty("Title"));
            String title = "";
            // With a placeholder, the header is split two characters before it: for "Disk Usage,
            // ${time}" ntime is 12, so pageHeader is the first 10 characters, "Disk Usage", and
            // the title is the fully resolved header from index 11 onward.
            int ntime = tHeader.indexOf("${time}");
            String pageHeader;
            // Split the header at the time placeholder into page header and title
            if (ntime != -1) {
                pageHeader = tHeader.substring(0, ntime - 2);
                title = tHeader.substring(ntime);
                pageHeader = ReportDetailsHandler.getInstance().getTitle(reportConfigBean, pageHeader, p);
                title = ReportDetailsHandler.getInstance().getTitle(reportConfigBean, tHeader, p);
                title = title.substring(pageHeader.length() + 1);
            }
            else{
                pageHeader = ReportDetailsHandler.getInstance().getTitle(reportConfigBean, tHeader, p);
            }

            // The ShowValue is kept for the print URL, and the form's show field is cleared so it
            // does not carry into the next request.
            showVal = p.getProperty("ShowValue");
            reportConfigBean.set("show", "");

            // A non-empty oldreport parameter marks both the report properties passed to the
            // generator and the request seen by the JSP.
            if(request.getParameter("oldreport") != null && !request.getParameter("oldreport").equals("")) {
                p.setProperty("oldreport", "true");
                request.setAttribute("oldreport", "true");
            }

            OpManagerReportGenerator api = OpManagerReportGenerator.getInstance();
            // In the HTML branch the first element of this vector is taken as the header row and
            // the rest as data rows.
            Vector v = api.getResultVector(p);

            //Export to PDF
            if (viewAs != null && viewAs.equals("PDF")) {
                // The helpers read the report type back out of uiProps under reportTypeID, so it
                // must be set before each export call.
                uiProps.setProperty("reportTypeID",reportType);
                generatePDF(reportName, title, v, uiProps, request, response);
                forward = "view";
            }
            //Export to Excel
            else if (viewAs != null && viewAs.equals("XLS")) {
                uiProps.setProperty("reportTypeID",reportType);
                System.out.println("reportName:"+reportName);
                generateXL(reportName, title, v, uiProps, request, response);
                forward = "view";
                
            }
            //Export to Mail
            else if(viewAs != null && viewAs.equals("EMAIL")){
                String toID = request.getParameter("emailID");
                uiProps.setProperty("reportTypeID",reportType);
                // For mail, the PDF is only written to the temp folder, and its full path goes to
                // sendReportInMail as the attachment.
                String pdfFileName = generatePDFToMail(reportName, title, v, uiProps, request, response);
               
             
                PrintWriter out = null;
                try{
                    out = response.getWriter();        

                }catch(Exception e){}
                // Both outcomes write the reply straight to the response writer and return null,
                // so Struts does not forward to any page.
                if(mailServerProps != null){
                   WebClientReportUtil.getInstance().sendReportInMail(mailServerProps, request, out, pdfFileName);
                   return null;
                } 
                else{
                    request.setAttribute("failure",NmsUtil.GetString("webclient.admin.addurl.error.mail"));
                    request.setAttribute("failuremsg",NmsUtil.GetString("webclient.admin.addurl.error.mail"));
                    NmsLogMgr.REPORTS.log("Mail server is not configured", 4);
                    // The client receives the plain text NoMailServer when no primary mail server
                    // exists.
                    out.write("NoMailServer");
                    out.flush();
                    out.close(); 
                    return null;
             
                }
                
            } else {
                ReportDetailsHandler.getInstance().setRightParams(uiProps, request);

                if (v != null && v.size() >= 2) {
                    // Removing the first element stores the header row separately, so ReportObject
                    // holds only data rows; at least two elements are needed, meaning a header
                    // plus one row.
                    request.setAttribute("headers", v.remove(0));
                    request.setAttribute("ReportObject", v);

                    Properties p1 = ReportInfoParser.getInstance().getReportParams(reportName);
                    ReportDetailsHandler.getInstance().setUIParams(request, p1);

                    // A non-empty Tile property in the UI properties replaces the default forward
                    // name.
                    String str = uiProps.getProperty("Tile");
                    if(str != null && !str.equals("")){
                        forward = str;
                    }

                } else {
                    ActionMessages actionMsg = new ActionMessages();
                    ActionMessage messageKey = new ActionMessage("webclient.reports.view.nodata");
                    actionMsg.add("message", messageKey);
                    request.setAttribute("org.apache.struts.action.ACTION_MESSAGE", actionMsg);
                    request.setAttribute("showPdf", "no");


                    // The troubleshooting help link is added for every time range except
                    // Last_Month; it points to the local help page when help is downloaded and to
                    // the online page otherwise.
                    if (!reportConfigBean.get("time").equals("Last_Month")) {
                        String modifyUrl = null;
                        if ( ReportDetailsHandler.getInstance().helpDownloaded() ) {
                            modifyUrl = "javascript:MM_openBrWindow('/help/user_guide/troubleshooting_tips/troubleshooting_reports.html','_help', 'scrollbars=yes')";
                        } else {
                            modifyUrl = "javascript:MM_openBrWindow('http://help.vendor.example/help/user_guide/troubleshooting_tips/troubleshooting_reports.html','_help', 'scrollbars=yes')";
                        }

                        request.setAttribute("actionURL", modifyUrl);
                        request.setAttribute("OpManagerURL", modifyUrl);
                        request.setAttribute("msgForUrl", NmsUtil.GetString("webclient.reports.view.last_month"));
                    }

                    String timeVal = (String) reportConfigBean.get("time");
                    // A custom time range makes the message page show the custom date fields
                    // again.
                    if (timeVal != null && timeVal.equals("custom")) {
                        request.setAttribute("showCust", "true");
                    }

                    // The no-data case always goes to the message page, whatever the Tile property
                    // says.
                    forward = "messagePage";
                }
                request.setAttribute("pageHeader", pageHeader);
                request.setAttribute("title", title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These URLs are built from the raw request values even when report generation failed, so
        // the page can still link back and reload.
        request.setAttribute("url", request.getRequestURI() + "?reportName=" + reportName + "&reportType=" + reportType + "&category=" + category);
        request.setAttribute("rightURL", "/ReportViewAction.do?reportName=" + reportName + "&selectedNode=" + selectedNode + "&selectedTab=" + request.getParameter("selectedTab") + "&displayName=" + displayName);
        // oldreport is carried into the print URL only when the parameter was sent.
        String printURL = "/ReportViewAction.do?reportName=" + reportName + "&selectedNode=" + selectedNode + "&selectedTab=" + request.getParameter("selectedTab") + "&displayName=" + displayName+(request.getParameter("oldreport") != null ? "&oldreport="+request.getParameter("oldreport") : "");
        if (showVal != null) {
            printURL = printURL + "&show=" + URLEncoder.encode(showVal);
        }
        request.setAttribute("printURL", printURL);
        // mailURL encodes the whole print URL so it can travel as a single parameter value.
        request.setAttribute("mailURL", URLEncoder.encode(printURL));

        // An HTML request turns a non-default forward into its print variant, for example "view"
        // into "viewPrint" and "messagePage" into "messagePagePrint".
        if (viewAs != null && viewAs.equals("HTML") && !forward.equals("default")) {
            forward = forward + "Print";
        }
        return mapping.findForward(forward);
    }

    /**
     * Returns the latest pdf file path where the generated pdf is stored
     * @param request
     * @param response
     * @return
     */
     private String generatePDFToMail(String reportName, String title, Vector v, Properties uiProps, HttpServletRequest request, HttpServletResponse response){
        // The file name is reportName, an underscore, the date string and ".pdf"; only this bare
        // name goes on the request, while the full temp path is returned.
        String fName = reportName+"_"+ OpManagerWebClientUtil.getInstance().getDateString() + ".pdf";
        String fileName = getTempFilePath(fName);

        request.setAttribute("fileName",fName);
        String reportType = uiProps.getProperty("reportTypeID");

        PDFUtil pdfUtil = new PDFUtil();
        try{
            boolean imgReqd = false;
            Element elmt = null;
            
            // The root element is built from the resolved title resource and the computed title,
            // and the rows in v are then rendered into the file at fileName.
            elmt = pdfUtil.getPDFRootElementForReport(reportName, NmsUtil.GetString(uiProps.getProperty("Title")), title,reportType);

            pdfUtil.convertXML2PDF(elmt, fileName, v);
        }catch(Exception e){
            e.printStackTrace();
        }
        return(fileName);
    }
    

    /**
     * Returns the latest pdf file path where the generated pdf is stored
     * @param request
     * @param response
     * @return
     */
    private String generatePDF(String reportName, String title, Vector v, Properties uiProps, HttpServletRequest request, HttpServletResponse response) {
        // Same naming and generation as the mail variant, but the finished file is also sent to
        // the browser as an attachment.
        String fName = reportName+"_"+ OpManagerWebClientUtil.getInstance().getDateString() + ".pdf";
        String fileName = getTempFilePath(fName);

        request.setAttribute("fileName",fName);
        String reportType = uiProps.getProperty("reportTypeID");

        PDFUtil pdfUtil = new PDFUtil();
        try{
            boolean imgReqd = false;
            Element elmt = null;
            
            elmt = pdfUtil.getPDFRootElementForReport(reportName, NmsUtil.GetString(uiProps.getProperty("Title")), title,reportType);

            pdfUtil.convertXML2PDF(elmt, fileName, v);

            //Start of pdf reading:
            InputStream is = null;
            try {
                File file = new File(fileName);

                is = new FileInputStream(file);

                long length = file.length();

                // A file longer than Integer.MAX_VALUE bytes cannot fit in one byte array, so
                // nothing is sent.
                if (length > Integer.MAX_VALUE) {
                    System.out.println("File is too large to process");
                } else {
                    byte[] bytes = new byte[(int) length];

                    int offset = 0;
                    int numRead = 0;
                    // read may return fewer bytes than asked, so the loop repeats until the array
                    // is full or read returns -1 at end of file.
                    while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
                        offset += numRead;
                    }

                    // Stopping short of the expected length means the file ended early, and again
                    // nothing is written to the response.
                    if (offset < bytes.length) {
                        System.out.println("File is too large to process");
                    } else {
                        is.close();
                        // Content type, exact length and attachment name are set before the output
                        // stream is obtained, which makes the browser download the file as fName.
                        response.setContentType("application/pdf");
                        response.setContentLength(bytes.length);
                        response.setHeader("Content-disposition", "attachment; filename=" + fName);
                        OutputStream outi = response.getOutputStream();
                        outi.write(bytes);
                        outi.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                try {
                    // The stream may already be closed on the success path; closing a
                    // FileInputStream again has no effect.
                    if (is != null) is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return(fileName);
    }
    private String generateXL(String reportName, String title, Vector v, Properties uiProps, HttpServletRequest request, HttpServletResponse response) {
        // Same temp naming as the PDF helpers, with an .xls extension.
        String fName = reportName+"_"+ OpManagerWebClientUtil.getInstance().getDateString() + ".xls";
        String fileName = getTempFilePath(fName);

        request.setAttribute("fileName",fName);

        XLUtil xlUtil = new XLUtil();
        try{
            String reportType = uiProps.getProperty("reportTypeID");
            // Disk_Usage_Report uses its own sheet writer, with the title placed into the header's
            // ${time} slot; every other report, and a null name, gets columns from
            // getColumnsForReports.
            if(reportName == null || !reportName.equals("Disk_Usage_Report")){
                xlUtil.createXLFile(v, fileName, xlUtil.getColumnsForReports(reportName, title, reportType), NmsUtil.GetString(uiProps.getProperty("Title")), title);
            } else {
                xlUtil.createDiskUsageXLFile(v, fileName, NmsUtil.GetString(uiProps.getProperty("Title")).replace("${time}", title), title);
            }
            //Start of xls reading:
            InputStream is = null;
            try {
                File file = new File(fileName);

                is = new FileInputStream(file);

                long length = file.length();

                if (length > Integer.MAX_VALUE) {
                    System.out.println("File is too large to process");
                } else {
                    byte[] bytes = new byte[(int) length];

                    int offset = 0;
                    int numRead = 0;
                    // Reads the whole spreadsheet back the same way as the PDF helper before
                    // streaming it with the spreadsheet content type.
                    while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
                        offset += numRead;
                    }

                    if (offset < bytes.length) {
                        System.out.println("File is too large to process");
                    } else {
                        is.close();
                        response.setContentType("application/vnd.ms-excel");
                        response.setContentLength(bytes.length);
                        response.setHeader("Content-disposition", "attachment; filename=" + fName);
                        OutputStream outi = response.getOutputStream();
                        outi.write(bytes);
                        outi.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                try {
                    if (is != null) is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return(fileName);
    }

    /**
     * Builds the temp path for a report file and accepts the name only if its canonical form lies
     * inside the temp folder under NmsUtil.AIM_ROOT; for example "Cpu_x.pdf" passes, while
     * "../x.pdf" resolves to the parent folder and is rejected.
     */
    private static String getTempFilePath(String fName) {
        File tempDir = new File(NmsUtil.AIM_ROOT + "temp");
        try {
            String base = tempDir.getCanonicalPath();
            String target = new File(tempDir, fName).getCanonicalPath();
            // Checking against the base plus a separator makes a sibling folder whose name only
            // starts with "temp" fail the check.
            if (target.startsWith(base + File.separator)) {
                return NmsUtil.AIM_ROOT + "temp" + File.separator + fName;
            }
        } catch (IOException e) {
            // If canonicalization fails, the error is printed and execution falls through to the
            // rejection below.
            e.printStackTrace();
        }
        // Rejected names raise IllegalArgumentException; in execute this is caught by the outer
        // handler, so no file is produced.
        throw new IllegalArgumentException("Invalid report file name: " + fName);
    }

}
