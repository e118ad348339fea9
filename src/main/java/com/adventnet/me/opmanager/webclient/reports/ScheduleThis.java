/*
 * Handles report-scheduling requests as a Struts action. execute first requires a primary mail
 * server, then dispatches on the "operation" parameter. "checkReport" tests a schedule name,
 * "schedulePage" fills request attributes for the schedule form, and any other value saves a
 * schedule through scheduleReport. Saving builds one Properties object from request parameters and
 * report defaults, and hands it with a list of report names to ScheduleReports.update. Replies are
 * either Struts forwards or plain text written by sendResponse, which returns null so Struts
 * performs no forward.
 */
package com.adventnet.me.opmanager.webclient.reports;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.me.opmanager.server.ScheduleReports.ScheduleReports;
import com.adventnet.me.opmanager.server.availability.AvailabilityReportConstants;
import com.adventnet.me.opmanager.server.category.CategoryHandler;
import com.adventnet.me.opmanager.server.report.ReportUtil;
import com.adventnet.me.opmanager.server.reports.DataNotFoundException;
import com.adventnet.me.opmanager.server.reports.ReportException;
import com.adventnet.me.opmanager.server.util.MODBUtil;
import com.adventnet.me.opmanager.server.util.MailServerHandler;
import com.adventnet.me.opmanager.server.util.ScheduleReportUtil;
import com.adventnet.me.opmanager.webclient.util.OpManagerWebClientUtil;
import com.adventnet.nms.util.NmsUtil;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;

import java.io.PrintWriter;
import java.net.URLDecoder;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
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

/**
 * Holds no instance fields; per-request state travels in request parameters, request attributes
 * and the session attribute "userName".
 */
