/*
 * Turns report choices into the time range, category, business view, range and customer settings
 * that drive report generation, reading them from a Struts dynamic form, the HTTP request and
 * session, and report definition rows in the database. getReportParams is the main path: on a
 * first visit it loads the definition and its stored defaults, otherwise it reads the user's
 * current form choices, then it hands the result to updateTime, updateRange and setReportSettings
 * to finish a ReportParams. The getReportProps overloads and getInterfaceReportProps build a
 * Properties bag instead, and resolve named periods through getDates, which also writes the chosen
 * period key back into the form and a title and display label into the request. getTitle and
 * getReportTitle turn the same form state into heading text. One lazily created instance holds the
 * localized period labels and the report IDs that skip the customer lookup.
 */
package com.adventnet.me.opmanager.webclient.reports;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.me.opmanager.server.apminteg.CustomerSiteHandler;
import com.adventnet.me.opmanager.server.apminteg.IT360Util;
import com.adventnet.me.opmanager.server.availability.AvailRepGenerator;
import com.adventnet.me.opmanager.server.category.CategoryHandler;
import com.adventnet.me.opmanager.server.intfmonitoring.IntfAtAGlanceReports;
import com.adventnet.me.opmanager.server.report.ReportUtil;
import com.adventnet.me.opmanager.server.reports.DataNotFoundException;
import com.adventnet.me.opmanager.server.reports.DataSourceHandler;
import com.adventnet.me.opmanager.server.reports.ReportParams;
import com.adventnet.me.opmanager.webclient.util.OpManagerWebClientUtil;
import com.adventnet.me.opmanager.webclient.util.WebClientReportUtil;
import com.adventnet.nms.util.NmsUtil;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;

import java.io.File;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.validator.DynaValidatorForm;

public class ReportDetailsHandler {

    /**
     * The shared instance, created by the first getInstance call and returned unchanged after
     * that.
     */
    private static ReportDetailsHandler reportDetailsHandler;
    Locale locale = new Locale(NmsUtil.language, NmsUtil.country);
    /**
     * Shared by every call on the instance; renders the dates that getDates and the request-less
     * getReportProps put into titles.
     */
    SimpleDateFormat pattern = ReportUtil.getInstance().getDefaultDateTimeformat();
    /**
     * Maps period keys such as "twfourhours" or "Last_Month" to localized labels. getDates copies
     * the label into the request attribute domainRange and getTimeListDisplayValue exposes it; a
     * key not listed here yields null.
     */
    private Properties timeListVsDisplayNames = new Properties();
    /**
     * Report IDs for which setReportSettings builds no customer list. The entries are Long objects
     * because List.contains compares with equals, so only a Long reportID of the same value
     * matches; an Integer 6 would not match the Long 6.
     */
    private List skipCustomerInfo = new ArrayList();

    /**
     * Fills both lookup tables once. Labels are resolved through NmsUtil.GetString at
     * construction, so they stay in the language that was active when the shared instance was
     * first built.
     */
    public ReportDetailsHandler() {
        timeListVsDisplayNames.setProperty("twelvehours", NmsUtil.GetString("webclient.reports.timeframe.last12hrs"));
        timeListVsDisplayNames.setProperty("twfourhours", NmsUtil.GetString("webclient.reports.timeframe.last24hrs"));
        timeListVsDisplayNames.setProperty("Today", NmsUtil.GetString("webclient.reports.topN.today"));
        timeListVsDisplayNames.setProperty("Yesterday", NmsUtil.GetString("webclient.reports.topN.yesterday"));
        timeListVsDisplayNames.setProperty("Last_7_Days", NmsUtil.GetString("webclient.reports.topN.last7days"));
        timeListVsDisplayNames.setProperty("Last_30_Days", NmsUtil.GetString("webclient.reports.topN.last30days"));
        timeListVsDisplayNames.setProperty("Last_60_Days", NmsUtil.GetString("webclient.reports.topN.last60days"));
        timeListVsDisplayNames.setProperty("Last_90_Days", NmsUtil.GetString("webclient.reports.topN.last90days"));
        timeListVsDisplayNames.setProperty("thisweek", NmsUtil.GetString("webclient.reports.timeframe.thisweek"));
        timeListVsDisplayNames.setProperty("thismonth", NmsUtil.GetString("webclient.reports.timeframe.thismonth"));
        timeListVsDisplayNames.setProperty("lastweek", NmsUtil.GetString("webclient.reports.timeframe.lastweek"));
        timeListVsDisplayNames.setProperty("Last_Month", NmsUtil.GetString("webclient.reports.timeframe.lastmonth"));
        timeListVsDisplayNames.setProperty("custom", NmsUtil.GetString("webclient.reports.topN.custperiod"));
        skipCustomerInfo.add(new Long(6));
        skipCustomerInfo.add(new Long(7));
        skipCustomerInfo.add(new Long(8));
        skipCustomerInfo.add(new Long(71));
        skipCustomerInfo.add(new Long(72));
        skipCustomerInfo.add(new Long(73));
    }

    /**
     * Builds the instance on the first call; every later call returns the same object and
     * therefore the same lookup tables.
     */
    public static ReportDetailsHandler getInstance() {
        if (reportDetailsHandler == null) {
            reportDetailsHandler = new ReportDetailsHandler();
        }
        return reportDetailsHandler;

    }

    /**
     * Builds a Properties description of a report for the request-aware callers. The period is
     * chosen in order: explicit "Show Report" dates win, then a named period resolved by getDates,
     * which also supplies the title, then a default of the last day ending now. The form must hold
     * non-null show, timeWindow and bview values, since show.equals, timeWindow.equals and
     * Properties.setProperty throw on null.
     */
    public Properties getReportProps(DynaValidatorForm reportConfigBean,
            Properties uiProps,
            String reportName,
            String category,
            String reportType,
            String userName,
            boolean customerLogin, HttpServletRequest request) {

        String range = uiProps.getProperty("Range");
        String title = "";
        Properties p = new Properties();
        p.put("ReportName", reportName);
        // "AllDevices" leaves the result without a Category entry, so no category is recorded.
        if (!category.equals("AllDevices")) //NO I18N
        {
            p.put("Category", category);
        }
        if (range != null && !range.equals("")) {
            // Joins the UI range with the form's top count; for example a Range of "desc" and top
            // "10" store "desc_10".
            p.put("Range", range + "_" + reportConfigBean.get("top")); //NO I18N
        }
        if (reportName.equals("Utilization_Report")) //NO I18N
        {
            // Utilization reports map reportType to a polled-data name through
            // fillUtilizationProps, which reads the Category entry put just above, so that step
            // must come first; every other report uses reportType as InstanceName directly.
            p = fillUtilizationProps(reportType, p);
        } else {
            p.put("InstanceName", reportType);
        }
        String show = (String) reportConfigBean.get("show"); //NO I18N
        String time = (String) reportConfigBean.get("time"); //NO I18N
        Date dt1 = new Date();
        Date dt2 = new Date();
        // Explicit dates take priority over any named period; marking the form's time as "custom"
        // keeps the form consistent with the dates just parsed.
        if (show.equals("Show Report")) //NO I18N
        {
            String startTime = (String) reportConfigBean.get("startTime"); //NO I18N
            String startHour = (String) reportConfigBean.get("startHour");
            dt1 = WebClientReportUtil.getInstance().parseAndSetDateWithHour(dt1, startTime, startHour);
            String endTime = (String) reportConfigBean.get("endTime"); //NO I18N
            String endHour = (String) reportConfigBean.get("endHour");
            dt2 = WebClientReportUtil.getInstance().parseAndSetDateWithHour(dt2, endTime, endHour);
            reportConfigBean.set("time", "custom");
        } else if (time != null && !time.equals("")) {
            // getDates returns the bounds as millisecond strings; the form's custom start and end
            // fields are cleared afterwards so stale explicit dates do not linger beside the named
            // period.
            HashMap dates = getDates(time, request, reportConfigBean);
            dt1 = new Date(Long.parseLong((String) dates.get("StartTime"))); //NO I18N
            dt2 = new Date(Long.parseLong((String) dates.get("EndTime"))); //NO I18N
            title = (String) dates.get("title"); //NO I18N
            reportConfigBean.set("startTime", ""); //NO I18N
            reportConfigBean.set("endTime", ""); //NO I18N
        } else {
            // No choice at all: the start moves back one calendar day through Date.setDate, which
            // rolls across month ends, so on the 1st setDate(0) lands on the last day of the
            // previous month.
            dt1.setDate(dt1.getDate() - 1);
        }
        long s = dt1.getTime();
        long e = dt2.getTime();
        ArrayList startTimeList = new ArrayList();
        ArrayList endTimeList = new ArrayList();

        String timeWindow = (String) reportConfigBean.get("timeWindow"); //NO I18N
        // An empty window or "0-24" covers whole days and needs one start/end pair; any narrower
        // window is split by fillTimeList into one pair per day.
        if (timeWindow.equals("") || timeWindow.equals("0-24")) {
            startTimeList.add(String.valueOf(s));
            endTimeList.add(String.valueOf(e));
        } else {
            fillTimeList(s, e, timeWindow, startTimeList, endTimeList);
        }


        // The window must have the form "a-b" with integer hours; for example "9-17" stores
        // startTimeHour 9 and endTimeHour 17, and "Window" marks that a window applies. A
        // non-numeric part throws NumberFormatException.
        if (!timeWindow.equals("") && !timeWindow.equals("0-24")) {
            p.setProperty("timeWindow", "Window");
            int startTimeHour = Integer.parseInt(timeWindow.substring(0, timeWindow.indexOf("-")));
            int endTimeHour = Integer.parseInt(timeWindow.substring((timeWindow.indexOf("-") + 1)));
            p.setProperty("startTimeHour", startTimeHour + "");
            p.setProperty("endTimeHour", endTimeHour + "");
        }
        // startTime and endTime keep the whole span in milliseconds, while StartDate and EndDate
        // hold the per-day slices as lists of millisecond strings.
        p.put("startTime", s + "");
        p.put("endTime", e + "");
        p.put("StartDate", startTimeList);//NO I18N
        p.put("EndDate", endTimeList);//NO I18N
        p.put("ShowValue", show);//NO I18N
        p.put("title", title);//NO I18N
        // Only customer logins carry the user name into the report properties.
        if (customerLogin) {
            p.setProperty("userName", userName); //NO I18N
        }
        String bview = (String) reportConfigBean.get("bview");
        p.setProperty("bview", bview); //NO I18N
        return p;
    }

