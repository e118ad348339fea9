/*
 * Builds the overview report for one device category as a Struts action, producing an HTML page, a
 * PDF view or a mailed PDF. execute reads the form, session and request, fills the time-window
 * options through init, and loads the category's snapshot dials into a field. It then calls
 * getOverviewCharts, which turns each common graph and each dial into a chart name, or "NODATA",
 * in an ordered map. The availability graph takes its own path: constructTimeQuery builds its time
 * query and getDataForAvailability runs it. execute is synchronized, so one request's dial list in
 * the shared field cannot be replaced by another's before it is read.
 */
package com.adventnet.me.opmanager.webclient.reports;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.me.opmanager.server.availability.AvailRepGenerator;
import com.adventnet.me.opmanager.server.availability.AvailabilityQueryGenerator;
import com.adventnet.me.opmanager.server.availability.TimeObject;
import com.adventnet.me.opmanager.server.report.OpManagerReportGenerator;
import com.adventnet.me.opmanager.server.report.OverviewReportsGenerator;
import com.adventnet.me.opmanager.server.report.ReportUtil;
import com.adventnet.me.opmanager.server.util.AtAGlanceReportParser;
import com.adventnet.me.opmanager.server.util.MailServerHandler;
import com.adventnet.me.opmanager.server.util.SnapshotDialsHandler;
import com.adventnet.me.opmanager.webclient.AvailabilityReportHandler;
import com.adventnet.me.opmanager.webclient.util.OpManagerWebClientUtil;
import com.adventnet.me.opmanager.webclient.util.OverviewReportsHandler;
import com.adventnet.me.opmanager.webclient.util.WebClientReportUtil;
import com.adventnet.nms.util.NmsUtil;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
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