public class ScheduleThis extends Action
{
    /**
     * Returns a forward for page navigation, or null after text has been written straight to the
     * response; if checkReport or scheduleReport throws, the reply is the unable-to-schedule text.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) 
    {
        response.setContentType("text/html;charset=UTF-8");
        String requestId = request.getParameter("requestid");
        
        // An exception while reading the mail server is only printed, and processing continues
        // without the "mailServerAvail" attribute.
        try{
        	Properties mailserver = MailServerHandler.getPrimaryMailServer();
        	// With no primary mail server nothing is scheduled; the request goes to the settings
        	// page, with scheduleRepType and reportID copied into request attributes.
        	if(mailserver == null){
        	    request.setAttribute("scheduleRepType", request.getParameter("scheduleRepType"));
        	    request.setAttribute("reportID", request.getParameter("reportID"));
        		return mapping.findForward("mailServerSettingsPage");
        	}
        	request.setAttribute("mailServerAvail","true");
        }catch(Exception ex){
            ex.printStackTrace();
        }
        
        String operation= request.getParameter("operation");
    
        // A DataAccessException from checkReport is printed, and control falls through to the
        // generic failure text at the end of execute.
        if(operation!=null && operation.equals("checkReport"))
        {
            try
            {
                return checkReport(request,response);
            }
            catch(DataAccessException dae)
            {
                dae.printStackTrace();
                
            }
        }
        else if(operation!=null && operation.equals("schedulePage")){
            
            try{
        
                // type stays 0 when scheduleRepType is absent; a non-numeric value throws
                // NumberFormatException, which the catch below handles before still forwarding to
                // the schedule page.
                int type=0;
                
                if(request.getParameter("scheduleRepType")!=null){
                    type = Integer.parseInt(request.getParameter("scheduleRepType"));
                }
                
                request.setAttribute("schRepType",new Integer(type));
                request.setAttribute("reportID",request.getParameter("reportID"));
                
                // Types 1 and 3 pair PERIOD_LIST[i] with PERIOD_VALUES[i] by position in insertion
                // order; the loop runs over PERIOD_LIST's length, so PERIOD_VALUES must be at
                // least as long.
                if(type==1 || type==3){
                    Map timeMap = new LinkedHashMap();
                    for(int i=0;i<AvailabilityReportConstants.PERIOD_LIST.length;i++){
                        timeMap.put(AvailabilityReportConstants.PERIOD_LIST[i],AvailabilityReportConstants.PERIOD_VALUES[i]);
                    }
                    request.setAttribute("timePeriod",timeMap);
                }else{  
                    Map timeMap = ScheduleReportUtil.getInstance().getTimeListVsDisplayNameMap();
                    // The "custom" entry is removed so it is not offered as a period on the
                    // schedule page.
                    timeMap.remove("custom");
                    request.setAttribute("timePeriod",timeMap);
                }
                
                HttpSession session = request.getSession();
                // Time windows belong to the session user, keyed by window name with display names
                // as values.
                Map p = getTimeWindows((String) session.getAttribute("userName"));
                request.setAttribute("timeWindows",p);
                
                // Every type except 2 is marked time based here; getReportDetails can also set
                // timeBased when the report definition's TIMEBASED flag is true.
                if(type!=2){
                    request.setAttribute("timeBased","true");
                }
                
                if(request.getParameter("onlyPDF") != null){
                    request.setAttribute("onlyPDF", request.getParameter("onlyPDF"));
                }
                
                // Report defaults are loaded only for a non-empty reportID; the call is made for
                // its side effects on request attributes (category, range lists, business views),
                // and its returned Properties is discarded.
                if(request.getParameter("reportID")!=null && !request.getParameter("reportID").equals("")){
                    getReportDetails(request.getParameter("reportID"),request);
                }
                
            }
            catch(Exception dae){
                // Fallback after any failure: the general period list without "custom" is set so
                // the page still has periods; attributes set before the failure remain.
                Map timeMap = ScheduleReportUtil.getInstance().getTimeListVsDisplayNameMap();
                timeMap.remove("custom");
                request.setAttribute("timePeriod",timeMap);
                dae.printStackTrace();
            }
        	return mapping.findForward("schedulePage");
        }
        else
        {
            // Any other or missing operation value means the submitted form is saved as a
            // schedule.
            try
            {
                return scheduleReport(request,response,form);
            }
            catch(ReportException rpe)
            {
                rpe.printStackTrace();
            }catch(Exception e){
                e.printStackTrace();
            }
            
        }
                
        // Reached only when checkReport or scheduleReport threw; writes the failure text and
        // returns null.
        return sendResponse(response,NmsUtil.GetString("webclient.reports.unable.schedule"));
    }
    /**
     * Order matters. populateScheduleProps must run before sendtype is read for the mail message.
     * getReportDetails must run before setTimeAndRange, which falls back to the report's defaults.
     * Properties rejects null values, so a missing scheduleName or other required parameter raises
     * NullPointerException, which reaches execute.
     */
    private ActionForward scheduleReport(HttpServletRequest request, HttpServletResponse response, ActionForm form )
    throws Exception{
        
        
        response.setContentType("text/html;charset=UTF-8");
        
        String scheduleName = request.getParameter("scheduleName");
        System.out.println("schedule name:"+scheduleName);
        String reportID = request.getParameter("reportID");
        System.out.println("rep id:"+reportID);
        String bView = request.getParameter("bview");
        System.out.println("schedule bview:"+bView);
        String site = request.getParameter("site");
        String domain = request.getParameter("domainRange");
        
        DynaValidatorForm schForm = (DynaValidatorForm)form;
        System.out.println("schedule form:"+schForm);
        Properties schProps = new Properties();
        schProps.setProperty("scheduleName",scheduleName);
        populateScheduleProps(request, schProps);
        
        
        // Only the exact value "PUBLISH" picks the publish message; EMAIL, the default from
        // populateScheduleProps, and any other value get the email message.
        if ("PUBLISH".equals(schProps.getProperty("sendtype"))) 
        {
            schProps.setProperty("mailMsg",NmsUtil.GetString("webclient.admin.schedulerep.mailmes4"));
        }
        else 
        {
            schProps.setProperty("mailMsg",NmsUtil.GetString("webclient.admin.schedulerep.mailmes5"));
        }
        
        schProps.setProperty("mailSubject",NmsUtil.GetString("webclient.admin.schedulerep.mailsub"));
        // "All" means no business view filter; any other value gets a "_bv" suffix, e.g. "Servers"
        // is stored as "Servers_bv". For types 2 and 3, updateCategoryAndBview later overwrites
        // both keys with the unsuffixed value.
        if(bView!=null && !bView.equals("All"))
        {
            schProps.setProperty("isBusinessView","true");
            schProps.setProperty("BusinessView",bView+"_bv");
            
            
        }
        // Site "0" stands for all sites, so only another value is stored.
        if(site!=null && !site.equals("0"))
        {
            schProps.setProperty("site",site);
            
            
        }
        
        java.util.ArrayList repList = new ArrayList();
        Properties repDetails = null;
        // With a reportID, that report's name becomes the only entry of repList and its defaults
        // feed setTimeAndRange; an unknown ID throws DataNotFoundException and nothing is saved.
        // Without one, repList stays empty and repDetails is empty, so only request values and
        // built-in defaults apply.
        if (reportID != null){
            repDetails = getReportDetails(reportID, request);
            repList.add(repDetails.getProperty("ReportName"));        		
            schProps.setProperty("reportType","2");
        }else{
            repDetails = new Properties();         
        }
        setTimeAndRange(request,schProps,repDetails);
        ScheduleReports schReports = new ScheduleReports();               
        
        String scheduleType  = request.getParameter("scheduleRepType");
        
        // When scheduleRepType is present the reply is plain text. When it is absent the schedule
        // is saved and the browser is forwarded to GenerateReports.do for the same reportID.
        if(scheduleType!=null)
        {
            
            Properties customProps = new Properties();
            // Copies each listed parameter that is present and non-empty. Only indexes 0 and 1,
            // "name" and "graphName", are URL-decoded as UTF-8; reordering the array changes which
            // values get decoded.
            String [] requestParams = {"name","graphName","Instance","oid","chartType","id","domainRange","snapshot","requestid"};
            for(int i=0;i<requestParams.length;i++)
            {
                if(request.getParameter(requestParams[i])!=null && request.getParameter(requestParams[i]).length()>0)
                {
                    if(i<2)
                        schProps.setProperty(requestParams[i],URLDecoder.decode(request.getParameter(requestParams[i]),"UTF-8"));
                    else
                        schProps.setProperty(requestParams[i],request.getParameter(requestParams[i]));
                }
            }
            // Availability schedules (type 3) take their period from domainRange. A non-empty
            // elementID targets one element, and its value becomes moID. Otherwise the schedule
            // covers a category or business view, with moID "0" and an optional dataType taken
            // from "id".
            if(scheduleType.equals(String.valueOf(3)))
            {
                schProps.setProperty("reportType","3");
                schProps.setProperty("availPeriod",request.getParameter("domainRange"));
                if(request.getParameter("elementID")!=null && request.getParameter("elementID").length()!=0)
                {
                    schProps.setProperty("isBusinessView","false");
                    schProps.setProperty("moID",request.getParameter("elementID"));
                    
                }
                else
                {	
                    String dataType = request.getParameter("id");
                    if(dataType!= null && dataType.length()>0)
                    {
                        schProps.setProperty("dataType",dataType);
                        request.setAttribute("onlyPDF", "true");
                    }
                    updateCategoryAndBview(request,schProps);
                    schProps.setProperty("moID","0");
                }
            }
            else if(scheduleType.equals(String.valueOf(2)))
            {
                updateCategoryAndBview(request,schProps);
            }	
            // A non-empty name is resolved to a managed-object ID. A positive result replaces any
            // moID set above, e.g. elementID "5" with a name resolving to 42 stores moID "42"; a
            // non-positive result leaves the earlier value.
            String moName = request.getParameter("name");
            if(moName!=null && moName.length()>0)
            {
                long moid = MODBUtil.getInstance().getMoID(moName);
                if(moid>0)
                    schProps.setProperty("moID",moid+"");
                
            }
            // Overwrites the reportType set earlier, so the "2" stored for a reportID becomes the
            // raw scheduleRepType, e.g. "1".
            schProps.setProperty("reportType",scheduleType);
            
            System.out.println(" schProps : "+schProps);
            
            schReports.update(schProps, repList, false);        
            
            request.setAttribute("message",NmsUtil.GetString("webclient.reports.schedule.success"));
            return sendResponse(response,NmsUtil.GetString("webclient.reports.schedule.success"));
        }
        else
        {
            schReports.update(schProps, repList, false);        
            request.setAttribute("message",NmsUtil.GetString("webclient.reports.schedule.success"));
            return new ActionForward("/GenerateReports.do?firstTime=true&reportID="+reportID);
        }
    }
    /**
     * Writes the text as the whole response body and returns null, which tells Struts the response
     * is complete. A failure while writing is only printed, and null is still returned.
     */
    private ActionForward sendResponse(HttpServletResponse response, String responseTxt)
    {
        try
        {
            response.setContentType("text/html; charset=utf-8");
            PrintWriter out = response.getWriter();
            out.println(responseTxt);
            out.flush();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
        
    }
    
    /**
     * Category "12", like a missing category, adds no category filter; any other value sets
     * DeviceOption to CATEGORY. A blank bview sets isBusinessView to "false"; a non-blank one,
     * including "All", stores bview unsuffixed. Either way, values scheduleReport set for these
     * keys are replaced.
     */
    private void updateCategoryAndBview(HttpServletRequest request, Properties schProps)
    {
        // set the Business View property
        if(request.getParameter("category")!=null && !request.getParameter("category").equals("12"))
        {
            schProps.setProperty("DeviceOption","CATEGORY");
            schProps.setProperty("selectedCategory",request.getParameter("category"));
        }
        
        if(request.getParameter("site")!=null && !request.getParameter("site").equals("0"))
        {
            schProps.setProperty("selectedSite",request.getParameter("site"));
            
        }
        String bview = request.getParameter("bview");
        if(bview != null && bview.trim().length()>0) 
        {
            schProps.setProperty("isBusinessView","true");
            schProps.setProperty("BusinessView",bview);
            
        }
        else
        {
            schProps.setProperty("isBusinessView","false");
        }
    }
    private void populateScheduleProps(HttpServletRequest request, Properties schProps) 
    {
        // schFreq decides which hour and minute fields are read, e.g. "Weekly" reads HoursWeekly,
        // MinutesWeekly and daysSelected. An unrecognised frequency stores only scheduleFrequency.
        // A null schFreq, or a missing field for the chosen frequency, makes setProperty throw
        // NullPointerException.
        String schFreq = request.getParameter("schFreq");						
        schProps.setProperty("scheduleFrequency", schFreq);
        
        
        if (schFreq != null && schFreq.equals("Daily")) {
            schProps.setProperty("hours", request.getParameter("HoursDaily"));
            schProps.setProperty("minutes", request.getParameter("MinutesDaily"));            
        }
        if (schFreq != null && schFreq.equals("Weekly")) {
            schProps.setProperty("hours", request.getParameter("HoursWeekly"));
            schProps.setProperty("minutes", request.getParameter("MinutesWeekly"));	
            String days = request.getParameter("daysSelected");
            schProps.setProperty("dayOfTheWeek", days);		
        }
        if (schFreq != null && schFreq.equals("Monthly")) {
            schProps.setProperty("hours", request.getParameter("HoursMonthly"));
            schProps.setProperty("minutes", request.getParameter("MinutesMonthly"));
            schProps.setProperty("dayOfTheMonth", request.getParameter("Day"));
            String months = request.getParameter("monthsSelected");
            schProps.setProperty("monthOfTheYear", months);	
        }
        // Sendtype defaults to EMAIL and the format to PDF. Any sendtype other than exactly
        // "EMAIL" stores the Publishto value as publishIds instead of emailIDs.
        String sendtype = request.getParameter("Sendtype")==null?"EMAIL":request.getParameter("Sendtype");
        schProps.setProperty("sendtype", sendtype);
        
        String reportFormat = request.getParameter("ReportFormatType")==null?"PDF":request.getParameter("ReportFormatType");
        schProps.setProperty("reportFormat", reportFormat);
        
        if (sendtype.equals("EMAIL")) {
            schProps.setProperty("emailIDs", request.getParameter("Emailto"));
        }else{
            schProps.setProperty("publishIds", request.getParameter("Publishto"));
        }
    }   
    
    /**
     * The time period is taken from domainRange if non-empty, else from the report's TimePeriod
     * default, else "Today". The time window is taken from timeWindow if non-empty, else "0-24".
     */
    private void setTimeAndRange(HttpServletRequest request,Properties schProps,Properties repDetails){
       
        String range = "All";
        String sv = request.getParameter("domainRange");
        if(sv==null || sv.equals("")){
               sv = repDetails.getProperty("TimePeriod");
        }
          
        sv=sv==null?"Today":sv;
        
        schProps.setProperty("TimePeriod",sv);     
        
        sv = request.getParameter("timeWindow");        
        sv=sv==null || sv.equals("")?"0-24":sv;  
        
        // map a display name to its time window value
        int index = ReportUtil.timeWindowsDisplay.indexOf(sv);
        // A value not found among the display names is stored unchanged as the time window.
        if(index != -1) {
            sv = ((String)ReportUtil.timeWindows.get(index)); 
        }
        
        // RangeType and RangeValue each fall back separately to the report defaults, so a request
        // type can combine with a default value.
        String type = null;
        String num = null;
        //Ranges
        if(request.getParameter("RangeType") != null)
           type = request.getParameter("RangeType");       
        else
           type = repDetails.getProperty("RangeType"); 
                     
        if(request.getParameter("RangeValue") != null)
            num = request.getParameter("RangeValue");   
        else
            num = repDetails.getProperty("RangeValue");
                     
        // Code 0 gives "All", 1 gives "Top n", and any other code gives "Bottom n". For example,
        // type "1" with value "10" gives "Top 10", and "2" with "5" gives "Bottom 5". If either
        // part is missing the range stays "All". A non-numeric type throws NumberFormatException.
        if((type != null) && (num != null)) {
            int typeInt = Integer.parseInt(type);
            if(typeInt == 0)
                range = "All";
            else if(typeInt == 1)
                range = "Top " + num;
            else
                range = "Bottom " + num; 
        }            
        schProps.setProperty("Range",range);
        schProps.setProperty("TimeWindow",sv);
    }
    /**
     * The name is trimmed before checking. A missing or blank name returns the not-empty message,
     * an existing name returns the name-exists message, and a free name returns the literal text
     * "true".
     */
    private ActionForward checkReport(HttpServletRequest request, HttpServletResponse response)
    throws DataAccessException
    
    {
        ScheduleReports schReports = new ScheduleReports();     
        String scheduleName = request.getParameter("scheduleName");
        if ((scheduleName != null)  && (!(scheduleName=scheduleName.trim()).equals(""))) {
            if (schReports.checkForName(scheduleName)){
                return sendResponse(response,NmsUtil.GetString("webclient.reports.schedule.name.exists"));
            }else{
                return sendResponse(response,"true");
            }
        }else{
            return sendResponse(response,NmsUtil.GetString("webclient.reports.schedule.notempty"));
        }
    }
    /**
     * Loads one ReportDefinition row with its optional default rows. It returns Properties with
     * reportType "2", ReportName and, when defined, TimePeriod, RangeType and RangeValue. It also
     * fills request attributes for the schedule page. Any exception, including the
     * DataNotFoundException thrown below, is wrapped in a new DataNotFoundException.
     */
    private Properties getReportDetails(String reportID, HttpServletRequest request) throws DataNotFoundException{
        
        Properties repProps = new Properties();
        repProps.setProperty("reportType","2");
        Row defRow = null;
        try{
            SelectQuery sqi = new SelectQueryImpl(new Table("ReportDefinition"));
            sqi.addSelectColumn(new Column("ReportDefinition", "*"));
            sqi.addSelectColumn(new Column("ReportDefaultRange", "*"));
            sqi.addSelectColumn(new Column("ReportDefaultTimePeriod", "*"));
            sqi.addSelectColumn(new Column("ReportDefaultCategory", "*"));
            sqi.addSelectColumn(new Column("CategoryDefinition", "*"));
            
            sqi.addSelectColumn(new Column("ReportType", "*"));
            sqi.addSelectColumn(new Column("ReportDataSource", "*"));
            // Left joins keep the report row even when it has no default category, range, time
            // period or other joined row; those rows then come back null.
            sqi.addJoin(new Join("ReportDefinition","ReportDefaultCategory", new String[] {"ID"}, new String[] {"REPORTID"}, Join.LEFT_JOIN));
            // CategoryDefinition is reached through ReportDefaultCategory's CATEGORYID, so a
            // category name is only available when a default category row exists.
            sqi.addJoin(new Join("ReportDefinition","CategoryDefinition", new Criteria(new Column("ReportDefaultCategory","CATEGORYID"),new Column("CategoryDefinition","CATEGORYID"),Criteria.EQUAL), Join.LEFT_JOIN));
            sqi.addJoin(new Join("ReportDefinition","ReportDefaultBV", new String[] {"ID"}, new String[] {"REPORTID"}, Join.LEFT_JOIN));
            sqi.addJoin(new Join("ReportDefinition","ReportDefaultRange", new String[] {"ID"}, new String[] {"REPORTID"}, Join.LEFT_JOIN));
            sqi.addJoin(new Join("ReportDefinition","ReportDefaultTimePeriod", new String[] {"ID"}, new String[] {"REPORTID"}, Join.LEFT_JOIN));
            sqi.addJoin(new Join("ReportDefinition","ReportType", new String[] {"TYPE"}, new String[] {"ID"}, Join.LEFT_JOIN));
            sqi.addJoin(new Join("ReportDefinition","ReportDataSource", new String[] {"DATASOURCE"}, new String[] {"ID"}, Join.LEFT_JOIN));
            sqi.setCriteria(new Criteria(new Column("ReportDefinition", "ID"), reportID, Criteria.EQUAL));
            
            DataObject repDO = DataAccess.get(sqi);
            defRow = repDO.getRow("ReportDefinition");
            if (defRow == null) {
                throw new DataNotFoundException();
            }
            
            //Getting Category
            Row tempRow = repDO.getRow("ReportDefaultCategory",defRow);
            if( tempRow != null)
            {
                // The attribute holds the category name, not its ID.
                request.setAttribute("category", repDO.getRow("CategoryDefinition",tempRow).get("CATEGORYNAME").toString());
            }
            //Name
            repProps.put("ReportName", defRow.get("NAME"));		
            //Time Period
            if((tempRow = repDO.getRow("ReportDefaultTimePeriod",defRow)) != null) {
                repProps.setProperty("TimePeriod",tempRow.get("TIMEPERIOD").toString());
            }
            
            //Time Window
            if((Boolean)defRow.get("TIMEBASED") ) {
                request.setAttribute("timeBased","true");
                HttpSession session = request.getSession();
    			Properties p = ReportUtil.getTimeWindows((String) session.getAttribute("userName"));
    			request.setAttribute("timeWindowList",p.get("displayList"));
    			request.setAttribute("timeWindowListValues",p.get("list"));
    		}
            //Range
            if( (Boolean)defRow.get("RANGEBASED") ) {
                 request.setAttribute("rangeBased","true");
                 
                //Range Type List
                List showTypeList = new ArrayList();
                showTypeList.add(new Integer(0));
                showTypeList.add(new Integer(1));
                showTypeList.add(new Integer(2));                
                request.setAttribute("showTypeList",showTypeList);
                
                //Range Type Values
                List showTypeValues = new ArrayList();
                showTypeValues.add(NmsUtil.GetString("All"));
                showTypeValues.add(NmsUtil.GetString("Only Top"));
                showTypeValues.add(NmsUtil.GetString("Only Bottom"));                
                request.setAttribute("showTypeValues",showTypeValues);
                
                request.setAttribute("topLists",ReportUtil.topList);
                
                //Default range values
                if( (tempRow = repDO.getRow("ReportDefaultRange",defRow)) != null ) {
                    // The RangeValue attribute gets the label for the type, while repProps keeps
                    // the raw RANGEVALUE. For example, RANGETYPE 1 with RANGEVALUE 10 sets
                    // attributes "1" and the Only Top label, and repProps "1" and "10".
                    int type = Integer.parseInt(tempRow.get("RANGETYPE").toString()); 
                    String rangeVal = type == 0 ? NmsUtil.GetString("All") : type == 1 ? NmsUtil.GetString("Only Top"): NmsUtil.GetString("Only Bottom");
                    request.setAttribute("RangeType", tempRow.get("RANGETYPE").toString());
                    repProps.setProperty("RangeType", tempRow.get("RANGETYPE").toString());
                    repProps.setProperty("RangeValue",tempRow.get("RANGEVALUE").toString());
                    request.setAttribute("RangeValue", rangeVal);
                }                
            }
        
            // Reports whose data source is named "Overview" are limited to PDF output.
            if((tempRow = repDO.getRow("ReportDataSource",defRow)) != null) {
                String dataSource = tempRow.get("NAME").toString();
                if(dataSource != null && (dataSource.equals("Overview") )) {
                    request.setAttribute("onlyPDF", "true");
                }           
            }


            
            // If no ReportType row matched, tempRow is null and the resulting exception surfaces
            // as DataNotFoundException. The category choice is shown for every type except the
            // three named ones.
            tempRow=repDO.getRow("ReportType",defRow);
            String reptype = tempRow.get("NAME").toString();
            if(!reptype.equals("WAN RTT Monitors") && !reptype.equals("VoIP Monitors") && !reptype.equals("Virtual Devices") ) {
              request.setAttribute("showCategory", "true");
            }           
            
            // Business view, site and category lists are filled only after the report row was read
            // successfully.
            initBVList(request);
            return repProps;
        }catch(Exception dae){
            throw new DataNotFoundException(dae);
        }       
    }
    
    /**
     * Builds two arrays indexed together: display names in bviewList and values in bviewValList.
     * Index 0 is the all-devices entry with value "All", the value scheduleReport treats as no
     * filter. A customer login sees only that user's views; other users see all views. The
     * remaining order follows Properties key enumeration, which is unordered.
     */
    public void initBVList(HttpServletRequest request){
        HttpSession session=request.getSession();
        String userName = (String)session.getAttribute("userName");
        String domainName = (String)session.getAttribute("domainName");
        boolean custLogin=OpManagerWebClientUtil.getInstance().isCustomerLogin(userName,domainName);
        Properties bvProps = new Properties();
        if(custLogin){
            bvProps=OpManagerWebClientUtil.getInstance().getBusinessViewsForUser(userName,domainName);            
        }else{
            bvProps=OpManagerWebClientUtil.getInstance().getAllBusinessViewList();
        }
        String bviewArr[] = null;
        String bviewValArr[] = null;
        int len=0;
        if(bvProps!=null) {
            len = bvProps.size();
        }
        // One extra slot is reserved for the all-devices entry, so a null bvProps still yields
        // one-element arrays.
        bviewArr = new String[len+1];
        bviewValArr = new String[len+1];
        bviewArr[0] = NmsUtil.GetString("webclient.reports.bv.alldev");
        bviewValArr[0] = "All";
        int i=1;
        if(bvProps!=null)
        for(Enumeration en=bvProps.keys();en.hasMoreElements();){
            String bvName = (String)en.nextElement();
            String bvDispName = bvProps.getProperty(bvName);
            bviewArr[i] = bvDispName;
            bviewValArr[i] = bvName;
            i++;
        }
        request.setAttribute("bviewList",bviewArr);
        request.setAttribute("bviewValList",bviewValArr);
        
        // Customer or site lists are added only when getServerRole returns 1.
        if(NmsUtil.getServerRole() == 1) {
            getCustomerDetails(request);
        }
        
        LinkedHashMap categoryMap=new LinkedHashMap();
        LinkedHashMap preMap = new LinkedHashMap();
        // preMap passes an entry keyed "0" for all devices to getAllLocCatMap, whose result
        // replaces the empty categoryMap.
        preMap.put("0",NmsUtil.GetString("webclient.reports.alldevices.id"));
        categoryMap=CategoryHandler.getInstance().getAllLocCatMap(preMap);
        
        request.setAttribute("categoryMap",categoryMap);	
        
    }
    /**
     * Builds two lists indexed together: site IDs and site names. Index 0 is "All Sites" with ID
     * 0, the site value that scheduleReport and updateCategoryAndBview treat as no restriction.
     */
    private void getCustomerDetails(HttpServletRequest request){
		List customerMapIndex = new ArrayList();
		List customerMap = new ArrayList();
		customerMap.add(NmsUtil.GetString("All Sites"));
		customerMapIndex.add(0);
		String query="select CUSTOMERID, CUSTOMERNAME from CustomerInfo";
		ResultSet rs = null;
		try{
			rs = NmsUtil.relapi.query(query);
			while(rs.next()) {
				long id=rs.getLong(1);
				String name=rs.getString(2);
				customerMapIndex.add(id);
				customerMap.add(name);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// The ResultSet is closed in finally whether or not reading failed; a close failure is
			// only printed.
			if( rs != null ){
				try{
					rs.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		request.setAttribute("customerMapIndex", customerMapIndex);
		request.setAttribute("customerMap", customerMap);
	
	}
	/* 
     * Maps the time window names of the given user to their display names.
     */
	
	public static Map getTimeWindows(String userName){
		Map timeWinMap = new LinkedHashMap();
		Properties timeProps = ReportUtil.getTimeWindows(userName);
		// "list" and "displayList" are read as parallel lists by index, so displayList must be at
		// least as long as list. The LinkedHashMap keeps list order, and a repeated name keeps its
		// first position but its last display name.
		ArrayList names = (ArrayList) timeProps.get("list");
		ArrayList values = (ArrayList) timeProps.get("displayList");
		for(int ite=0; ite < names.size(); ite++){
			String key = (String) names.get(ite);
			String timeWin = (String) values.get(ite);
			timeWinMap.put(key, timeWin);
		}
		return timeWinMap;
	}
    
}