    /**
     * Fills a ReportParams for the requested report. The reportID parameter must be a numeric
     * string, since the Long constructor throws otherwise. With a firstTime parameter the stored
     * defaults are loaded from the database; without it the form's current values are used. Both
     * paths then merge extra parameters, set name and data source, apply time and range when the
     * definition allows them, copy paging parameters, and build the customer list. A missing
     * definition or a DataAccessException becomes DataNotFoundException.
     */
    public ReportParams getReportParams(HttpServletRequest request, DynaValidatorForm reportConfigBean)
            throws DataNotFoundException {
        ReportParams toRet = new ReportParams();
        toRet.reportID = new Long(request.getParameter("reportID"));
        toRet.parameterMap = new HashMap();
        // Copies the raw servlet parameter map, whose values are String arrays; later puts add
        // plain Strings under some keys, so the map holds both kinds of value.
        toRet.parameterMap.putAll(request.getParameterMap());
        HttpSession session = request.getSession();
        // Customer sessions pass their user name on to the report.
        String customerLoginStr = (String) session.getAttribute("isCustomer");
        if (customerLoginStr != null && customerLoginStr.equals("true")) {
            toRet.userName = (String) session.getAttribute("userName");
        }

        String show = null;
        String time = null;
        String timeWindow = null;
        // Both stay 0 unless a ReportDefaultRange row or the form's showType and top fields supply
        // values.
        int rangeType = 0;
        int showOnly = 0;

        DataObject repDO = null;
        Row defRow = null;
        try {
            // firstTime present means loading stored defaults from the database; otherwise the
            // user's current form selections drive the report.
            if (request.getParameter("firstTime") != null) {
                //Retrieve Report Definition Info from DB

                SelectQuery sqi = new SelectQueryImpl(new Table("ReportDefinition"));
                // One query fetches the definition with all its default tables. Every join is a
                // left join, so a report without a default category, view, range or period still
                // returns its definition row with those rows absent.
                sqi.addSelectColumn(new Column("ReportDefinition", "*")); //NO I18N
                sqi.addSelectColumn(new Column("ReportDefaultCategory", "*"));
                sqi.addSelectColumn(new Column("CategoryDefinition", "*"));
                sqi.addSelectColumn(new Column("ReportDefaultBV", "*"));
                sqi.addSelectColumn(new Column("ReportDefaultRange", "*"));
                sqi.addSelectColumn(new Column("ReportDefaultTimePeriod", "*"));
                sqi.addSelectColumn(new Column("MyFavouriteReports", "*")); //NO I18N
                sqi.addSelectColumn(new Column("ReportDataSource", "*")); //NO I18N
                sqi.addSelectColumn(new Column("AddnlReportParams", "*")); //NO I18N
                sqi.addSelectColumn(new Column("ReportSettings", "*")); //NO I18N

                sqi.addJoin(new Join("ReportDefinition", "ReportDefaultCategory", new String[]{"ID"}, new String[]{"REPORTID"}, Join.LEFT_JOIN));
                // The category name is reached through ReportDefaultCategory.CATEGORYID, so a
                // default category yields its name rather than its ID.
                sqi.addJoin(new Join("ReportDefinition", "CategoryDefinition", new Criteria(new Column("ReportDefaultCategory", "CATEGORYID"), new Column("CategoryDefinition", "CATEGORYID"), Criteria.EQUAL), Join.LEFT_JOIN));
                sqi.addJoin(new Join("ReportDefinition", "ReportDefaultBV", new String[]{"ID"}, new String[]{"REPORTID"}, Join.LEFT_JOIN));
                sqi.addJoin(new Join("ReportDefinition", "ReportDataSource", new String[]{"DataSource"}, new String[]{"ID"}, Join.LEFT_JOIN));
                sqi.addJoin(new Join("ReportDefinition", "ReportDefaultRange", new String[]{"ID"}, new String[]{"REPORTID"}, Join.LEFT_JOIN));
                sqi.addJoin(new Join("ReportDefinition", "ReportDefaultTimePeriod", new String[]{"ID"}, new String[]{"REPORTID"}, Join.LEFT_JOIN));
                // The favourite join is limited to the session's user ID, so only the current
                // user's favourite entry marks this report.
                sqi.addJoin(new Join("ReportDefinition", "MyFavouriteReports",
                        new Criteria(new Column("ReportDefinition", "ID"), new Column("MyFavouriteReports", "ID"), Criteria.EQUAL).and(new Column("MyFavouriteReports", "USERID"), (String) session.getAttribute("userId"), Criteria.EQUAL), Join.LEFT_JOIN));
                sqi.addJoin(new Join("ReportDefinition", "AddnlReportParams", new String[]{"ID"}, new String[]{"ID"}, Join.LEFT_JOIN));
                sqi.addJoin(new Join("ReportDefinition", "ReportSettings", new Criteria(new Column("ReportDefinition", "ID"), new Column("ReportSettings", "ID"), Criteria.EQUAL), Join.LEFT_JOIN));

                // Restricts the result to the one requested report ID.
                sqi.setCriteria(new Criteria(new Column("ReportDefinition", "ID"), toRet.reportID, Criteria.EQUAL));

                repDO = DataAccess.get(sqi);
                defRow = repDO.getRow("ReportDefinition"); //NO I18N
                // A report ID with no definition row ends the request with DataNotFoundException.
                if (defRow == null) {
                    throw new DataNotFoundException();
                }
                Row tempRow = repDO.getRow("ReportDefaultCategory", defRow); //NO I18N
                if (tempRow != null) {
                    toRet.category = repDO.getRow("CategoryDefinition", tempRow).get("CATEGORYNAME").toString(); //NO I18N
                }
                if ((tempRow = repDO.getRow("ReportDefaultBV", defRow)) != null) //NO I18N
                {
                    toRet.bview = tempRow.get("BVNAME").toString(); //NO I18N
                }
                if ((tempRow = repDO.getRow("ReportSettings", defRow)) != null) //NO I18N
                {
                    // CUSTOMERID is read as a Long and becomes the default customer filter.
                    toRet.customerId = (Long) tempRow.get("CUSTOMERID"); //NO I18N
                }
                if ((tempRow = repDO.getRow("ReportDefaultRange", defRow)) != null) //NO I18N
                {
                    // RANGETYPE and RANGEVALUE are parsed from their string form; they reach
                    // updateRange later only for range-based reports.
                    rangeType = Integer.parseInt(tempRow.get("RANGETYPE").toString()); //NO I18N
                    showOnly = Integer.parseInt(tempRow.get("RANGEVALUE").toString()); //NO I18N
                }
                if ((tempRow = repDO.getRow("ReportDefaultTimePeriod", defRow)) != null) //NO I18N
                {
                    // Stored period and window become the starting point; a widget or a time
                    // request parameter can still replace the period below.
                    time = tempRow.get("TIMEPERIOD").toString(); //NO I18N
                    timeWindow = tempRow.get("TIMEWINDOW").toString(); //NO I18N
                }
                if (repDO.getRow("MyFavouriteReports", defRow) != null) //NO I18N
                {
                    // Marks the page as a favourite for the current user through a request
                    // attribute.
                    request.setAttribute("isFavourite", "true"); //NO I18N
                }
                Row dataSoRow = repDO.getRow("ReportDataSource", defRow);
                if (dataSoRow != null) {
                    String value = dataSoRow.get("NAME").toString();
                    // A data source named "overview", in any letter case, flags the request with
                    // isOverView.
                    if (value != null && value.equalsIgnoreCase("overview")) {
                        request.setAttribute("isOverView", "true");
                    }
                }


                //setting form params
                String userName = (String) session.getAttribute("userName");

                // The form's lists are initialised for the user only when timeLists is still
                // empty, so a form reused across requests is not rebuilt.
                String timeLists[] = (String[]) reportConfigBean.get("timeLists");
                if (timeLists == null || timeLists.length == 0) {
                    WebClientReportUtil.getInstance().initReportParams(reportConfigBean, userName);
                }

                // Handle for Dashboard Widget
                Map extraParams = new HashMap();
                // Dashboard widgets override the stored defaults with request parameters. The
                // category and bview parameters must be present, since equals is called on them;
                // empty values become null filters.
                if (request.getParameter("widget") != null) //NO I18N
                {
                    String category = request.getParameter("category"); //NO I18N
                    String bview = request.getParameter("bview"); //NO I18N
                    String timeWin = request.getParameter("timeWindow"); //NO I18N
                    time = request.getParameter("time");
                    String eventType = request.getParameter("eventType"); //NO I18N
                    toRet.category = !category.equals("") ? category : null;
                    toRet.bview = !bview.equals("") ? bview : null;
                    extraParams.put("eventType", eventType); //NO I18N
                    reportConfigBean.set("category", toRet.category);
                    reportConfigBean.set("bview", toRet.bview);
                    reportConfigBean.set("time", time);
                    reportConfigBean.set("timeWindow", timeWin);
                    // The widget's customer comes from the form; "0" or empty keep the stored
                    // customer.
                    String siteId = (String) reportConfigBean.get("customerId");
                    if (siteId != null && !siteId.equals("0") && !siteId.equals("")) {
                        toRet.customerId = Long.valueOf(siteId);
                    }
                }
                // extraParams is reset on every first-time load, holding only the widget's
                // eventType when one was sent; it is merged into parameterMap after both branches.
                reportConfigBean.set("extraParams", extraParams); //NO I18N
                reportConfigBean.set("bview", toRet.bview);
                String timeParam = request.getParameter("time");
                // Period precedence: the time request parameter, then the widget or stored
                // default, then "twfourhours". For example, with no parameter and no
                // ReportDefaultTimePeriod row the report covers the last 24 hours.
                time = ((timeParam != null) ? timeParam : (time != null) ? time : "twfourhours");
                // Clearing show makes updateTime take the named-period branch; the local show
                // variable also stays null on this path.
                reportConfigBean.set("show", "");
                reportConfigBean.set("time", time);
                toRet.parameterMap.put("time", time); //NO I18N
                toRet.parameterMap.put("show", "");
                // Additional parameters are read from the full row set fetched above.
                toRet.addnlParams = ReportUtil.getReportAddnlParams(repDO);
            } else {
                // Later requests read filters from the form: an empty or "All" view means no view
                // filter, and category "0" means all categories.
                String temp = (String) reportConfigBean.get("bview");
                if (temp != null && (!temp.equals("")) && (!temp.equals("All"))) //NO I18N
                {
                    toRet.bview = temp;
                }
                temp = (String) reportConfigBean.get("category");
                if (temp != null && (!temp.equals("0"))) //NO I18N
                {
                    toRet.category = temp;
                }
                temp = (String) reportConfigBean.get("customerId"); //NO I18N
                if (temp != null && (!temp.equals("0")) && (!temp.equals(""))) //NO I18N
                {
                    toRet.customerId = Long.valueOf(temp);
                }

                // A narrower query is enough here because the form already holds the user's
                // choices; only the definition, favourite flag and additional parameters are
                // needed.
                SelectQuery sqi = new SelectQueryImpl(new Table("ReportDefinition")); //NO I18N

                sqi.addSelectColumn(new Column("ReportDefinition", "*"));
                sqi.addSelectColumn(new Column("MyFavouriteReports", "*")); //NO I18N
                sqi.addSelectColumn(new Column("AddnlReportParams", "*")); //NO I18N

                sqi.addJoin(new Join("ReportDefinition", "MyFavouriteReports", new Criteria(new Column("ReportDefinition", "ID"), new Column("MyFavouriteReports", "ID"), Criteria.EQUAL).and(new Column("MyFavouriteReports", "USERID"), (String) session.getAttribute("userId"), Criteria.EQUAL), Join.LEFT_JOIN)); //NO I18N
                sqi.addJoin(new Join("ReportDefinition", "AddnlReportParams", new String[]{"ID"}, new String[]{"ID"}, Join.LEFT_JOIN)); //NO I18N
                sqi.setCriteria(new Criteria(new Column("ReportDefinition", "ID"), toRet.reportID, Criteria.EQUAL)); //NO I18N

                repDO = DataAccess.get(sqi);
                defRow = repDO.getRow("ReportDefinition"); //NO I18N
                if (defRow == null) {
                    throw new DataNotFoundException();
                }
                if (repDO.getRow("MyFavouriteReports", defRow) != null) //NO I18N
                {
                    request.setAttribute("isFavourite", "true"); //NO I18N
                }
                show = (String) reportConfigBean.get("show"); //NO I18N
                time = (String) reportConfigBean.get("time"); //NO I18N
                timeWindow = (String) reportConfigBean.get("timeWindow"); //NO I18N
                // Empty showType or top leave the range values at 0.
                if ((temp = (String) reportConfigBean.get("showType")) != null && (!temp.equals(""))) //NO I18N
                {
                    rangeType = Integer.parseInt(temp); //NO I18N
                }
                if ((temp = (String) reportConfigBean.get("top")) != null && (!temp.equals(""))) //NO I18N
                {
                    showOnly = Integer.parseInt(temp); //NO I18N
                }
                toRet.addnlParams = com.adventnet.me.opmanager.server.report.ReportUtil.getReportAddnlParams(repDO);
            }
        } catch (DataAccessException dae) {
            throw new DataNotFoundException(dae);
        }

        //put extra parameters into the report parameter map
        HashMap vals = (HashMap) reportConfigBean.get("extraParams");
        // Merges the form's extra parameters into the report map; the form must hold a non-null
        // map here, as putAll throws on null.
        toRet.parameterMap.putAll(vals);
        // Name and data source always come from the definition row, whichever branch loaded it.
        toRet.name = (String) defRow.get("NAME"); //NO I18N
        toRet.dataSource = DataSourceHandler.getInstance().getDataSource(defRow.get("DATASOURCE")); //NO I18N

        //update the report instance as per params from form
        if ((Boolean) defRow.get("TIMEBASED")) //NO I18N
        {
            // Runs only when TIMEBASED is true; the flag must be non-null because the cast unboxes
            // it.
            updateTime(toRet, request, reportConfigBean, show, time, timeWindow);
        }

        if ((Boolean) defRow.get("RANGEBASED")) //NO I18N
        {
            // Runs only when RANGEBASED is true, with the range values gathered from the
            // definition or the form.
            updateRange(toRet, request, reportConfigBean, rangeType, showOnly);
        }
        String startIndex = request.getParameter("FROM_INDEX");
        String endIndex = request.getParameter("TO_INDEX");
        String viewLength = request.getParameter("viewLength");
        String viewAs = request.getParameter("viewAs");
        // Paging and view parameters are copied only when sent, as single Strings, replacing the
        // String arrays copied from the raw request map under the same keys.
        if (startIndex != null) {
            toRet.parameterMap.put("FROM_INDEX", startIndex); //NO I18N
        }
        if (endIndex != null) {
            toRet.parameterMap.put("TO_INDEX", endIndex); //NO I18N
        }
        if (viewLength != null) {
            toRet.parameterMap.put("viewLength", viewLength); //NO I18N
        }
        if (viewAs != null) {
            toRet.parameterMap.put("viewAs", viewAs); //NO I18N
        }

        // Must run after the filters above, because it reads toRet.reportID and toRet.customerId.
        setReportSettings(toRet, repDO, reportConfigBean, request);
        String firstTime = request.getParameter("firstTime"); //NO I18N
        String vmReportType = request.getParameter("vmReportType");
        String vmDeviceId = request.getParameter("deviceId");
        String perVM = request.getParameter("perVM");
        // When none of the three VM parameters arrive on a follow-up request, the values saved in
        // the form are reused, so a VM selection persists across paging and refreshes.
        if (vmReportType == null && vmDeviceId == null && perVM == null && firstTime == null) {
            vmReportType = (String) reportConfigBean.get("vmReportType");
            vmDeviceId = (String) reportConfigBean.get("deviceId");
            perVM = (String) reportConfigBean.get("perVM");
        }
        // First-time loads never carry VM parameters. The deviceId request value is stored as
        // vmDeviceId in the map but as deviceId in the form.
        if (vmReportType != null && firstTime == null) {
            toRet.parameterMap.put("vmReportType", vmReportType); //NO I18N
            reportConfigBean.set("vmReportType", vmReportType); //NO I18N
        }
        if (vmDeviceId != null && firstTime == null) {
            toRet.parameterMap.put("vmDeviceId", vmDeviceId); //NO I18N
            reportConfigBean.set("deviceId", vmDeviceId); //NO I18N
        }
        if (perVM != null && firstTime == null) {
            toRet.parameterMap.put("perVM", perVM);
            reportConfigBean.set("perVM", perVM); //NO I18N
        }
        return toRet;
    }