public class OverviewReportAction extends Action
  {
  	/**
  	 * Holds the dial property sets for the current request's category. It is written in execute
  	 * and then read by the dial loop of getOverviewCharts.
  	 */
  	Vector snapshotDialGraphProps = null;
  	/**
  	 * Loaded once per action instance. Each entry is a Hashtable with "graphName",
  	 * "renderingProps" and "graphProps".
  	 */
  	private ArrayList commonGraphsList = AtAGlanceReportParser.getInstance().getCommonToAllGraphsProps();
    /**
     * Holds the y-axis unit for each dial, matched by the dial's position in
     * snapshotDialGraphProps.
     */
    String[] units = {"%","%","%"};

    /**
     * Sets up the output mode, runs chart generation and then picks the forward. "PdfView" is used
     * for PDF, "success" or "OverviewReportPage" for mail, and "OverviewReport" otherwise.
     */
    @Override
  	public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    {
    DynaValidatorForm overviewReportForm = (DynaValidatorForm)form;
    String viewAs = request.getParameter("viewAs");
    String sendAsMail = request.getParameter("sendAsMail");
    
    // It will the set in the response for the text/html communication.
	response.setContentType("text/html;charset=UTF-8");
    
    //if the selected report view as is PDF
    boolean pdfPart = false;
    //if the send as mail button is clicked
    boolean emailPart = false;
    if(sendAsMail !=null && sendAsMail.equals("true"))
    {
    	emailPart = true;
    }
    if( viewAs != null && viewAs.equals("PDF"))
    {
    	pdfPart = true;
    }

    PrintWriter writer = null;
    // A writer is taken here only for the plain HTML view. For PDF it stays null while the charts
    // are built, and for mail it is fetched later.
    if(!pdfPart && !emailPart)
    {
    	try
    	{
    		writer = response.getWriter();
    	}
    	catch(Exception e)
    	{
    		System.out.println("Exception while getting PrintWriter for AtAGlanceReport"+e);
    		e.printStackTrace();
    	}
    }
    
    //getting session values
    HttpSession session = request.getSession();
    String userName = (String) session.getAttribute("userName");
    String domainName = (String) session.getAttribute("domainName");
    
    //initializing options
    init(overviewReportForm,userName);
    
    //initializing bvlist
    ReportDetailsHandler.getInstance().initBVList(overviewReportForm,userName,domainName);
    OpManagerWebClientUtil.getInstance().initializeParams(request);
    
    
    //processing the selected time window option
    String time = (String)overviewReportForm.get("time");
    // An empty time choice falls back to the last 24 hours. Only the "custom" choice sets showCust
    // to "customtime"; every other choice sets it to empty.
    if(time.equals(""))
     {
    	 overviewReportForm.set("time","twfourhours");
    	 request.setAttribute("showCust","");
     }
    else if(!time.equals("custom"))
    {
        request.setAttribute("showCust","");
    }
    else
    {
    	request.setAttribute("showCust","customtime");
    }
    
    String reportName = (String)overviewReportForm.get("reportName");
    String selectedNode = (String)overviewReportForm.get("selectedNode");
    String selectedTab = (String)overviewReportForm.get("selectedTab");
    // selectedNode must contain an underscore, or substring(0, -1) throws. For example,
    // "Servers_Overview" gives category "Servers" and reportType "Overview".
    int index = selectedNode.indexOf("_");
    String reportType = selectedNode.substring(index+1);
    String category = selectedNode.substring(0,index);
    
    //setting report header
	Object[] args1 = { category };
	String reportHeader = MessageFormat.format(NmsUtil.GetString("webclient.reports.overview.header"), args1);
	request.setAttribute("reportHeader",reportHeader);
	// The dials must be loaded before getOverviewCharts runs, because its second loop iterates
	// this field.
	snapshotDialGraphProps = SnapshotDialsHandler.getInstance().getDials(category, null);
	String customerLoginStr = (String)session.getAttribute("isCustomer");
	boolean customerLogin = false;
	if(customerLoginStr != null && customerLoginStr.equals("true"))
	{
		customerLogin = true;
	}
	// Keys keep insertion order, with the common graphs first and then the dial display names.
	// Each value is a chart name or "NODATA".
	Map graphsList = getOverviewCharts(new LinkedHashMap(),reportName,overviewReportForm,category,userName,customerLogin,session,writer,request,response);
	
	
	request.setAttribute("GenDate",OpManagerWebClientUtil.getInstance().getCurrentDate("dd-MMM-yyyy HH:mm:ss",System.getProperty("user.timezone")));
	request.setAttribute("Charts",graphsList);
	request.setAttribute("url",request.getRequestURI()+"?reportName="+ reportName	+ "&reportType="	+ reportType+ "&category="+ category);

	request.setAttribute("top",overviewReportForm.get("top"));
	request.setAttribute("bview",overviewReportForm.get("bview"));
	request.setAttribute("list", WebClientReportUtil.getInstance().getIndexLists(request));
	
	//Right URL for breadcrumb
	request.setAttribute("rightURL","/reports/OverviewReportAction.do?reportName="+reportName+"&selectedNode="+selectedNode+"&selectedTab="+request.getParameter("selectedTab"));
	
	//setting from and to emailid
	MailServerHandler.getInstance();
	// The mail attributes and "MailServerAvlble" are set only when a primary mail server is
	// configured. The mail branch below depends on this same null check.
	Properties mailServerProps = MailServerHandler.getPrimaryMailServer();
	if(mailServerProps != null)
	{
		request.setAttribute("toEmailid",mailServerProps.getProperty("emailid"));
		request.setAttribute("fromEmailid",mailServerProps.getProperty("fromemailid"));
		request.setAttribute("emailSubject",reportHeader);
		Object[] args = { reportHeader };
		request.setAttribute("message",MessageFormat.format(NmsUtil.GetString("webclient.reports.overview.emailcontent"),args));
		request.setAttribute("MailServerAvlble","true");
	}
	
	if(pdfPart && graphsList!=null)
	{
		// Builds the PDF from the ordered chart map and the start, end and generation dates in the
		// request parameters, then forwards to the PDF view.
		String imagePath = OverviewReportsHandler.getInstance().generatePDFFile((LinkedHashMap)graphsList,request.getParameter("StartDate"),request.getParameter("EndDate"),request.getParameter("GenDate"),null,null,reportHeader,request);
		return mapping.findForward("PdfView");
	}
	else
	{
		String emailid = request.getParameter("emailid");
		// Mail needs a configured server: the PDF is generated with the "yes" flag and sent
		// through the writer. Without a server the user is sent back to the report page.
		if(emailPart)
		{
			try
			{
				writer = response.getWriter();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			if(mailServerProps != null)
			{
				String pdfFilePath = OverviewReportsHandler.getInstance().generatePDFFile((LinkedHashMap)graphsList,request.getParameter("StartDate"),request.getParameter("EndDate"),request.getParameter("GenDate"),null,"yes",reportHeader,request);
				WebClientReportUtil.getInstance().sendReportInMail(mailServerProps,request,writer,pdfFilePath);
			}
			else
				return mapping.findForward("OverviewReportPage");
			return mapping.findForward("success");		
		}
		else
			return mapping.findForward("OverviewReport");
	}
   }		

    
  //initializing top and time
    private void init(DynaValidatorForm overviewReportForm,String userName)
    {
		// Fills the shared report parameters, then sets the time-window drop-down from the user's
		// windows: "displayList" holds the labels and "list" holds the values.
		WebClientReportUtil.getInstance().initReportParams(overviewReportForm, userName);
    	
    	Properties p = ReportUtil.getTimeWindows(userName);
    	overviewReportForm.set("timeWindowList" ,p.get("displayList"));
    	overviewReportForm.set("timeWindowListValues",p.get("list"));
    }
    /**
     * Joins the keys into a quoted, comma-separated list. For example, [a, b] becomes "'a','b'",
     * and an empty list gives "". Every element must be a String, or the cast fails.
     */
    private String getPKsAsString(ArrayList pkList)
    {
    	Iterator it = pkList.iterator();
    	String pkAsString = new String();
    	if(it.hasNext())
    	{
    		pkAsString = pkAsString +"'"+(String)it.next()+"'";
    	}
    	while(it.hasNext())
    	{
    		pkAsString = pkAsString + ",'"+(String)it.next()+"'"; 
    	}
    	return pkAsString;
    }
    /**
     * Runs two loops: one over the common graphs, one over the category dials. The Properties p
     * from the last getReportProps call supplies StartDate and EndDate at the end, so at least one
     * graph or dial must be present.
     */
    private LinkedHashMap getOverviewCharts(LinkedHashMap graphsList, String reportName,DynaValidatorForm overviewReportForm,String category,String userName,boolean customerLogin,HttpSession session, PrintWriter writer,HttpServletRequest request, HttpServletResponse response)
    {
    	Properties p = new Properties();
    	String title = "";
    	Iterator it = commonGraphsList.iterator();
    	String graphName = "";
    	Properties uiProps = new Properties();
    	while(it.hasNext())
    	{
    		Hashtable commonGraphsProps = (Hashtable)it.next();
    		Properties renderingProps = (Properties)commonGraphsProps.get("renderingProps");
    		Properties graphProps = (Properties)commonGraphsProps.get("graphProps");
    		String yAxisText = renderingProps.getProperty("yAxisText");
    		graphName = (String)commonGraphsProps.get("graphName");
    		// Availability is drawn as an Available/Unavailable stacked bar from a direct SQL
    		// query. All other graphs come from the report generator's result vector.
    		if(graphName.equals("Availability"))
    		{
    			p = ReportDetailsHandler.getInstance().getReportProps(overviewReportForm,uiProps,"Server_Availability_Report",category,"Detailed_Availability_Reports",userName,customerLogin,request);
    			TimeObject tObj = constructTimeQuery(p,category,(String)overviewReportForm.get("bview"),(String)overviewReportForm.get("time"),request);
    			
    			Properties leastAvailQuery = AvailabilityQueryGenerator.getInstance().getLeastQuery(tObj);
    			System.out.println("Inside OverviewReportAction de leastAvailQuery>>"+leastAvailQuery);
    			String[] seriesNames = {"Available","Unavailable"};
    			LinkedHashMap graphVsData = getDataForAvailability(leastAvailQuery,seriesNames);
    			// An empty map, whether from an empty query, no rows or a swallowed SQL error, is
    			// recorded as "NODATA" and no chart is drawn.
    			if(graphVsData.isEmpty())
        		{
        			graphsList.put(graphName,"NODATA");
        			continue;
        		}
    			graphsList.put(graphName,OverviewReportsGenerator.getInstance().generateStackedBarGraph(seriesNames,graphVsData,session,writer,OverviewReportsGenerator.getInstance().colorMap,"%",graphName));
    		}
    		else
    		{
    			// uiProps is one shared object, so "Range"="Top" stays set for later graphs and
    			// for every dial request made below.
    			uiProps.setProperty("Range","Top");
    			p = ReportDetailsHandler.getInstance().getReportProps(overviewReportForm,uiProps,graphName+"_Report",category,"",userName,customerLogin,request); 
    			p.put("InstanceName",graphProps.getProperty("instance"));
    			p.put("Category",category);
    			title = ReportDetailsHandler.getInstance().getReportTitle(overviewReportForm,p);
    			
    			OpManagerReportGenerator api = OpManagerReportGenerator.getInstance();
    			Vector v = api.getResultVector(p);
    			
    			// A null or empty result is recorded as "NODATA" instead of a chart.
    			if(v == null || v.size() == 0)
        		{
        			graphsList.put(graphName,"NODATA");
        			continue;
        		}
    			
    	        String chartName = "";
    	        // If chart generation throws, the graph is still stored, with an empty chart name.
    	        try
    	        {
    	        	chartName = OverviewReportsGenerator.getInstance().generateChart(v, yAxisText,graphName, session, writer);
    	        }
    	        catch(Exception e)
    	        {
    	        	e.printStackTrace();
    	        }
    	        graphsList.put(graphName,chartName);
    		}
    	}
    	// i follows the dial's position so that units[i] matches it. It is incremented on both the
    	// "NODATA" path and the chart path to keep that alignment.
    	Iterator dialElements = snapshotDialGraphProps.iterator();
    	int i=0;
    	while(dialElements.hasNext())
    	{
    		Properties dialProps = (Properties)dialElements.next();
    		ArrayList pollKey = (ArrayList)dialProps.get("pollKey");
    		String displayNameIs = dialProps.getProperty("displayName");
    		// Dial requests use the action's own reportName, not a per-graph report name.
    		// isMultiple and PolledDataName then select the dial's poll keys.
    		p = ReportDetailsHandler.getInstance().getReportProps(overviewReportForm,uiProps,reportName,category,"",userName,customerLogin,request);
    		p.setProperty("isMultiple","true");
    		p.setProperty("PolledDataName",getPKsAsString(pollKey));
    		
    		OpManagerReportGenerator api = OpManagerReportGenerator.getInstance();
    		Vector v = api.getResultVector(p);
    		String chartName = "";
    		if(v == null || v.size() == 0)
    		{
    			graphsList.put(displayNameIs,"NODATA");
    			i++;
    			continue;
    		}
    		
    		try
    		{
    			chartName = OverviewReportsGenerator.getInstance().generateChart(v, units[i],displayNameIs, session, writer);
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    		}
    		graphsList.put(displayNameIs,chartName);
    		i++;
    	}
        
        // The title is the one from the last non-availability graph, or empty if there was none.
        // StartDate and EndDate are lists whose first element is an epoch-millisecond string, and
        // each is formatted for display.
        request.setAttribute("title",title);
        request.setAttribute("StartDate",ReportUtil.getInstance().formatDefaultTime(new Date(Long.parseLong((String)((ArrayList)p.get("StartDate")).get(0)))));
        request.setAttribute("EndDate",ReportUtil.getInstance().formatDefaultTime(new Date(Long.parseLong((String)((ArrayList)p.get("EndDate")).get(0)))));

    	return graphsList;
    }
    /**
     * Maps the form's window name to the time-range code used by AvailRepGenerator, with "6" for
     * any unlisted name. For example, "Last_7_Days" becomes "4".
     */
    private TimeObject constructTimeQuery(Properties p, String category,String bview,String domainRange,HttpServletRequest request)
	{
    	String timeRange = "6";
		TimeObject toRet = null;
		if(domainRange.equals("twelvehours"))
		{
			timeRange = "16";
		}
		else if(domainRange.equals("twfourhours"))
  		{
			timeRange = "3";
  		}
		else if(domainRange.equals("Last_7_Days"))
		{
			timeRange = "4";
		}
		else if(domainRange.equals("Last_30_Days"))
		{
			timeRange = "5";
		}
		else if(domainRange.equals("Yesterday"))
		{
			timeRange = "7";
		}
		else if(domainRange.equals("thisweek"))
		{
			timeRange = "8";
		}
		else if(domainRange.equals("lastweek"))
		{
			timeRange = "9";
		}
		else if(domainRange.equals("thismonth"))
		{
			timeRange = "10";
		}
		else if(domainRange.equals("Last_Month"))
		{
			timeRange = "11";
		}
		
		// A custom window uses epoch-millisecond "startTime" and "endTime" from the report
		// properties instead of a range code.
		if(domainRange.equals("custom"))
		{
			toRet = new AvailabilityReportHandler().constructCustomTimeQuery(new Date(Long.parseLong(p.getProperty("startTime"))),new Date(Long.parseLong(p.getProperty("endTime"))),category);
		}
		else
		{
			toRet = AvailRepGenerator.getInstance().getTimeQuery(timeRange,category,request);
		}
		toRet.subTitle = p.getProperty("title");
		// A business view other than empty or "All" uses group 21 with that view as an additional
		// group. Otherwise group 17 is used.
		if(bview != null && !bview.equals("") && !bview.equals("All"))
		{
			toRet.groupID = 21;
			toRet.additionalGroups = new String[]{bview};
		}
		else
			toRet.groupID = 17;
		return toRet;
	}
    
    /**
     * Runs the availability query and maps column 4 (the key) to a Hashtable of the shortened
     * column 2 name and the column 3 float value. Any exception is printed and the rows read so
     * far are returned.
     */
    private LinkedHashMap getDataForAvailability(Properties query,String[] seriesNames)
    {
    	ResultSet rs=null;
		PreparedStatement ps=null;
		
		LinkedHashMap toPut = new LinkedHashMap();
		try 
		{
			NmsUtil.relapi.getConnectionPool();
			Connection con = ConnectionPool.getInstance().getConnection();
			// No query text means no rows, so the caller gets an empty map and shows "NODATA".
			if(query.getProperty("Query") == null || query.getProperty("Query").equals(""))
				return toPut;
			// With a temp table, "Query" fills it through executeUpdate, "SubQuery" reads it, and
			// "dropQuery" removes it after the rows are read.
			if(query.getProperty("TempTable").equals("NO"))
			{
				ps=con.prepareStatement(query.getProperty("Query"));
				rs = ps.executeQuery();
			}
			else
			{
				ps=con.prepareStatement(query.getProperty("Query"));
				ps.executeUpdate();
				ps.close();
				ps=con.prepareStatement(query.getProperty("SubQuery"));
				rs = ps.executeQuery();
			}
			while(rs.next())
			{
				Hashtable keyVsVal = new Hashtable();
				keyVsVal.put("displayName",  new AvailabilityReportHandler().getShortName(rs.getString(2)));
				keyVsVal.put("value", new Float(rs.getFloat(3)));
				// A repeated column-4 key replaces the earlier value but keeps its first position
				// in the LinkedHashMap.
				toPut.put(rs.getString(4),keyVsVal);
			}
			if(query.getProperty("TempTable").equals("YES"))
			{
				ps.close();
				ps=con.prepareStatement(query.getProperty("dropQuery"));
				ps.executeUpdate();
			}

		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		finally
		{
			// Closes the statement and result set whether or not the query succeeded. Errors
			// during close are ignored.
			if(ps!=null)
			{
				try
				{
					ps.close();
				}
				catch(SQLException e)
				{

				}
			}
			if(rs!=null)
			{
				try
				{
					rs.close();
				}
				catch(SQLException e)
				{

				}
			}
		}
		return toPut;
    }
  }
