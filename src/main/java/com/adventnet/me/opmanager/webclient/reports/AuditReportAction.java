/*
 * Prepares the audit report page. It loads the lists for the filter controls, works out the paging
 * window and the time window from request parameters, runs the audit count and data queries, and
 * echoes every chosen filter back as request attributes. It also builds a self-referencing URL
 * with getActionURL so that paging keeps the same filters. Requests with fromPage=Failover default
 * to the failover module and are forwarded to the failover view.
 */
package com.adventnet.me.opmanager.webclient.reports;

import com.adventnet.me.opmanager.server.audit.AuditUtil;
import com.adventnet.me.opmanager.server.rba.RunBookUtil;
import com.adventnet.me.opmanager.server.report.ReportUtil;
import com.adventnet.me.opmanager.server.util.OpmCommonUtil;
import com.adventnet.me.opmanager.webclient.util.WebClientReportUtil;
import com.adventnet.nms.util.NmsUtil;
import com.adventnet.nms.util.PureServerUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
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

/**
 * Controller for the audit report page
 */
public class AuditReportAction extends Action {

    /**
     * The module map is loaded first because setPaginationAndReportReqAttr needs it, both to pick
     * the failover module and to mark the selected modules.
     */
    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
	AuditUtil au = AuditUtil.getInstance();
	Map modulesHash = au.getModulesListAndValues();
	request.setAttribute("moduleList", modulesHash);
	request.setAttribute("timeList", au.getTimeListValues());
	request.setAttribute("categoryMap",OpmCommonUtil.getInstance().getFilteredCategories());
	request.setAttribute("defaultDevices", RunBookUtil.getInstance().getWindowsDevices());
	setPaginationAndReportReqAttr(request, modulesHash);