    /**
     * Builds the customer selector for the form: customerMap holds names and customerMapIndex the
     * matching IDs, aligned by position, and customerName goes to the request. It runs only for
     * server role 1 or when the edition equals "SP_EDITION", and only for reports not listed in
     * skipCustomerInfo.
     */
    private void setReportSettings(ReportParams toRet, DataObject repDO,
            DynaValidatorForm reportConfigBean, HttpServletRequest request) {
        if (NmsUtil.getServerRole() == 1 || IT360Util.getEdition() == "SP_EDITION") //NO I18N
        {
            if (!skipCustomerInfo.contains(toRet.reportID)) {
                List customerMapIndex = new ArrayList();
                List customerMap = new ArrayList();
                // A null customer becomes 0, the index used for the all-sites entry.
                long customerId = (toRet.customerId == null) ? 0 : toRet.customerId;
                String customerName = NmsUtil.GetString("webclient.reports.allsites");
                if (IT360Util.getEdition() == "SP_EDITION") //NO I18N
                {
                    String custName = null;
                    String siteName = null;
                    String siteId = null;
                    try {
                        // Site details come from the request; any failure is printed and leaves
                        // the names null, so both lists stay empty.
                        Properties csProps = CustomerSiteHandler.getCSProps(request);
                        if (csProps != null) {
                            custName = csProps.getProperty("custName"); //NO I18N
                            siteName = csProps.getProperty("siteName"); //NO I18N
                            siteId = csProps.getProperty("siteId"); //NO I18N
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With a known customer, a selected site yields a single entry with that
                    // site's ID and makes it the displayed name; without a site, a single
                    // all-sites entry with index 0 is added.
                    if (custName != null) {
                        if (siteName != null) {
                            customerName = siteName;
                            customerMap.add(siteName);
                            customerMapIndex.add(siteId);
                        } else {
                            customerMap.add(NmsUtil.GetString("webclient.reports.allsites"));
                            customerMapIndex.add(0);
                        }
                    }
                } else {
                    // All sites comes first with index 0, then one entry per CustomerInfo row. The
                    // index 0 is an Integer while row IDs are added as Strings. customerName
                    // switches to the row whose ID equals customerId, or stays as the all-sites
                    // label when none matches.
                    customerMap.add(NmsUtil.GetString("webclient.reports.allsites"));
                    customerMapIndex.add(0);
                    String query = "select CUSTOMERID, CUSTOMERNAME from CustomerInfo"; //NO I18N
                    ResultSet rs = null;
                    try {
                        rs = NmsUtil.relapi.query(query);
                        while (rs.next()) {
                            long cid = rs.getLong(1);
                            String cname = rs.getString(2);
                            customerMapIndex.add(cid + "");
                            if (cid == customerId) {
                                customerName = cname;
                            }
                            customerMap.add(cname);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closing in finally releases the result set even when reading the rows
                        // fails.
                        if (rs != null) {
                            try {
                                rs.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                request.setAttribute("customerName", customerName); //NO I18N
                reportConfigBean.set("customerMapIndex", customerMapIndex); //NO I18N
                reportConfigBean.set("customerMap", customerMap); //NO I18N
            }
        }
    }

    /**
     * Resolves the report period into params.time. Explicit "Show Report" dates win, then a named
     * period through getDates, then the last day ending now. A time window given as a display name
     * is turned back into its "a-b" hour form before its hours are stored.
     */
    private void updateTime(ReportParams params, HttpServletRequest request, DynaValidatorForm reportConfigBean,
            String show, String time, String timeWindow) {
        params.initializeTimeObject();
        Date dt1 = new Date();
        Date dt2 = new Date();
        // If parsing throws, the failing assignment never happens and that bound keeps the current
        // time; the error is only printed.
        if (show != null && show.equals("Show Report")) {
            try {
                dt1 = WebClientReportUtil.getInstance().parseAndSetDateWithHour(dt1, (String) reportConfigBean.get("startTime"), (String) reportConfigBean.get("startHour")); //NO I18N
                dt2 = WebClientReportUtil.getInstance().parseAndSetDateWithHour(dt2, (String) reportConfigBean.get("endTime"), (String) reportConfigBean.get("endHour")); //NO I18N
                params.parameterMap.put("time", time);
            } catch (Exception ex) {
                System.out.println(" Exception while parsing the dates. " + ex.getMessage()); //NO I18N
            }
            // The form is marked "custom" even after a parse failure, while parameterMap keeps the
            // incoming time value.
            reportConfigBean.set("time", "custom");
            params.parameterMap.put("time", time);
        } else if (time != null && !time.equals("")) {
            // getDates also updates the form's time and the request attributes title and
            // domainRange.
            HashMap dates = getDates(time, request, reportConfigBean);
            dt1 = new Date(Long.parseLong((String) dates.get("StartTime")));//NO I18N
            dt2 = new Date(Long.parseLong((String) dates.get("EndTime")));//NO I18N
            reportConfigBean.set("startTime", "");//NO I18N
            reportConfigBean.set("endTime", "");//NO I18N
            params.parameterMap.put("time", time);
            params.parameterMap.put("time", time);
        } else {
            // Default period: the start moves back one calendar day, the form records
            // "twfourhours", and the request gets a fixed "Last 24 Hours" label.
            dt1.setDate(dt1.getDate() - 1);
            reportConfigBean.set("time", "twfourhours");
            request.setAttribute("domainRange", "Last 24 Hours");
            params.time.startTime = dt1.getTime(); //NO I18N
            params.time.endTime = dt2.getTime(); //NO I18N
        }
        if (timeWindow != null && (!timeWindow.equals("")) && (!timeWindow.equals("0-24"))) {
            // a time window given by display name is mapped back to its hour range
            try {
                // This parse only probes the format: a numeric first part means the window is
                // already "a-b". Otherwise the user's window lists are searched; "list" and
                // "displayList" are parallel, so a display name found at index 2 selects the hour
                // range at index 2 of "list".
                Integer.parseInt(timeWindow.substring(0, timeWindow.indexOf("-")));
            } catch (Exception ex) {
                HttpSession session = request.getSession();
                String userName = (String) session.getAttribute("userName");
                Properties timeProps = ReportUtil.getTimeWindows(userName);
                String timeWin = null;
                ArrayList names = (ArrayList) timeProps.get("list");
                ArrayList values = (ArrayList) timeProps.get("displayList");
                for (int ite = 0; ite < values.size(); ite++) {
                    if (timeWindow.equals(values.get(ite))) {
                        timeWin = (String) names.get(ite);
                        break;
                    }
                }
                timeWindow = timeWin;
            }
            // For example "9-17" sets startHour 9 and endHour 17 and flags the window as active.
            params.time.timeWindow = true;
            params.time.startHour = Integer.parseInt(timeWindow.substring(0, timeWindow.indexOf("-"))); //NO I18N
            params.time.endHour = Integer.parseInt(timeWindow.substring((timeWindow.indexOf("-") + 1))); //NO I18N
            params.parameterMap.put("timeWindow", timeWindow);
        }
        // The form keeps the hour form of the window, so the next request skips the display-name
        // lookup.
        reportConfigBean.set("timeWindow", timeWindow);
        // The final bounds always come from dt1 and dt2 as computed by the branch taken above.
        params.time.startTime = dt1.getTime(); //NO I18N
        params.time.endTime = dt2.getTime(); //NO I18N
    }

    /**
     * Resets the range through initializeRange, then stores the range type and the count to show.
     */
    public void updateRange(ReportParams params, HttpServletRequest request, DynaValidatorForm reportConfigBean,
            int type, int showOnly) {
        params.initializeRange();
        params.range.type = type;
        params.range.showOnly = showOnly;
    }

    /**
     * Parses a "year-month-day" string into dt, changing and returning the same object, then sets
     * the hour with minutes and seconds zeroed. The year is stored minus 1900 and the month minus
     * 1 as the Date setters expect, so a month token "3" becomes month index 2. Milliseconds are
     * left as dt had them.
     */
    private Date parseAndSetDateWithHour(Date dt, String str, String hrVal) {
        StringTokenizer tk1 = new StringTokenizer(str, "-"); //NO I18N
        String yr = tk1.nextToken();
        String mon = tk1.nextToken();
        String date = tk1.nextToken();
        dt.setYear(Integer.parseInt(yr) - 1900);
        dt.setMonth(Integer.parseInt(mon) - 1);
        dt.setDate(Integer.parseInt(date));

        setDate(dt, Integer.parseInt(hrVal), 0, 0);
        return dt;
    }

    /**
     * Request-less variant that works out named periods itself instead of calling getDates. It
     * adds ShowTop, defaulting to "true", sets the form's time to "" for explicit dates, and adds
     * no timeWindow, startTime or endTime entries. Recognised keys are Yesterday, Last_7_Days,
     * Last_30_Days, Last_60_Days, Last_90_Days, Today, This_WEEK, This_Month and Last_Month; any
     * other key leaves both bounds at now with an empty title.
     */
    public Properties getReportProps(DynaValidatorForm reportConfigBean,
            Properties uiProps,
            String reportName,
            String category,
            String reportType,
            String userName,
            boolean customerLogin) {

        String range = uiProps.getProperty("Range");
        String title = "";
        Properties p = new Properties();
        String showTop = uiProps.getProperty("ShowTop");

        if (showTop == null) {
            showTop = "true";
        }

        p.put("ShowTop", showTop);
        p.put("ReportName", reportName);
        if (!category.equals("AllDevices")) //NO I18N
        {
            p.put("Category", category);
        }
        if (range != null && !range.equals("")) {
            p.put("Range", range + "_" + reportConfigBean.get("top")); //NO I18N
        }
        if (reportName.equals("Utilization_Report")) //NO I18N
        {
            p = fillUtilizationProps(reportType, p);
        } else {
            p.put("InstanceName", reportType);
        }
        String show = (String) reportConfigBean.get("show"); //NO I18N
        String time = (String) reportConfigBean.get("time"); //NO I18N
        Date dt1 = new Date();
        Date dt2 = new Date();
        if (show.equals("Show Report")) //NO I18N
        {
            String startTime = (String) reportConfigBean.get("startTime"); //NO I18N
            String startHour = (String) reportConfigBean.get("startHour");
            dt1 = parseAndSetDateWithHour(dt1, startTime, startHour);
            String endTime = (String) reportConfigBean.get("endTime"); //NO I18N
            String endHour = (String) reportConfigBean.get("endHour");
            dt2 = parseAndSetDateWithHour(dt2, endTime, endHour);
            reportConfigBean.set("time", "");
        } else if (time != null && !time.equals("")) {
            // Both bounds move back one day; the start goes to 00:00:00 and the end to 23:59:59.
            if (time.equals("Yesterday")) {
                int day = dt1.getDate();
                dt1.setDate(day - 1);
                dt1 = setZero(dt1);
                dt2.setDate(day - 1);
                dt2 = setDate(dt2, 23, 59, 59);
                title = NmsUtil.GetString("webclient.reports.timeframe.yesterday") + "(" + pattern.format(dt1) + ")"; //NO I18N
            } else if (time.equals("Last_7_Days")) { //NO I18N
                long sTime = dt2.getTime();
                // Exactly N times 24 hours before now. The long literal keeps the product from
                // overflowing int: 90 days is 7,776,000,000 ms, far above the int limit of
                // 2,147,483,647.
                dt1 = new Date(sTime - (7 * 24 * 60 * 60 * 1000L));
                title = NmsUtil.GetString("webclient.reports.timeframe.last7days") + "(" + pattern.format(dt1) + " to " + pattern.format(dt2) + ")"; //NO I18N
            } else if (time.equals("Last_30_Days")) { //NO I18N
                long sTime = dt2.getTime();
                dt1 = new Date(sTime - (30 * 24 * 60 * 60 * 1000L));
                title = NmsUtil.GetString("webclient.reports.timeframe.last30days") + "(" + pattern.format(dt1) + " to " + pattern.format(dt2) + ")"; //NO I18N
            } else if (time.equals("Last_60_Days")) { //NO I18N
                long sTime = dt2.getTime();
                dt1 = new Date(sTime - (60 * 24 * 60 * 60 * 1000L));
                title = NmsUtil.GetString("webclient.reports.timeframe.last60days") + "(" + pattern.format(dt1) + " to " + pattern.format(dt2) + ")"; //NO I18N
            } else if (time.equals("Last_90_Days")) { //NO I18N
                long sTime = dt2.getTime();
                dt1 = new Date(sTime - (90 * 24 * 60 * 60 * 1000L));
                title = NmsUtil.GetString("webclient.reports.timeframe.last90days") + "(" + pattern.format(dt1) + " to " + pattern.format(dt2) + ")"; //NO I18N
            } else if (time.equals("Today")) {
                dt1 = setZero(dt1);
                title = NmsUtil.GetString("webclient.reports.timeframe.today") + "(" + pattern.format(dt1) + ")"; //NO I18N
            } else if (time.equals("This_WEEK")) {
                // getDay is 0 for Sunday up to 6 for Saturday, so stepping back d days and zeroing
                // the time starts the week on Sunday. int arithmetic fits here: at most 6 x
                // 86,400,000 = 518,400,000 ms.
                int d = dt1.getDay();
                long l = (d * 24) * 60 * 60 * 1000;
                long sTime = dt2.getTime();
                dt1 = new Date(sTime - l);
                dt1 = setZero(dt1);
                title = NmsUtil.GetString("webclient.reports.timeframe.thisweek") + "(" + pattern.format(dt1) + " to " + pattern.format(dt2) + ")"; //NO I18N
            } else if (time.equals("This_Month")) {
                // Day 1 of the current month at midnight, up to now.
                dt1.setDate(1);
                dt1 = setZero(dt1);
                title = NmsUtil.GetString("webclient.reports.timeframe.thismonth") + "(" + pattern.format(dt1) + " to " + pattern.format(dt2) + ")"; //NO I18N
            } else if (time.equals("Last_Month")) {
                // setDate(0) moves to the last day of the previous month and setDate(1) then to
                // its first day. The end uses the same trick and is set to 23:59:59, so on the
                // 15th after a 31-day month the range runs from day 1 to day 31 of that month.
                dt1.setDate(0);
                dt1.setDate(1);
                dt1 = setZero(dt1);
                dt2.setDate(0);
                dt2 = setDate(dt2, 23, 59, 59);
                title = NmsUtil.GetString("webclient.reports.timeframe.lastmonth") + "(" + pattern.format(dt1) + " to " + pattern.format(dt2) + ")"; //NO I18N
            }


            reportConfigBean.set("startTime", ""); //NO I18N
            reportConfigBean.set("endTime", ""); //NO I18N
        } else {
            dt1.setDate(dt1.getDate() - 1);
        }
        long s = dt1.getTime();
        long e = dt2.getTime();
        ArrayList startTimeList = new ArrayList();
        ArrayList endTimeList = new ArrayList();

        // The form's timeWindow must be non-null, since equals is called on it.
        String timeWindow = (String) reportConfigBean.get("timeWindow"); //NO I18N
        if (timeWindow.equals("") || timeWindow.equals("0-24")) {
            startTimeList.add(String.valueOf(s));
            endTimeList.add(String.valueOf(e));
        } else {
            fillTimeList(s, e, timeWindow, startTimeList, endTimeList);
        }
        p.put("StartDate", startTimeList);//NO I18N
        p.put("EndDate", endTimeList);//NO I18N
        p.put("ShowValue", show);//NO I18N
        p.put("title", title);//NO I18N
        if (customerLogin) {
            p.setProperty("userName", userName); //NO I18N
        }
        String bview = (String) reportConfigBean.get("bview");
        p.setProperty("bview", bview); //NO I18N
        return p;
    }
    /*
    s - start time string in ms, e - end time in ms
    all will be in millisec
    */

    private void fillTimeList(long s, long e, String timeWindow, ArrayList startTimeList, ArrayList endTimeList) {
        // Walks forward one day at a time while s is before e. Each slice is on s's calendar day
        // with its hour set to the window bounds, keeping s's minutes and seconds. For example s
        // on Monday at 10:30, e on Wednesday at 09:00 and window "8-18" give Monday and Tuesday
        // slices from 08:30 to 18:30; the loop stops because Wednesday 10:30 is past e.
        int startTime = Integer.parseInt(timeWindow.substring(0, timeWindow.indexOf("-"))); //NO I18N
        int endTime = Integer.parseInt(timeWindow.substring((timeWindow.indexOf("-") + 1))); //NO I18N
        while (e > s) {
            Date dt = new Date(s);
            dt.setHours(startTime);
            startTimeList.add(String.valueOf(dt.getTime()));
            dt.setHours(endTime);
            endTimeList.add(String.valueOf(dt.getTime()));
            s += 24 * 60 * 60 * 1000L;

        }
    }

    /**
     * Same parsing as parseAndSetDateWithHour but leaves dt's time of day unchanged.
     */
    private Date parseAndSetDate(Date dt, String str) {
        StringTokenizer tk1 = new StringTokenizer(str, "-"); //NO I18N
        String yr = tk1.nextToken();
        String mon = tk1.nextToken();
        String date = tk1.nextToken();
        dt.setYear(Integer.parseInt(yr) - 1900);
        dt.setMonth(Integer.parseInt(mon) - 1);
        dt.setDate(Integer.parseInt(date));
        return dt;

    }

    /**
     * Moves dt to midnight of its day through the shared utility.
     */
    private Date setZero(Date dt) {
        return WebClientReportUtil.getInstance().setDate(dt, 0, 0, 0);
    }

    /**
     * The arrays are parallel by index: a reportType at index i picks entry i of each. Router
     * categories get the router polled-data name and no InstanceName; others get both, so
     * "Memory_Utilization" gives "MemoryUtilization_Usein" and "RAMUSAGE". An unmatched reportType
     * leaves p unchanged.
     */
    private Properties fillUtilizationProps(String reportType, Properties p) {
        String reports[] = {"CPU_Utilization", "Memory_Utilization", "Disk_Utilization"};
        String polledDataNames[] = {"CPUUtilization_Usein",
            "MemoryUtilization_Usein",
            "DiskUtilization_Usein"};
        String polledDataNamesForRouter[] = {"RouterCPUUtilization",
            "MemoryUtilization",
            "DiskUtilization"};
        String instanceNames[] = {"CPUUSAGE", "RAMUSAGE", "DISKUSAGE"};

        for (int i = 0; i < reports.length; i++) {
            if (reportType.equals(reports[i])) {
                if ((p.getProperty("Category") != null) && p.getProperty("Category").equals("Router")) {
                    p.put("PolledDataName", polledDataNamesForRouter[i]);
                } else {
                    p.put("PolledDataName", polledDataNames[i]);
                    p.put("InstanceName", instanceNames[i]);
                }
                break;
            }
        }
        return p;
    }

    /**
     * Fills the ${top} and " - ${time}" placeholders of a report title from the form. The time
     * part uses the form's dates for explicit ranges, or the title stored in prop by
     * getReportProps. The window label is found by the form's timeWindow in timeWindowListValues
     * and read at the same index of timeWindowList, so the value must be present in that list.
     */
    public String getTitle(DynaValidatorForm reportConfigBean, String titleStr, Properties prop) {
        String top = (String) reportConfigBean.get("top"); //NO I18N
        String time = (String) reportConfigBean.get("time"); //NO I18N
        String show = (String) reportConfigBean.get("show"); //NO I18N
        String startTime = (String) reportConfigBean.get("startTime"); //NO I18N
        String endTime = (String) reportConfigBean.get("endTime"); //NO I18N
        String dateInterval = prop.getProperty("title");
        String timeListValues[] = {NmsUtil.GetString("webclient.reports.topN.today"),//No I18N
            NmsUtil.GetString("webclient.reports.topN.yesterday"),//No I18N
            NmsUtil.GetString("webclient.reports.topN.last7days"),//No I18N
            NmsUtil.GetString("webclient.reports.topN.last30days"),//No I18N
            "This Week",//No I18N
            "This Month",//No I18N
        };
        String timeLists[] = {"Today",//No I18N
            "Yesterday",//No I18N
            "Last_7_Days",//No I18N
            "Last_30_Days",//No I18N
            "This_WEEK",//No I18N
            "This_Month",//No I18N
        };

        // For example top "10" replaces ${top} with "Top 10 ".
        if (titleStr.indexOf("${top}") != -1) {
            String str = "Top " + top + " ";//No I18N
            titleStr = OpManagerWebClientUtil.getInstance().replaceAll(titleStr, "${top}", str);//No I18N

        }
        if (titleStr.indexOf("${time}") != -1) {
            String str = "";
            ArrayList displayList = (ArrayList) reportConfigBean.get("timeWindowList");//No I18N
            ArrayList list = (ArrayList) reportConfigBean.get("timeWindowListValues");//No I18N
            // Also marks the form's time as "custom", as the props builders do.
            if (show.equals("Show Report")) {
                str = " - From " + startTime + " To " + endTime + " - " + NmsUtil.GetString("webclient.reports.rightlist.timewindow") + " - " + displayList.get(list.indexOf(reportConfigBean.get("timeWindow")));//No I18N
                reportConfigBean.set("time", "custom");//No I18N

            } else {
                if (!time.equals("") && displayList != null && !displayList.isEmpty()) {
                    str += " - " + dateInterval + " - " + NmsUtil.GetString("webclient.reports.rightlist.timewindow") + " - " + displayList.get(list.indexOf(reportConfigBean.get("timeWindow")));//No I18N
                }
            }
            String bview = (String) reportConfigBean.get("bview");
            if (bview != null && (!bview.equals("")) && (!bview.equals("All"))) { //NO I18N
                str = str + " - " + NmsUtil.GetString("webclient.reports.rightlist.businessview") + " - " + bview; //NO I18N
            }
            if (!str.equals("")) {
                // The placeholder is replaced together with its leading " - ", so an empty
                // description removes the separator as well.
                titleStr = OpManagerWebClientUtil.getInstance().replaceAll(titleStr, " - ${time}", str);//No I18N
            } else {
                titleStr = OpManagerWebClientUtil.getInstance().replaceAll(titleStr, " - ${time}", str);//No I18N

            }
        }
        return titleStr;
    }

    /**
     * Fills the form's business-view and category selectors. Customer logins see only their own
     * views; other users see all views, or the customer-specific list in the provider edition. The
     * two view arrays are parallel, with "All" at index 0; the remaining order follows the
     * Properties key enumeration.
     */
    public void initBVList(DynaValidatorForm reportConfigBean, String userName, String domainName) {
        boolean custLogin = OpManagerWebClientUtil.getInstance().isCustomerLogin(userName, domainName);
        Properties bvProps = new Properties();
        if (custLogin) {
            bvProps = OpManagerWebClientUtil.getInstance().getBusinessViewsForUser(userName, domainName);
        } else {
            bvProps = OpManagerWebClientUtil.getInstance().getAllBusinessViewList();
            if (IT360Util.isSPEdition) {
                bvProps = OpManagerWebClientUtil.getInstance().getBusinessViewsPropsForCustomer();
            }
        }
        int len = 0;
        if (bvProps != null) {
            len = bvProps.size();
        }
        // One extra slot in each array holds the leading "All" entry.
        String[] bviewArr = new String[len + 1];
        String[] bviewValArr = new String[len + 1];
        bviewArr[0] = NmsUtil.GetString("webclient.reports.bv.alldev"); //NO I18N
        bviewValArr[0] = "All"; //NO I18N

        int i = 1;
        Enumeration en = bvProps.keys();
        while (en.hasMoreElements()) {
            String bvName = (String) en.nextElement();
            String bvDispName = bvProps.getProperty(bvName);
            bviewArr[i] = bvDispName;
            bviewValArr[i] = bvName;
            i++;
        }
        reportConfigBean.set("bviewList", bviewArr); //NO I18N
        reportConfigBean.set("bviewValList", bviewValArr); //NO I18N

        // Seeding "0" as the first key keeps the all-devices entry first and aligned with its
        // label; "0" is also the category value getReportParams treats as no filter.
        LinkedHashMap preMap = new LinkedHashMap();
        preMap.put("0", NmsUtil.GetString("webclient.reports.alldevices.id")); //NO I18N
        LinkedHashMap categoryMap = CategoryHandler.getInstance().getAllLocCatMap(preMap);
        Vector categoryList = new Vector(categoryMap.keySet());
        List categoryDispList = new ArrayList(categoryMap.values());
        reportConfigBean.set("categoryList", categoryList); //NO I18N
        reportConfigBean.set("categoryDispList", categoryDispList); //NO I18N
    }

    /**
     * Resolves a period key into StartTime and EndTime millisecond strings plus a title, and
     * records the key in the form's time and the title and display label in request attributes. A
     * null key or "Today" covers midnight to now. An unknown key returns start 0, end now and an
     * empty title, and sets no attributes.
     */
    public HashMap getDates(String domainRange, HttpServletRequest request, DynaValidatorForm reportForm) {//NO I18N

        HashMap dateHash = new HashMap();
        long currTime = System.currentTimeMillis();
        Date currDay = getCurrentDay();
        long currLong = currDay.getTime();
        long startTime = 0;
        long endTime = currTime;
        Date date = new Date();
        String title = "";//NO I18N
        if ((domainRange != null) && (!domainRange.equals("Today"))) //NO I18N
        {
            if (domainRange.equals("twelvehours")) { //NO I18N
                // 12 x 60 x 60 x 1000 = 43,200,000 ms, which fits in int.
                startTime = currTime - (12 * 60 * 60 * 1000);
                reportForm.set("time", "twelvehours");//NO I18N
                title = IntfAtAGlanceReports.getInstance().getReportTitle(NmsUtil.GetString("webclient.reports.timeframe.last12hrs"), new Date(startTime), new Date(endTime), pattern); //NO I18N
                request.setAttribute("title", title);//NO I18N
                request.setAttribute("domainRange", timeListVsDisplayNames.getProperty(domainRange));//NO I18N
            } else if (domainRange.equals("twfourhours")) { //NO I18N
                // 24 hours is 86,400,000 ms, still within int range.
                startTime = currTime - (24 * 60 * 60 * 1000);
                reportForm.set("time", "twfourhours");//NO I18N
                title = IntfAtAGlanceReports.getInstance().getReportTitle(NmsUtil.GetString("webclient.reports.timeframe.last24hrs"), new Date(startTime), new Date(endTime), pattern); //NO I18N
                request.setAttribute("title", title);//NO I18N
                request.setAttribute("domainRange", timeListVsDisplayNames.getProperty(domainRange));//NO I18N

            } else if (domainRange.equals("Last_7_Days")) { //NO I18N
                // Seven full days ending yesterday at 23:59:59.000, starting six days earlier at
                // midnight, so today is excluded. Calendar is lenient, so a day number below 1
                // rolls into the previous month, as on the 3rd when the start lands four days
                // before the 1st.
                Calendar end = Calendar.getInstance();
                end.set(Calendar.DATE, end.get(Calendar.DATE) - 1);//No I18N
                end.set(Calendar.HOUR_OF_DAY, 23);//No I18N
                end.set(Calendar.MINUTE, 59);//No I18N
                end.set(Calendar.SECOND, 59);//No I18N
                end.set(Calendar.MILLISECOND, 0);//No I18N
                endTime = end.getTimeInMillis();
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(endTime);
                cal.set(Calendar.DATE, cal.get(Calendar.DATE) - 6);//No I18N
                cal.set(Calendar.HOUR_OF_DAY, 0);//No I18N
                cal.set(Calendar.MINUTE, 0);//No I18N
                cal.set(Calendar.SECOND, 0);//No I18N
                cal.set(Calendar.MILLISECOND, 0);//No I18N
                startTime = cal.getTimeInMillis();
                reportForm.set("time", "Last_7_Days");//NO I18N
                request.setAttribute("domainRange", timeListVsDisplayNames.getProperty(domainRange));//NO I18N
                title = IntfAtAGlanceReports.getInstance().getReportTitle(NmsUtil.GetString("webclient.reports.topN.last7days"), new Date(startTime), currDay, pattern); //NO I18N
                request.setAttribute("title", title);//NO I18N
            } else if (domainRange.equals("Last_30_Days")) { //NO I18N
                Calendar end = Calendar.getInstance();
                end.set(Calendar.DATE, end.get(Calendar.DATE) - 1);//No I18N
                end.set(Calendar.HOUR_OF_DAY, 23);//No I18N
                end.set(Calendar.MINUTE, 59);//No I18N
                end.set(Calendar.SECOND, 59);//No I18N
                end.set(Calendar.MILLISECOND, 0);//No I18N
                endTime = end.getTimeInMillis();
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(endTime);
                // Going back 29 days from yesterday gives 30 full days.
                cal.set(Calendar.DATE, cal.get(Calendar.DATE) - 29);//No I18N
                cal.set(Calendar.HOUR_OF_DAY, 0);//No I18N
                cal.set(Calendar.MINUTE, 0);//No I18N
                cal.set(Calendar.SECOND, 0);//No I18N
                cal.set(Calendar.MILLISECOND, 0);//No I18N
                startTime = cal.getTimeInMillis();
                reportForm.set("time", "Last_30_Days");//NO I18N
                request.setAttribute("domainRange", timeListVsDisplayNames.getProperty(domainRange));//NO I18N
                title = IntfAtAGlanceReports.getInstance().getReportTitle(NmsUtil.GetString("webclient.reports.topN.last30days"), new Date(startTime), currDay, pattern); //NO I18N
                request.setAttribute("title", title);//NO I18N
            } else if (domainRange.equals("Yesterday")) { //NO I18N
                // Covers the whole previous day, from 00:00:00.000 to 23:59:59.000.
                Calendar start = Calendar.getInstance();
                start.set(Calendar.DATE, start.get(Calendar.DATE) - 1);
                start.set(Calendar.HOUR_OF_DAY, 0);
                start.set(Calendar.MINUTE, 0);
                start.set(Calendar.SECOND, 0);
                start.set(Calendar.MILLISECOND, 0);
                Calendar end = Calendar.getInstance();
                end.set(Calendar.DATE, end.get(Calendar.DATE) - 1);
                end.set(Calendar.HOUR_OF_DAY, 23);
                end.set(Calendar.MINUTE, 59);
                end.set(Calendar.SECOND, 59);
                end.set(Calendar.MILLISECOND, 0);
                startTime = start.getTimeInMillis();
                endTime = end.getTimeInMillis();
                reportForm.set("time", "Yesterday");//NO I18N
                title = NmsUtil.GetString("webclient.reports.topN.yesterday") + "(" + pattern.format(new Date(startTime)) + ")"; //NO I18N
                request.setAttribute("title", title);//NO I18N
                request.setAttribute("domainRange", timeListVsDisplayNames.getProperty(domainRange));//NO I18N
            } else if (domainRange.equals("thisweek")) { //NO I18N
                Calendar start = Calendar.getInstance();
                // Setting DAY_OF_WEEK to its minimum, Calendar.SUNDAY, moves to the Sunday of the
                // current week as the calendar defines weeks; milliseconds are not cleared here.
                start.set(Calendar.DAY_OF_WEEK, start.getActualMinimum(Calendar.DAY_OF_WEEK));//No I18N
                start.set(Calendar.HOUR_OF_DAY, 0);//No I18N
                start.set(Calendar.MINUTE, 0);//No I18N
                start.set(Calendar.SECOND, 0);//No I18N
                startTime = start.getTimeInMillis();
                endTime = currTime;
                reportForm.set("time", "thisweek");//NO I18N
                title = IntfAtAGlanceReports.getInstance().getReportTitle(NmsUtil.GetString("webclient.reports.timeframe.thisweek"), new Date(startTime), currDay, pattern); //NO I18N
                request.setAttribute("title", title);//NO I18N
                request.setAttribute("domainRange", timeListVsDisplayNames.getProperty(domainRange));//NO I18N
            } else if (domainRange.equals("lastweek")) { //NO I18N
                AvailRepGenerator.getInstance();
                Timestamp endTimeIs = AvailRepGenerator.getCurrentDay();
                // Steps back to the Saturday before this week's Sunday: on a Wednesday the 20th,
                // getDay is 3 and 20 - 3 - 1 gives Saturday the 16th; the start then moves six
                // days back to Sunday the 10th.
                endTimeIs.setDate(endTimeIs.getDate() - endTimeIs.getDay() - 1);
                // Cloning before setting the end's hours keeps those hours off the start, which
                // keeps the time of day from getCurrentDay.
                Timestamp startTimeIs = (Timestamp) endTimeIs.clone();
                startTimeIs.setDate(startTimeIs.getDate() - 6);
                startTime = startTimeIs.getTime();
                endTimeIs.setHours(23);
                endTimeIs.setMinutes(59);
                endTimeIs.setSeconds(59);
                endTime = endTimeIs.getTime();
                reportForm.set("time", "lastweek");//NO I18N
                title = IntfAtAGlanceReports.getInstance().getReportTitle(NmsUtil.GetString("webclient.reports.timeframe.lastweek"), new Date(startTime), new Date(endTime), pattern); //NO I18N
                request.setAttribute("title", title);//NO I18N
                request.setAttribute("domainRange", timeListVsDisplayNames.getProperty(domainRange));//NO I18N
            } else if (domainRange.equals("thismonth")) { //NO I18N
                Calendar start = Calendar.getInstance();
                // First day of the current month at 00:00:00, running to now.
                start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), 1, 0, 0, 0);
                startTime = start.getTimeInMillis();
                endTime = currTime;
                reportForm.set("time", "thismonth");//NO I18N
                title = IntfAtAGlanceReports.getInstance().getReportTitle(NmsUtil.GetString("webclient.reports.timeframe.thismonth"), new Date(startTime), currDay, pattern); //NO I18N
                request.setAttribute("title", title);//NO I18N
                request.setAttribute("domainRange", timeListVsDisplayNames.getProperty(domainRange));//NO I18N
            } else if (domainRange.equals("Last_Month")) { //NO I18N
                Calendar cal = Calendar.getInstance();
                int currMon = cal.get(Calendar.MONTH);
                // Month minus one with day 1; a lenient calendar turns January's previous month
                // into December of the prior year.
                cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) - 1, 1, 0, 0, 0);
                startTime = cal.getTimeInMillis();
                // getActualMaximum gives the length of that month, so in March the end is the last
                // day of February, the 28th or 29th, at 23:59:59.
                cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.getActualMaximum(Calendar.DATE), 23, 59, 59);
                endTime = cal.getTimeInMillis();
                title = IntfAtAGlanceReports.getInstance().getReportTitle(NmsUtil.GetString("webclient.reports.timeframe.lastmonth"), new Date(startTime), new Date(endTime), pattern); //NO I18N
                request.setAttribute("title", title);//NO I18N
                reportForm.set("time", "Last_Month");//NO I18N
                request.setAttribute("domainRange", timeListVsDisplayNames.getProperty(domainRange));//NO I18N
            }
        } else {
            // Today: from midnight of the current day up to now.
            date = WebClientReportUtil.getInstance().setDate(date, 0, 0, 0);
            startTime = date.getTime();
            reportForm.set("time", "Today");//NO I18N
            title = NmsUtil.GetString("webclient.reports.topN.today") + "(" + pattern.format(date) + ")";//NO I18N
            request.setAttribute("title", title);//NO I18N
            request.setAttribute("domainRange", timeListVsDisplayNames.getProperty(domainRange));//NO I18N
        }

        // Bounds are returned as strings, which callers turn back into numbers with
        // Long.parseLong.
        dateHash.put("StartTime", startTime + "");//NO I18N
        dateHash.put("EndTime", endTime + "");//NO I18N
        dateHash.put("title", title);//NO I18N
        return dateHash;
    }

    /**
     * Changes and returns the same Date; milliseconds are left as they were.
     */
    public Date setDate(Date dt, int hr, int min, int sec) {
        dt.setHours(hr);
        dt.setMinutes(min);
        dt.setSeconds(sec);
        return dt;
    }

    /**
     * Builds a plain report subtitle from the form. startHour and endHour must parse as integers
     * even when no explicit range is shown. The AM or PM suffix comes from comparing the hour to
     * 12 without converting it, so "9" becomes "9 AM" and "14" becomes "14 PM". The window label
     * uses the same parallel-list lookup as getTitle, and the text ends with either the business
     * view or the all-devices message.
     */
    public String getReportTitle(DynaValidatorForm reportConfigBean, Properties prop) {
        String top = (String) reportConfigBean.get("top");
        String time = (String) reportConfigBean.get("time");
        String show = (String) reportConfigBean.get("show");
        String startTime = (String) reportConfigBean.get("startTime");
        String startHour = (String) reportConfigBean.get("startHour");
        if (Integer.parseInt(startHour) < 12) {
            startHour = startHour + " AM";
        } else {
            startHour = startHour + " PM";
        }
        String endTime = (String) reportConfigBean.get("endTime");
        String endHour = (String) reportConfigBean.get("endHour");
        if (Integer.parseInt(endHour) < 12) {
            endHour = endHour + " AM";
        } else {
            endHour = endHour + " PM";
        }
        String dateInterval = prop.getProperty("title");
        String timeListValues[] = {NmsUtil.GetString("webclient.reports.topN.today"),//No I18N
            NmsUtil.GetString("webclient.reports.topN.yesterday"),//No I18N
            NmsUtil.GetString("webclient.reports.topN.last7days"),//No I18N
            NmsUtil.GetString("webclient.reports.topN.last30days"),//No I18N
            "This Week",//No I18N
            "This Month",//No I18N
        };
        String timeLists[] = {"Today",//No I18N
            "Yesterday",//No I18N
            "Last_7_Days",//No I18N
            "Last_30_Days",//No I18N
            "This_WEEK",//No I18N
            "This_Month",//No I18N
        };
        String str = "";
        ArrayList displayList = (ArrayList) reportConfigBean.get("timeWindowList");
        ArrayList list = (ArrayList) reportConfigBean.get("timeWindowListValues");
        if (show.equals("Show Report")) {
            str = "From " + startTime + ", " + startHour + " To " + endTime + ", " + endHour + " - " + NmsUtil.GetString("webclient.reports.rightlist.timewindow") + " - " + displayList.get(list.indexOf(reportConfigBean.get("timeWindow")));
            reportConfigBean.set("time", "custom");
        } else {
            if (!time.equals("") && displayList != null && !displayList.isEmpty()) {
                str += dateInterval + ", " + NmsUtil.GetString("webclient.reports.rightlist.timewindow") + " - " + displayList.get(list.indexOf(reportConfigBean.get("timeWindow")));
            }
        }
        String bview = (String) reportConfigBean.get("bview");
        if (bview != null && (!bview.equals("")) && (!bview.equals("All"))) {
            str = str + ", for business view " + bview;
        } else {
            str = str + "," + NmsUtil.GetString("webclient.reports.title.alldevicesmsg");
        }
        return str;
    }

    /**
     * Builds interface report properties like the request-aware getReportProps, but with no
     * instance or utilization mapping and no per-day StartDate and EndDate lists. Explicit dates
     * set the form's time to "" instead of "custom".
     */
    public Properties getInterfaceReportProps(DynaValidatorForm reportConfigBean,
            Properties uiProps, String reportName, String category,
            String userName, boolean customerLogin, HttpServletRequest request) {
        String range = uiProps.getProperty("Range");
        String title = "";
        Properties props = new Properties();
        props.put("ReportName", reportName);
        if (!category.equals("AllDevices")) {
            props.put("Category", category);
        }
        if (range != null && !range.equals("")) {
            props.put("Range", range + "_" + reportConfigBean.get("top"));
        }
        String show = (String) reportConfigBean.get("show");
        String time = (String) reportConfigBean.get("time");
        Date dt1 = new Date();
        Date dt2 = new Date();
        if (show.equals("Show Report")) {
            String startTime = (String) reportConfigBean.get("startTime");
            String startHour = (String) reportConfigBean.get("startHour");
            dt1 = WebClientReportUtil.getInstance().parseAndSetDateWithHour(dt1, startTime, startHour);
            String endTime = (String) reportConfigBean.get("endTime");
            String endHour = (String) reportConfigBean.get("endHour");
            dt2 = WebClientReportUtil.getInstance().parseAndSetDateWithHour(dt2, endTime, endHour);
            reportConfigBean.set("time", "");
        } else if (time != null && !time.equals("")) {
            HashMap dates = getDates(time, request, reportConfigBean);
            dt1 = new Date(Long.parseLong((String) dates.get("StartTime")));
            dt2 = new Date(Long.parseLong((String) dates.get("EndTime")));
            title = (String) dates.get("title");
            reportConfigBean.set("startTime", "");
            reportConfigBean.set("endTime", "");
        } else {
            dt1.setDate(dt1.getDate() - 1);
        }
        long s = dt1.getTime();
        long e = dt2.getTime();

        String timeWindow = (String) reportConfigBean.get("timeWindow");
        // A window such as "9-17" stores its hours, as in getReportProps; a non-numeric window
        // throws NumberFormatException.
        if (!timeWindow.equals("") && !timeWindow.equals("0-24")) {
            props.setProperty("timeWindow", "Window");
            int startTimeHour = Integer.parseInt(timeWindow.substring(0, timeWindow.indexOf("-")));
            int endTimeHour = Integer.parseInt(timeWindow.substring((timeWindow.indexOf("-") + 1)));
            props.setProperty("startTimeHour", startTimeHour + "");//NO I18N
            props.setProperty("endTimeHour", endTimeHour + "");//NO I18N
        }
        props.put("startTime", s + "");//NO I18N
        props.put("endTime", e + "");//NO I18N
        props.put("title", title);//NO I18N
        if (customerLogin) {
            props.setProperty("userName", userName); //NO I18N
        }
        String bview = (String) reportConfigBean.get("bview");
        props.setProperty("bview", bview); //NO I18N
        return props;
    }

    /**
     * Publishes the unit and the attention and critical thresholds to the request. The thresholds
     * default to 60 and 80, and any parse failure resets both, so "70" with an unparsable critical
     * value still yields 60 and 80.
     */
    public void setUIParams(HttpServletRequest request, Properties prop) {
        int attentionValue = 60;
        int criticalValue = 80;
        try {
            if (prop.getProperty("AttensionValue") != null) {
                attentionValue = Integer.parseInt(prop.getProperty("AttensionValue"));
            }
            if (prop.getProperty("CriticalValue") != null) {
                criticalValue = Integer.parseInt(prop.getProperty("CriticalValue"));
            }
        } catch (Exception e) {
            attentionValue = 60;
            criticalValue = 80;
        }

        request.setAttribute("units", prop.getProperty("Unit"));//NO I18N
        request.setAttribute("attentionValue", new Integer(attentionValue));//NO I18N
        request.setAttribute("criticalValue", new Integer(criticalValue));//NO I18N
    }

    /**
     * Only an explicit "false" hides the top or time selector; any other value leaves the request
     * attribute unset.
     */
    public void setRightParams(Properties uiProps, HttpServletRequest request) {
        //Setting the params for right panel
        String showTop = uiProps.getProperty("ShowTop");//NO I18N
        if (showTop != null && (showTop.equals("false"))) {
            request.setAttribute("showTop", "false");//NO I18N
        }
        String showTime = uiProps.getProperty("ShowTime");//NO I18N
        if (showTime != null && (showTime.equals("false"))) {
            request.setAttribute("showTime", "false");//NO I18N
        }
    }

    /**
     * Checks for a troubleshooting help file under AIM_ROOT in help and user_guide, built with the
     * platform separator. "help" is appended straight after AIM_ROOT, so that root must already
     * end with a separator.
     */
    public boolean helpDownloaded() {
        String fileName = "troubleshooting_tips";//NO I18N
        StringBuffer urlBuf = new StringBuffer(NmsUtil.AIM_ROOT);
        urlBuf.append("help");//NO I18N
        urlBuf.append(File.separator);
        urlBuf.append("user_guide");
        urlBuf.append(File.separator);
        urlBuf.append(fileName);
        File file = new File(urlBuf.toString());
        return file.exists();
    }

    /**
     * Returns the current moment including its time of day, not midnight; getDates uses it as the
     * end date in several titles.
     */
    public Date getCurrentDay() {
        return new Date();
    }

    /**
     * Returns the localized label for a period key, or null for any key the constructor did not
     * register.
     */
    public String getTimeListDisplayValue(String timeList) {
        return timeListVsDisplayNames.getProperty(timeList);

    }
}