	if(request.getParameter("fromPage") != null && request.getParameter("fromPage").equals("Failover")){
	    request.setAttribute("fromPage","Failover");
	    return mapping.findForward("failover");
	}
	return mapping.findForward("success");
    }

    /**
     * @param request
     * @param modulesHash
     */
    private void setPaginationAndReportReqAttr(final HttpServletRequest request, final Map modulesHash) {
	String devicesStr = request.getParameter("devicesStr");
	String startIndex = request.getParameter("FROM_INDEX");
	String endIndex = request.getParameter("TO_INDEX");
	String viewLength = request.getParameter("viewLength");
	String pageNumber = request.getParameter("PAGE_NUMBER");
	String viewId = (String) request.getAttribute("viewId");

	// These page sizes fill the page-length selector.
	ArrayList list = new ArrayList();
	list.add("10");
	list.add("25");
	list.add("50");
	list.add("100");
	list.add("200");

	// With no paging parameters, the defaults give page 1 showing rows 1 to 10, because TO_INDEX
	// falls back to the view length.
	startIndex = (startIndex == null) ? "1" : startIndex;
	viewLength = (viewLength == null || viewLength.trim().equals("")) ? "10" : viewLength;
	pageNumber = (pageNumber == null) ? "1" : pageNumber;
	endIndex = endIndex == null ? viewLength : endIndex;
	HttpSession sessionObj = request.getSession();
	Properties viewLengthProps = (Properties) sessionObj.getAttribute("viewLengthProps");
	// The chosen view length is saved in the session's viewLengthProps under AuditReport only when
	// that map exists and no viewId was set by a caller. A non-numeric viewLength makes new
	// Integer throw.
	if (viewId == null && viewLengthProps != null) {
	    viewLengthProps.put("AuditReport", new Integer(viewLength));
	}
	sessionObj.setAttribute("viewLengthProps", viewLengthProps);

	request.setAttribute("PAGE_LENGTHS", list);
	request.setAttribute("FROM_INDEX", startIndex);
	request.setAttribute("TO_INDEX", endIndex);
	request.setAttribute("viewLength", new Integer(viewLength));
	request.setAttribute("PAGENUMBER", pageNumber);
	request.setAttribute("viewId", "AuditReport");

	String modulesArr[] = request.getParameterValues("module");
	String startDate = request.getParameter("startDate");
	String startHour = request.getParameter("startHour");
	String endDate = request.getParameter("endDate");
	String endHour = request.getParameter("endHour");
	long start = 0, end = 0;

	// Both dates must be non-blank for a custom window. Otherwise the window runs from today's
	// local midnight to now, and the form fields are set to today's date with hours 0 to 23.
	if (startDate != null && endDate != null && !startDate.trim().equals("") && !endDate.trim().equals("")) {

	    start = WebClientReportUtil.getInstance().parseAndSetDateWithHour(new Date(), startDate, startHour).getTime();
	    end = WebClientReportUtil.getInstance().parseAndSetDateWithHour(new Date(), endDate, endHour).getTime();

	} else {
	    end = System.currentTimeMillis();

	    Date dt = new Date();
	    dt.setHours(0);
	    dt.setMinutes(0);
	    dt.setSeconds(0);
	    start = dt.getTime();

	    DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
	    startDate = df1.format(new Long(dt.getTime()));
	    endDate = startDate;
	    startHour = "0";
	    endHour = "23";

	}

	request.setAttribute("FROMDATE", ReportUtil.getInstance().formatDefaultTime(start));
	request.setAttribute("TODATE", ReportUtil.getInstance().formatDefaultTime(end));

	request.setAttribute("startDate", startDate);
	request.setAttribute("endDate", endDate);
	request.setAttribute("startHour", startHour);
	request.setAttribute("endHour", endHour);
	request.setAttribute("action", getActionURL(request, modulesArr, devicesStr, startDate, endDate, startHour, endHour));

	AuditUtil au = AuditUtil.getInstance();
	boolean isMSSql = PureServerUtils.getDatabaseName().equalsIgnoreCase("MSSQL");
	if(request.getParameter("fromPage") != null && request.getParameter("fromPage").equals("Failover")){
	    // With no module chosen in failover mode, the module whose display value equals the
	    // localized failover label is selected. If several match, the last one in iteration order
	    // wins.
	    if((modulesArr == null || modulesArr.length == 0)){
		Iterator it = modulesHash.keySet().iterator();
		while(it.hasNext()){
		    String moduleId = (String)it.next();
		    if((modulesHash.get(moduleId)).equals(NmsUtil.GetString("webclient.audit.failover")))
			modulesArr = new String[]{moduleId};
		}
	    }
	}
	String auditQryTemplate = au.getAuditQueryTemplate(start, end, modulesArr, devicesStr, startIndex, endIndex, viewLength, isMSSql);
	// The same template gives two queries: flag true for the row count and flag false for the page
	// of data. A null count query yields zero records and no AuditData attribute.
	String completeQuery = au.getCompleteQuery(auditQryTemplate, start, end, startIndex, endIndex, viewLength, isMSSql, true);
	if (completeQuery == null) {
	    request.setAttribute("RECORDS", new Long(0));
	} else {
	    request.setAttribute("RECORDS", new Long(au.getAuditDataCount(completeQuery)));
	    request.setAttribute("AuditData", au.getAuditData(au.getCompleteQuery(auditQryTemplate, start, end, startIndex, endIndex, viewLength, isMSSql, false)));
	}

	if (modulesArr != null) {
	    List modulesArrList = Arrays.asList(modulesArr);
	    int modulesHashSize = modulesHash.size();
	    // AllModules is set to "false" only when the counts differ. When every module is selected
	    // it is left unset.
	    if (modulesArr.length != modulesHashSize) // example 'All' option was
		// not selected
		request.setAttribute("AllModules", "false");
	    // Builds one slot per module in the map's key order, keeping selected ids and putting "0"
	    // elsewhere. For example, keys 1,2,3 with 2 selected give "0","2","0".
	    String[] modulesToShowArr = new String[modulesHash.size()];
	    Iterator it = modulesHash.keySet().iterator();
	    int i = 0;
	    while (it.hasNext()) {
		String moduleVal = (String) it.next();
		modulesToShowArr[i] = modulesArrList.contains(moduleVal) ? moduleVal : "0";
		i++;
	    }
	    request.setAttribute("modulesArr", modulesToShowArr);
	}

	if (devicesStr != null && !devicesStr.trim().equals("")) {
	    request.setAttribute("devicesStr", devicesStr);
	    request.setAttribute("selectedDevicesMap", au.getSelectedDevices(devicesStr));
	}

    }

    /**
     * @param request
     * @param modulesArr
     * @param devicesStr
     * @param startDate
     * @param endDate
     * @param startHour
     * @param endHour
     * @return URL action
     */
    private String getActionURL(final HttpServletRequest request, final String modulesArr[], final String devicesStr, final String startDate, final String endDate,
	    final String startHour, final String endHour) {
	// firstParam decides between "?" and "&" for the first added parameter. The failover URL
	// already carries a query string, so it starts as false there. For example, modules 3 and 5
	// with no devices or dates append ?module=3&module=5 to the request URI.
	String actionUrl = request.getRequestURI();
	boolean firstParam = true;
	if(request.getParameter("fromPage") != null && request.getParameter("fromPage").equals("Failover")){
	    actionUrl = "/admin/ViewFailoverDetails.do?fromPage=Failover";
	    firstParam = false;
	}
	if (modulesArr != null && modulesArr.length > 0) {
	    actionUrl += (firstParam ? "?module=" : "&module=") + modulesArr[0];
	    for (int i = 1; i < modulesArr.length; i++)
		actionUrl += "&module=" + modulesArr[i];
	    firstParam = false;
	}

	if (devicesStr != null && !devicesStr.trim().equals("")) {
	    actionUrl += (firstParam ? "?devicesStr=" : "&devicesStr=") + devicesStr;
	    firstParam = false;
	}

	if (startDate != null && !startDate.trim().equals("")) {
	    // The end date and both hours are appended whenever a start date is present; the values
	    // are not URL-encoded.
	    actionUrl += (firstParam ? "?startDate=" : "&startDate=") + startDate + "&endDate=" + endDate + "&startHour=" + startHour + "&endHour=" + endHour;
	    firstParam = false;
	}
	return actionUrl;
    }

}
