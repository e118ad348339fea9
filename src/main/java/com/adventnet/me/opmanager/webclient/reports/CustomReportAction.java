/*
 * Builds custom performance reports for monitored devices in a Struts action. It fills the form
 * bean with selectable monitors, interfaces and hour lists, and lets the user move devices into a
 * comparison list. It then draws one graph per chosen monitor and writes the graphs to a PDF,
 * which is either streamed back or kept under the customreports folder. execute drives every path:
 * a NetFlow shortcut, listing saved reports, device selection through displayDevicesList and
 * getDevice, or init followed by processParams. The instance fields carry state between these
 * steps, so init (which fills pidVsPDProps and interfacesHash) must run before processParams, and
 * execute is synchronized so only one request at a time touches that state.
 */
package com.adventnet.me.opmanager.webclient.reports;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.me.opmanager.npm.CommonUtil;
import com.adventnet.me.opmanager.npm.NetFlowDetails;
import com.adventnet.me.opmanager.server.apminteg.CustomerSiteHandler;
import com.adventnet.me.opmanager.server.apminteg.IT360Util;
import com.adventnet.me.opmanager.server.commlayer.RequestDispatcher;
import com.adventnet.me.opmanager.server.util.DataCollectionForDevice;
import com.adventnet.me.opmanager.server.util.DeviceDetailsUtil;
import com.adventnet.me.opmanager.server.util.OpManagerChartUtil;
import com.adventnet.me.opmanager.server.util.OpManagerDBUtil;
import com.adventnet.me.opmanager.webclient.util.OpManagerWebClientUtil;
import com.adventnet.nms.util.NmsUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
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
 * -----------------------------------------------------------
 * This Class acts as Action Class for Custom Report
 **/
public class CustomReportAction extends Action {

    /**
     * Maps a report key either to an image file name or to a nested Properties of zoom graphs;
     * processParams rebuilds it, and setDefaultValues and execute reset it.
     */
    Properties nameVsImgProp  = new Properties();
    /**
     * Holds the "ParamNames" and "ParamDisplayNames" lists produced by getReportParams or
     * getDataForDevices; init refreshes it only when a device name is given.
     */
    Hashtable paramsHash = new Hashtable();
    /**
     * Holds "DisplayArray" and "OidArray" from getInterfaces; it is refreshed only by a
     * detailed-report init, and execute reads its OidArray on the showAll path.
     */
    Hashtable interfacesHash = new Hashtable();
    /**
     * Maps each data collection id to its name, oid, dispName and policyName; getReportParams
     * replaces it on every call, so after getDataForDevices it holds only the last device's
     * entries.
     */
    Properties pidVsPDProps = new Properties();
    /**
     * Set to "Yes" when a ZOOM chart is returned; otherwise it stays "".
     */
    String showMult = "";
    /**
     * Data collections of the single device in a detailed report, or null otherwise; processParams
     * reads it only when a zoom graph comes back.
     */
    Properties dataProps=null;

    /**
     * -----------------------------------------------------------------
     * This method will initializes the bean with the required values.
     **/
    private void init(DynaValidatorForm customReportBean,String deviceName,HttpServletRequest request,String repType) {
	// Cleared first so that a comparison or empty-device request does not reuse the previous
	// request's collections.
	dataProps = null;
	// The two arrays are parallel: value "elmntDet" is shown as "Detailed", and "compRep" as
	// "Comparison".
	String repTypeList[] = {"elmntDet","compRep"};
	String repTypeDisplay[] = {"Detailed","Comparison"};
	customReportBean.set("repTypeList",repTypeList);
	customReportBean.set("repTypeDisplay",repTypeDisplay);
	// Without a device name only the report types and hour lists are set, and paramsHash and
	// interfacesHash keep their earlier values.
	if (deviceName != null && !(deviceName.equals(""))) {
	// A null repType falls through to the else branch and is handled as a detailed report; a
	// repType that is neither name leaves paramsHash unchanged.
	if (repType != null && !(repType.equals("elmntDet"))) {
	if (repType.equals("compRep")) {
	// Here deviceName is a comma separated list, for example "r1,r2", and only the monitors common
	// to all of them are offered.
	paramsHash = getDataForDevices(deviceName);
	}
	} else {
        dataProps = DataCollectionForDevice.getInstance().getAllDataCollPropsAssociatedWithAgent_New(deviceName, null, null);
        paramsHash = getReportParams(dataProps);
	}
	// The same lists are put both into the form and into request attributes so that the page can
	// render the monitor selector.
	if (paramsHash != null && !paramsHash.isEmpty()) {
        request.setAttribute("paramDisp","true");
        customReportBean.set("reportParams",paramsHash.get("ParamNames"));
        request.setAttribute("reportParams",paramsHash.get("ParamNames"));
        request.setAttribute("reportParamsDisplay",paramsHash.get("ParamDisplayNames"));
        customReportBean.set("reportParamsDisplay",paramsHash.get("ParamDisplayNames"));
	}
	// Interface lists are built only for detailed reports.
	if (repType == null || repType.equals("elmntDet")) {
		interfacesHash = getInterfaces(deviceName);
	if (interfacesHash != null) {
        ArrayList intDisp = (ArrayList)interfacesHash.get("DisplayArray");
        ArrayList intOid = (ArrayList)interfacesHash.get("OidArray");
        // The interface selector appears only when there are two or more interfaces; a single
        // entry leaves it hidden.
        if (intDisp != null && (!(intDisp.isEmpty())) && intDisp.size() > 1 ) {
        request.setAttribute("ShowIntf","true");
        customReportBean.set("intfsDisplay",intDisp);
        customReportBean.set("intfsOid",intOid);
        }
	}
	}
	}
	setTimeValues(customReportBean);
    }

    /**
     * Builds report parameters for each comma separated device and keeps only the ids from the
     * first device that every other device also lists, preserving the first device's order and
     * display names. Example: A gives [1, 2, stat] and B gives [2, stat], so the result is [2,
     * stat]; because getReportParams always appends "stat", response time is always common. At
     * least one non-empty token is required, or elementAt(0) fails.
     */
    public Hashtable getDataForDevices(String deviceName) {

	StringTokenizer stok = new StringTokenizer(deviceName,",");
	Vector propVec =  new Vector();

	while (stok.hasMoreTokens()) {
	String eachToken = stok.nextToken();
	if (eachToken != null && !eachToken.equals("")) {
	Properties dProp = DataCollectionForDevice.getInstance().getAllDataCollPropsAssociatedWithAgent_New(eachToken, null, null);
	Hashtable repHash = getReportParams(dProp);
	propVec.addElement(repHash);
	}
	}
	// The first device's lists are the reference that every other device is checked against.
	Hashtable firstHash = (Hashtable)propVec.elementAt(0);
	int cnt = 0;
	Hashtable finalHash =  new Hashtable();
	Hashtable otherHash  = null;

	ArrayList firstNames = (ArrayList)firstHash.get("ParamNames");
	ArrayList firstDisplayNames = (ArrayList)firstHash.get("ParamDisplayNames");
	ArrayList commonNames = new ArrayList();
	ArrayList commonDisplayNames = new ArrayList();
	// Iterates over a copy of the first device's names.
	Enumeration en = new Vector(firstNames).elements();
	while (en.hasMoreElements()) {
	boolean hasElmnt = true;
	String eachKey = (String)en.nextElement();
	for (int i = 1; i < propVec.size(); i++) {
	otherHash = (Hashtable)propVec.elementAt(i);
	ArrayList ar1 = (ArrayList)otherHash.get("ParamNames");
	// A key missing from any other device clears hasElmnt, which keeps it out of the common lists.
	if (!ar1.contains(eachKey)) {
	if (cnt == 0 || hasElmnt) {
	hasElmnt = false;
	continue;
	}
	}
	}
	if (hasElmnt) {
	commonNames.add(eachKey);
	// The display name is taken from the same position in the first device's parallel list.
	commonDisplayNames.add(firstDisplayNames.get(firstNames.indexOf(eachKey)));
	}
	}
	finalHash.put("ParamNames",commonNames);
	finalHash.put("ParamDisplayNames",commonDisplayNames);
	return finalHash;
    }

    /**
     * ---------------------------------------------------
     * This method will set default values for form
     **/
    public void setDefaultValues(DynaValidatorForm customReportBean,HttpServletRequest request) {
        // The default range runs from the day before the current date up to the current date, both
        // in yyyy-MM-dd.
        String currDate = OpManagerWebClientUtil.getInstance().getCurrentDate("yyyy-MM-dd");
        String yesDay = OpManagerWebClientUtil.getInstance().dateSub(currDate, 1, "yyyy-MM-dd");
        customReportBean.set("startTime",yesDay);
        customReportBean.set("endTime",currDate);
        customReportBean.set("show","");
        this.nameVsImgProp = new Properties();
        this.showMult = "";
        String isFrom = request.getParameter("isFrom");
        // Opening from the reports menu clears the device so that a new one must be chosen.
        if (isFrom != null && isFrom.equals("reports")) {
        customReportBean.set("deviceName","");
        }
    }

    /** ------------------------------------------------------------
     * This method will set default values for Parameters.....
     **/
    public void setDefaultParams(DynaValidatorForm customReportBean) {
        // A one-element array holding "" means "nothing selected"; processParams treats an
        // intfValue of {""} as no interface filter.
        String defVal[] = {""};
        customReportBean.set("paramValue",defVal);
	String defIntVal[] = {""};
	customReportBean.set("intfValue",defIntVal);
    }

    /**
     * Asks getInterfaceData for the device's status rows, pairs each display name with its
     * instance string, and orders them by the number after the instance's first character. It
     * returns null when the result has no "Vector", and an empty hash when the data is null. Rows
     * whose instance tail is not an integer are left out, and two rows with the same display name
     * keep the last instance.
     */
    public Hashtable getInterfaces(String deviceName) {

	Properties p = getInterfaceData(deviceName);
	Vector statVec = new Vector();
	Hashtable intHash = new Hashtable();

	if (p != null) {
	statVec = (Vector)p.get("Vector");
	if (statVec == null) {
	return null;
	}
	int size = statVec.size();
	ArrayList intDispArray = new ArrayList();
	ArrayList intOidArray = new ArrayList();
	Properties resProp = new Properties();
	Hashtable resHash = new Hashtable();
	for (int i = 0; i < size; i++ ) {
	Properties temp = (Properties)statVec.elementAt(i);
	String dispName = temp.getProperty("DISPLAYNAME");
	String inst = temp.getProperty("instance");
	if (dispName != null && inst != null) {
	resProp.setProperty(dispName,inst);
	try {
	// substring(1) drops the first character, so an instance "x12" sorts as 12; a parse failure is
	// printed and the row is skipped.
	resHash.put(new Integer(Integer.parseInt(inst.substring(1))),dispName);
	} catch (Exception ex) {
	System.out.println("No interfaces");
	}
	}
	}
	// A TreeSet of Integers gives numeric order, so 2 comes before 10, unlike string order.
	TreeSet sortedSet = new TreeSet(resHash.keySet());
	Iterator it = sortedSet.iterator();
	while(it.hasNext()){
	Integer val1 = (Integer)it.next();
	String dName = (String)resHash.get(val1);
	// The instance is recovered through the display name, which is why duplicate display names
	// collapse.
	String inst = resProp.getProperty(dName);
	if (dName != null) {
	intDispArray.add(dName);
	}
	if (inst != null) {
	intOidArray.add(inst);
	}
	}
	intHash.put("DisplayArray",intDispArray);
	intHash.put("OidArray",intOidArray);
	}
	return intHash;
    }

    /**
     * For each data collection of the device, it builds a request with AgentName, PolledDataName
     * and OID and sends it through RequestDispatcher with code 116; each answer replaces p, so the
     * last answer is returned. The collection named "stat" uses a fixed name and OID, node
     * collections use their own name, and the rest use their policyName.
     */
    public Properties getInterfaceData(String deviceName) {

	Properties p = new Properties();
	Properties eachProp = null;

	Properties dProps = DataCollectionForDevice.getInstance().getAllDataCollPropsAssociatedWithAgent_New(deviceName, null, null);
	Enumeration en = dProps.keys();
	while(en.hasMoreElements()) {
	String dataName = (String)en.nextElement();
	 eachProp = (Properties)dProps.get(dataName);
	Properties tempProp = new Properties();
	tempProp.setProperty("AgentName", deviceName);
	if (eachProp.getProperty("name").equals("stat")) {
	tempProp.setProperty("PolledDataName", "stat");
	tempProp.setProperty("OID", "2.2.1.16");
	}
	else if(eachProp.getProperty("type").equals("node")){
	tempProp.setProperty("PolledDataName",eachProp.getProperty("name"));
	tempProp.setProperty("OID",eachProp.getProperty("oid"));
	}
	else{
	tempProp.setProperty("PolledDataName",eachProp.getProperty("policyName"));
	tempProp.setProperty("OID",eachProp.getProperty("oid"));
	}

	try{
	// A node collection is queried only while no result vector exists yet, but every non-node
	// collection is queried again. If the call fails, the exception is printed and p keeps its
	// previous value.
	if (p.get("Vector") == null || !eachProp.getProperty("type").equals("node"))
	   	p = RequestDispatcher.getInstance().getResultForRequest(tempProp,116, 0);
	}
	catch(Exception e){

	    e.printStackTrace();
	}
	}
	return p;
    }

    /**
     * Sends one request for the graph named grName, which is a policyName and a name joined as in
     * getPolicyNamesVsNames, for example "P" and "n" give "Pn". If grName is neither "stat" nor a
     * known key, the request carries only AgentName. Failures are printed, and an empty Properties
     * is returned.
     */
    public Properties getInterfaceDataForGraph(String deviceName, String grName) {

	Properties p = new Properties();
	Properties eachProp = null;

	Properties dProps = DataCollectionForDevice.getInstance().getAllDataCollPropsAssociatedWithAgent_New(deviceName,null,null);
	Properties nameProp = getPolicyNamesVsNames(dProps);
	Properties tempProp = new Properties();
	tempProp.setProperty("AgentName", deviceName);
	if (grName.equals("stat")) {
	tempProp.setProperty("PolledDataName", "stat");
	tempProp.setProperty("OID", "2.2.1.16");
	} else if (nameProp.getProperty(grName) != null) {
	String dataName = nameProp.getProperty(grName);
	eachProp = (Properties)dProps.get(dataName);

	if (eachProp.getProperty("name").equals("stat")) {
	tempProp.setProperty("PolledDataName", "stat");
	tempProp.setProperty("OID", "2.2.1.16");
	}
	else if(eachProp.getProperty("type").equals("node")){
	tempProp.setProperty("PolledDataName",eachProp.getProperty("name"));
	tempProp.setProperty("OID",eachProp.getProperty("oid"));
	}
	else{
	tempProp.setProperty("PolledDataName",eachProp.getProperty("policyName"));
	tempProp.setProperty("OID",eachProp.getProperty("oid"));
	}
	}

	try{
	   	p = RequestDispatcher.getInstance().getResultForRequest(tempProp,116, 0);
	}
	catch(Exception e){
	    e.printStackTrace();
	}
	return p;
    }

    /**
     * Turns a device's data collections into two parallel lists, ids and labels, sorted
     * alphabetically by label, and then appends "stat" with the localized "Response Time" label. A
     * label is the DISPLAYNAME, with the protocol added when it is set and is not SNMP, for
     * example "Disk (WMI)". Two collections with the same label keep only the id visited last. As
     * a side effect it rebuilds pidVsPDProps.
     */
    public Hashtable getReportParams(Properties dataProps) {

	Hashtable paramHash =  new Hashtable();
	ArrayList repParamNames = new ArrayList();
	ArrayList repParamDisplayNames = new ArrayList();
	Properties newProp = new Properties();
	Properties eachProp = new Properties();
	pidVsPDProps = new Properties();

	Enumeration en = dataProps.keys();
	while (en.hasMoreElements()) {
	String dataName = (String)en.nextElement();
	 eachProp = (Properties)dataProps.get(dataName);

	String propKey = "";
	String protocolName = eachProp.getProperty("Protocol");
	if (protocolName != null && !(protocolName.equals("SNMP"))) {
	propKey = eachProp.getProperty("DISPLAYNAME") + " (" + protocolName +")";
	} else {
	propKey = eachProp.getProperty("DISPLAYNAME");
	}
	newProp.setProperty(propKey,eachProp.getProperty("id"));
	Properties prop = new Properties();
	prop.setProperty("name",eachProp.getProperty("name"));
	prop.setProperty("oid",eachProp.getProperty("oid"));
	prop.setProperty("dispName",eachProp.getProperty("DISPLAYNAME"));
	prop.setProperty("policyName",eachProp.getProperty("policyName"));
	// processParams later uses this map to turn a selected id back into a policy name, a name and
	// an OID.
	pidVsPDProps.put(eachProp.getProperty("id"),prop);
	}
	TreeSet sortedSet = new TreeSet(newProp.keySet());
	Iterator it = sortedSet.iterator();
	while(it.hasNext()){
	String str = (String)it.next();
	String val = newProp.getProperty(str);
	repParamNames.add(val);
	repParamDisplayNames.add(str);
	}
	repParamNames.add("stat");
	repParamDisplayNames.add(NmsUtil.GetString("Response Time"));
	paramHash.put("ParamNames",repParamNames);
	paramHash.put("ParamDisplayNames",repParamDisplayNames);
	return paramHash;
    }

    /**
     * Maps each collection's policyName to its DISPLAYNAME; when several collections share a
     * policy, the one enumerated last wins. processParams uses it to label NODATA results.
     */
    public Properties getPolicyNamesVsDisplay(Properties dataProps) {

	Hashtable paramHash =  new Hashtable();
	ArrayList repParamNames = new ArrayList();
	ArrayList repParamDisplayNames = new ArrayList();
	Properties newProp = new Properties();
	Properties eachProp = new Properties();

	Enumeration en = dataProps.keys();
	while (en.hasMoreElements()) {
	String dataName = (String)en.nextElement();
	eachProp = (Properties)dataProps.get(dataName);
	newProp.setProperty(eachProp.getProperty("policyName"),eachProp.getProperty("DISPLAYNAME"));
	}
	return newProp;
    }

    /**
     * Maps policyName concatenated with name to the collection's key in dataProps, which lets
     * getInterfaceDataForGraph find a collection from a graph name.
     */
    public Properties getPolicyNamesVsNames(Properties dataProps) {

	Hashtable paramHash =  new Hashtable();
	ArrayList repParamNames = new ArrayList();
	ArrayList repParamDisplayNames = new ArrayList();
	Properties newProp = new Properties();
	Properties eachProp = new Properties();

	Enumeration en = dataProps.keys();
	while (en.hasMoreElements()) {
	String dataName = (String)en.nextElement();
	eachProp = (Properties)dataProps.get(dataName);
	String key = eachProp.getProperty("policyName") + eachProp.getProperty("name");
	newProp.setProperty(key,dataName);
	}
	return newProp;
    }

    /**
     * Parallel arrays for hours 0 to 23, for example value "13" shown as "13.00Hrs"; the chosen
     * value becomes startHour or endHour, which getReqdInfo turns into "13:00".
     */
    public void setTimeValues(DynaValidatorForm customReportBean) {

	String hourList[] = {"0","1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23"};
	String hourListValues[] = {"0.00Hrs","1.00Hrs","2.00Hrs","3.00Hrs","4.00Hrs","5.00Hrs","6.00Hrs","7.00Hrs","8.00Hrs","9.00Hrs","10.00Hrs","11.00Hrs","12.00Hrs","13.00Hrs","14.00Hrs","15.00Hrs","16.00Hrs","17.00Hrs","18.00Hrs","19.00Hrs","20.00Hrs","21.00Hrs","22.00Hrs","23.00Hrs"};
	customReportBean.set("hourList",hourList);
	customReportBean.set("hourListValues",hourListValues);
    }

    /**
     * ------------------------------------------------------------------
     * Execute method will act as Main for all methods.
     **/
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) {

	// The NetFlow request answers before any form handling; it needs the deviceName parameter,
	// which is lower-cased for the map lookup.
	String type = request.getParameter("type");
	if (type != null && type.equals("NetFlow")) {
        Map netflowMap = CommonUtil.netflowInterfaceMap;
        if(netflowMap.containsKey(request.getParameter("deviceName").toLowerCase()) || netflowMap.containsKey(request.getParameter("ipAddress"))) {
        request.setAttribute("isNetFlowRouter","true");
        }
        else {
        request.setAttribute("isNetFlowRouter","false");
        }
        Properties p = NetFlowDetails.getInstance().getNetFlowDetails();
        request.setAttribute("NFInstalled",NetFlowDetails.getInstance().isNetFlowInstalled());
        request.setAttribute("NFActive",NetFlowDetails.getInstance().isNetFlowActive());
	request.setAttribute("PROTOCOL",p.getProperty("PROTOCOL"));
	request.setAttribute("HOST",request.getServerName());
	request.setAttribute("PORT",p.getProperty("PORT"));
	request.setAttribute("deviceName",request.getParameter("deviceName"));
	request.setAttribute("deviceIP",request.getParameter("ipAddress"));
	request.setAttribute("toTime",Long.toString(System.currentTimeMillis()));
	// The NetFlow window covers the last 24 hours: 86400000 ms is 24 × 60 × 60 × 1000.
	request.setAttribute("fromTime",Long.toString((System.currentTimeMillis())-86400000));

	return mapping.findForward("nfDevReport");
	}

	// Time frame values and their localized labels are passed as parallel lists.
	request.setAttribute("timeLists",timeList);
	request.setAttribute("timeListValues",timeDisplayList);
	DynaValidatorForm cusRepForm = (DynaValidatorForm)form;
	String intfVal[] = null;
	String repType = (String)cusRepForm.get("repType");
	if (repType != null && repType.equals("elmntDet")) {
	request.setAttribute("repType","elmntDet");
	}
	if (repType != null && repType.equals("compRep")) {
	request.setAttribute("repType","compRep");
	}
        String devSel = request.getParameter("deviceSel");
        String showAll = request.getParameter("showAll");
        request.setAttribute("showAll",showAll);
        String forwardPage = "cusRep";
        HttpSession session = request.getSession();
        String userName = (String) session.getAttribute("userName");
        String deviceName = request.getParameter("deviceName");
        String viewAs = request.getParameter("viewAs");
        String devCat = request.getParameter("devCat");
        request.setAttribute("devCat",devCat);
        response.setContentType("text/html;charset=UTF-8");

	// Saved reports are listed only on a plain page load with neither deviceSel nor viewAs; with a
	// device, only that device's folder is listed.
	if (devSel == null && viewAs == null) {
        String rootPath = NmsUtil.AIM_ROOT + "customreports";
        Vector savedVec = null;
        if(deviceName != null && !deviceName.equals("")){
        savedVec = getSavedReports(rootPath,deviceName);
        }else{
        savedVec = getSavedReports(rootPath);
        }
        request.setAttribute("FilesList",savedVec);
	}

        // In device selection mode the monitor choices are cleared and the device lists page is
        // returned instead of a report.
        if (devSel != null && devSel.equalsIgnoreCase("yes")) {
        setDefaultParams(cusRepForm);
        forwardPage = displayDevicesList(cusRepForm, request,repType,userName,devCat,session);
        } else {
        // init runs before any graph work because processParams depends on the pidVsPDProps and
        // interfacesHash it fills.
        init(cusRepForm,deviceName,request,repType);
	if (deviceName != null) {
	request.setAttribute("deviceName",deviceName);
        }
        String show = "";
        String isFirst = request.getParameter("isFirst");
        request.setAttribute("viewAs",viewAs);

        if (viewAs != null && viewAs.equals("HTML")) {
        forwardPage = "cusRepPrint";
        }
         // On the first visit the defaults are restored and show is forced empty, so no report is
         // drawn.
         if (isFirst != null && isFirst.equals("Yes")) {
            setDefaultValues(cusRepForm,request);
            show = "";
        } else {
            show = (String) cusRepForm.get("show");
        }
	// Any request that is not "Show Report" drops the earlier monitor and interface selections.
	if (show == null || show.equals("")) {
	setDefaultParams(cusRepForm);
	}
        // Save is checked before showing, so a save request never draws graphs.
        if (viewAs != null && viewAs.equals("Save")) {
            forwardPage = saveReport(cusRepForm,response,request,deviceName);
	}  else if ((show != null && show.equals("Show Report")) || (showAll != null && showAll.equals("yes"))) {
            String params[] = (String[])cusRepForm.get("paramValue");
            request.setAttribute("selectedMonitors",params);
            // The PDF path draws no new graphs; it reuses the PropsForView stored in the form by
            // the last HTML render, and writes nothing if that is null.
            if (viewAs != null && viewAs.equals("PDF")) {
            Map timeMap = getTimeMaps(cusRepForm,deviceName,response,showAll);
            TreeMap pdfProp = (TreeMap)cusRepForm.get("PropsForView");
            if (pdfProp != null)  generatePDFFile(pdfProp,response,null,deviceName,timeMap);
            forwardPage = "view";
            }
            else {
            Properties prop = getReqdInfo(cusRepForm, deviceName, response,showAll);
            this.nameVsImgProp = new Properties();
            this.showMult = "";
            // showAll replaces the user's selection with a fixed monitor list for aagType; an
            // unknown aagType gives an empty array, so no graphs are drawn.
            if (showAll != null && showAll.equals("yes")) {
            String aagType = request.getParameter("aagType");
            request.setAttribute("aagType",aagType);
            params = this.getParamsForAagReport(aagType);
            }
            if(params != null) {
            intfVal = (String[])cusRepForm.get("intfValue");
            // showAll selects every interface instance from interfacesHash instead of the form's
            // choice.
            if (showAll != null && showAll.equals("yes")) {
            ArrayList arList = (ArrayList)interfacesHash.get("OidArray");
            intfVal = (String[])arList.toArray(new String[arList.size()]);
            }
            nameVsImgProp = processParams(userName,deviceName,params,prop,response,session,intfVal);
            TreeMap tm = new TreeMap();
	    Properties prop1 = new Properties();
            if (nameVsImgProp != null && nameVsImgProp.isEmpty() == false) {
            // Entries are copied into a TreeMap ordered by key; getProperty returns null for
            // values that are not strings, which is how the nested zoom Properties are told apart
            // from file names.
            TreeSet sortedSet = new TreeSet(nameVsImgProp.keySet());
	    Iterator it = sortedSet.iterator();
	    while(it.hasNext()){
	    String key1 = (String)it.next();
	    String val1 = nameVsImgProp.getProperty(key1);
	    tm.put(key1,val1);
	    if (val1 == null) {
	    prop1 = (Properties)nameVsImgProp.get(key1);
	     tm.put(key1,prop1);
	    }
	    }
            request.setAttribute("NameVsImage",tm);
            cusRepForm.set("PropsForView",tm);
            }
            else {
            // A null or empty result from processParams is reported to the page as NODATA.
            request.setAttribute("NameVsImage","NODATA");
            }
            }
            }
        }
        }
        return (mapping.findForward(forwardPage));
    }

    /**
     * ---------------------------------------------------------
     * Displays list of devices for the user
     **/
    public String displayDevicesList(DynaValidatorForm cusRepForm, HttpServletRequest request, String repType, String userName, String devCat, HttpSession session) {

	// Resets the monitor selections and, unless add or remove was pressed, starts all four device
	// lists empty before getDevice loads them. For a comparison report it moves the chosen devices
	// between the available and selected lists, matching by value and moving the display entry at
	// the same index so the parallel lists stay aligned. Values not found in the source list are
	// skipped.
	String forwardPage = "";
	cusRepForm.set("show","");
	String defVal[] = {""};
	cusRepForm.set("paramValue",defVal);
	String defIntVal[] = {""};
	cusRepForm.set("intfValue",defIntVal);

	if ( request.getParameter("addButton") == null && request.getParameter("removeButton") == null ) {
        cusRepForm.set("deviceList",new Vector());
        cusRepForm.set("deviceDisplayList",new Vector());
        cusRepForm.set("selectedList",new Vector());
        cusRepForm.set("selectedDisplay",new Vector());
	String inArr[] = {""};
	cusRepForm.set("alldevMult",inArr);
	}
        forwardPage = getDevice(userName, request, cusRepForm,session,devCat);
	if (repType != null && repType.equals("compRep")) {
	Vector selectedList = (Vector)cusRepForm.get("selectedList");
	Vector selectedDisplay = (Vector)cusRepForm.get("selectedDisplay");
	Vector deviceList = (Vector)cusRepForm.get("deviceList");
	Vector deviceDisplayList = (Vector)cusRepForm.get("deviceDisplayList");

	if (request.getParameter("addButton") != null) {
	String arr[] = (String[])cusRepForm.get("alldevMult");
	if (arr != null && arr.length > 0) {
	for (int i=0; i < arr.length; i++) {
	String str = arr[i];
	int index = deviceList.indexOf(str);
	if (index == -1) {
	continue;
	}
	selectedList.add(str);
	selectedDisplay.add(deviceDisplayList.get(index));
	deviceList.remove(str);
	deviceDisplayList.remove(index);
	}
	}
	if (deviceList != null) {
	cusRepForm.set("deviceList",deviceList);
	}
	if (deviceDisplayList != null) {
	cusRepForm.set("deviceDisplayList",deviceDisplayList);
	}
	} else if (request.getParameter("removeButton") != null) {
	String arr[] = (String[])cusRepForm.get("selDev");
	if (arr != null && arr.length > 0) {
	for (int i = 0; i < arr.length; i++) {
	String str = arr[i];
	int index = selectedList.indexOf(str);
	if (index == -1) {
	continue;
	}
	deviceList.add(str);
	deviceDisplayList.add(selectedDisplay.get(index));
	selectedList.remove(str);
	selectedDisplay.remove(index);
	}
	}
	if (deviceList != null) {
	cusRepForm.set("deviceList",deviceList);
	}
	if (deviceDisplayList != null) {
	cusRepForm.set("deviceDisplayList",deviceDisplayList);
	}

	}
	}

	return forwardPage;
    }

    /**
     * -------------------------------------------------------------------------------
     * Finds the saved reports for the devices in file system and sents those values
     **/
    public Vector getSavedReports(String rootPath) {

	File file = new File(rootPath);
	Vector allFiles = new Vector();
	if (file.exists()) {
	String filesList[] = file.list();
	if (filesList != null) {
	for (int i=0; i < filesList.length; i++) {
	String eachFile =  filesList[i];
	File fl = new File(file, eachFile);

	if (fl.isDirectory()) {
	String eachArr[] = fl.list();
	if (eachArr != null) {
	allFiles.addAll(getSavedReports(rootPath + File.separator + eachFile));
	}
	}
	else if (fl.isFile()) {
	allFiles.addElement(eachFile);
	}
	}
	}
	}
	return allFiles;
    }

    /**
     * ------------------------------------------------------------------------------
     * Finds the saved reports for the devices related to this agent
     **/
    public Vector getSavedReports(String rootPath,String deviceName) {

	Vector allFiles = new Vector();
	File file = new File(rootPath + File.separator + deviceName);
	if (!isWithinFolder(new File(rootPath), file)) {
	return allFiles;
	}
	if (file.exists()) {
	String filesList[] = file.list();
	if (filesList != null) {
	for (int i=0; i < filesList.length; i++) {
	String eachFile =  filesList[i];

	allFiles.addElement(eachFile);
	}
	}
	}
	return allFiles;
    }

    /**
     * ---------------------------------------------------------------------
     * This method saves the pdf file in the required location
     **/
    public String saveReport(DynaValidatorForm cusRepForm, HttpServletResponse response, HttpServletRequest request,String deviceName) {

	// Writes the PDF only when submitSave is "OK" and graphs from an earlier render exist in
	// PropsForView; it always returns "saveReport". An empty report name makes generatePDFFile use
	// the temp folder and stream the file instead of keeping it.
	String forwardPage = "saveReport";
	Map timeMap = null;
	String submitSave = (String)cusRepForm.get("submitSave");
	if (submitSave != null && submitSave.equals("OK")) {
	String repName = (String)cusRepForm.get("reportName");
	TreeMap pdfProp = (TreeMap)cusRepForm.get("PropsForView");
	if (pdfProp != null) {
	timeMap = getTimeMaps(cusRepForm,deviceName,response,request.getParameter("showAll"));
	generatePDFFile(pdfProp,response,repName,deviceName,timeMap);
	}
	}
	return forwardPage;
    }

    /**
     * -------------------------------------------------------------------------
     * This method will get the list of devices for the user.
     **/
    public String getDevice(String userName, HttpServletRequest request, DynaValidatorForm cusRepForm,HttpSession session,String devCat) {
        // Loads the devices, optionally narrowed by category and search string; searchStr is
        // cleared when the request comes from the main page. For a customer login it keeps only
        // that user's agents, and in SP edition only the request's resource ids; an empty filter
        // list means no filtering. It returns "showDevices" in every case, and an empty list only
        // adds the error attributes.
        String forwardPage = "";
        String isFrom = request.getParameter("isFrom");
	if (isFrom != null && isFrom.equals("main")) {
	cusRepForm.set("srchStr","");
	}
	Properties deviceProp = null;
	String matchStr = (String) cusRepForm.get("srchStr");
	if (matchStr != null && !(matchStr.equals(""))) {
        if (devCat != null && !devCat.equals("")) {
	deviceProp = DeviceDetailsUtil.getMatchingDeviceLists(devCat,matchStr);
        } else {
	deviceProp = DeviceDetailsUtil.getMatchingDeviceLists(matchStr);
	}
	} else {
        if (devCat != null && !devCat.equals("")) {
	deviceProp = DeviceDetailsUtil.getDeviceLists(devCat);
        } else {
	deviceProp = DeviceDetailsUtil.getDeviceLists();
	}
	}
	Vector deviceList = (Vector)deviceProp.get("list");
	Vector deviceDisplayList = (Vector)deviceProp.get("displayList");
	String customerLoginStr=(String)session.getAttribute("isCustomer");
	String domainName=(String)session.getAttribute("domainName");
	Vector devicenames = new Vector();
	
	if(customerLoginStr != null && customerLoginStr.equals("true")) {
    	devicenames=OpManagerWebClientUtil.getInstance().getAgents(userName, domainName);
	}
	else if(request != null){
    	if(IT360Util.isSPEdition){
    	devicenames = CustomerSiteHandler.filterResourceIds(request);
    	} 
	}
	if(devicenames.size() > 0){
	for(int i=0;i<deviceList.size();i++) {
    	String s = (String)deviceList.get(i);	
    	if (devicenames.contains(s) == false) {
	deviceList.remove(i);
	deviceDisplayList.remove(i);
	// After removing at i, the next device shifts into index i, so i is decremented to check it.
	i--;
	}
	}
	}
	if (deviceList.size() == 0) {
	request.setAttribute("error","Error while getting the devices list");
	request.setAttribute("ShowList","No");
	forwardPage = "failure";
	}
	// On add or remove the form keeps its current lists, which displayDevicesList then edits.
	if ( request.getParameter("addButton") == null && request.getParameter("removeButton") == null ) {
        if (deviceList != null) {
        cusRepForm.set("deviceList",deviceList);
        }
        if (deviceDisplayList != null) {
	cusRepForm.set("deviceDisplayList",deviceDisplayList);
	}
	}
	forwardPage = "showDevices";
	return forwardPage;
    }

    /**
     * ---------------------------------------------------------------
     * Gets the parameters for the selected range in the UI
     **/
    public Properties getReqdInfo(DynaValidatorForm cusRepForm, String deviceName, HttpServletResponse response,String showAll) {

	// Builds the chart request: an AREA chart of 400 by 300 for the device, from "startDate
	// startHour:00" to "endDate endHour:00", for example "D 13:00". With showAll the range is
	// fixed to the current date from 9:00 to 21:00.
	String startTime = (String) cusRepForm.get("startTime");
	String endTime = (String) cusRepForm.get("endTime");
	String startHour = (String) cusRepForm.get("startHour");
	String endHour = (String) cusRepForm.get("endHour");
	String chartType = "AREA";
	Properties prop = new Properties();
	prop.setProperty("nameOfTheMO", deviceName);
	prop.setProperty("chartType", chartType);
        if (showAll != null && showAll.equals("yes")) {
	String currDate = OpManagerWebClientUtil.getInstance().getCurrentDate("yyyy-MM-dd");
	prop.put("startTime",currDate+" "+"9:00");
	prop.put("endTime",currDate+" "+"21:00");
	} else {
	prop.put("startTime",startTime+" "+startHour+":00");
	prop.put("endTime",endTime+" "+endHour+":00");
	}
        prop.put("Height", "300");
        prop.put("Width", "400");
	prop.put("isCustomReport","true");
        return prop;
    }

    /**
     * --------------------------------------------------------------
     * This method will process required parameters and returns the image
     **/
    public Properties processParams(String userName, String deviceName, String params[], Properties prop, HttpServletResponse response,HttpSession session,String iVal[]) {

	// Draws one graph per selected monitor and returns a map from report key to image file name,
	// nested zoom Properties, or NODATA. For each param, the id is translated through
	// pidVsPDProps, the instance data is fetched, response time rows are added for "stat",
	// interface filtering is applied when it fits, and OpManagerChartUtil draws the chart. It
	// returns null only when every entry is the string NODATA; an empty map is returned as is.
	Vector dataVec = null;
	Vector resVec = new Vector();
	Vector utilVec = new Vector();
	utilVec.addElement("CPUUtilization");
	utilVec.addElement("DiskUtilization");
	utilVec.addElement("PhysicalMemoryUtilization");
	utilVec.addElement("MemoryUtilization");
	utilVec.addElement("VirtualMemoryUtilization");
	Properties nProp = new Properties();
	setDeviceDisplayName(prop,deviceName);
	PrintWriter out = null;
	try {
	out = response.getWriter();
	} catch (Exception e) {
	System.out.println("Exception while getting PrintWriter for Custom Reports"+e);
	e.printStackTrace();
	}

	// prop is shared by every iteration, so the index and oid set for one monitor stay for the
	// next unless they are overwritten.
	for (int i=0;i<params.length;i++) {
	String param = params[i];
	String partName = "";
	// Ids known to pidVsPDProps become policy names, with partName set; names such as "stat" or
	// the showAll monitor names pass through as they are with an empty partName.
	if (pidVsPDProps.get(params[i]) != null) {
	Properties eachProp = (Properties)pidVsPDProps.get(params[i]);
	param = eachProp.getProperty("policyName");
	partName = eachProp.getProperty("name");
	if (param.equals("PartitionWiseDiskDetails")) {
	prop.setProperty("index",eachProp.getProperty("name"));
	}
	prop.setProperty("oid",eachProp.getProperty("oid"));
	}
	prop.setProperty("graphName",param);
	dataVec =  DataCollectionForDevice.getInstance().getInstanceForDevice(prop);
	Properties graphImgProp = null;
	Properties dProps = DataCollectionForDevice.getInstance().getAllDataCollPropsAssociatedWithAgent_New(deviceName,null,null);
	Properties repProp = getPolicyNamesVsDisplay(dProps);
	String grName = param+partName;
        Properties resProp = getInterfaceDataForGraph(deviceName,grName);
        resVec =  (Vector) resProp.get("Vector");
	boolean pktLoss = false;
	// For response time, only the rows named "stat" with instance "Device" are kept; they are
	// added to dataVec as a separate response time series.
	if (params[i].equals("stat")) {
	Vector newCustVec = new Vector();
	Enumeration enu = resVec.elements();
	while (enu.hasMoreElements()) {
	Properties prop1 = (Properties)enu.nextElement();
	String propName = prop1.getProperty("name");
	if (propName.equals("stat")) {
	pktLoss = true;
	if (prop1.getProperty("instance").equals("Device")) {
	newCustVec.addElement(prop1);
	}
	resVec = newCustVec;
	}
	}
	Properties statProp = new Properties();
	statProp.put("Vector",resVec);
	statProp.setProperty("DISPLAYNAME",NmsUtil.GetString("Response Time"));
	statProp.setProperty("YAXISTEXT",NmsUtil.GetString("Response Time (in ms)"));
	dataVec.addElement(statProp);
	}

	// Interface filtering applies only when a real interface choice exists, the monitor is not one
	// of the five utilization names, and the graph data does not have exactly one row. When
	// pktLoss is set, this branch requests no graph for the monitor.
	if (iVal != null && (!(iVal.length == 1 && iVal[0].equals("")))
	&& (params[i] == null || !utilVec.contains(params[i])) && resVec != null && resVec.size() != 1) {
	if (!pktLoss) {
	Vector newDataVec = processInterfacesData(dataVec,iVal);
	graphImgProp = OpManagerChartUtil.getInstance().getCustomGraphForInstance(deviceName, userName, "CUSTOM", prop,newDataVec,session,out);
	}
	} else {
	graphImgProp = OpManagerChartUtil.getInstance().getCustomGraphForInstance(deviceName, userName, "CUSTOM", prop, dataVec,session,out);
	}
	try {
	String cType = graphImgProp.getProperty("chartType");
	if (cType != null && !cType.equals("null")) {
	// A ZOOM chart returns either one nested Properties, stored under the param id, or a
	// LinkedHashMap whose entries other than LegendProps are copied as strings.
	if (cType.equals("ZOOM")) {
	this.showMult = "Yes";
	Object subObj = graphImgProp.get("graph");
	if (subObj instanceof Properties) {
	Properties subProp = (Properties)subObj;
	if (subProp == null) {
	Properties eachProp = (Properties)dataProps.get(param);
	String disp = eachProp.getProperty("DISPLAYNAME");
	subProp.put(disp,"NODATA");
	}
	if (subProp != null) {
	nProp.put(params[i],subProp);
	}
	} else if (subObj instanceof LinkedHashMap) {
	LinkedHashMap subMap = (LinkedHashMap)subObj;
	Iterator it = subMap.keySet().iterator();
	while(it.hasNext()) {
	String key = it.next().toString();
	if (!key.equals("LegendProps")) {
	nProp.put(key,subMap.get(key).toString());
	}
	}
	}
	}
	} else {
	Properties subProp = null;
	// For other charts, the entry under param is either the string NODATA or a Properties with
	// imageFileName and Title; the key is param followed by Title, for example "P" and "T" give
	// "PT".
	if (graphImgProp.get(param).equals("NODATA") == false) {
	subProp = (Properties)graphImgProp.get(param);
	}
	String fileName = null;
	String title = null;
	if (subProp != null) {
	fileName = subProp.getProperty("imageFileName");
	title = subProp.getProperty("Title");
	}
	if (fileName != null && param != null) {
	String key = param+subProp.getProperty("Title");
	nProp.setProperty(key,fileName);
	}
	}
	} catch (Exception e) {
	// A failure while reading the result records NODATA under the monitor's display name when
	// repProp has one, and under the raw param otherwise.
	String res = graphImgProp != null ? graphImgProp.getProperty(param) : null;
	if (res != null && res.equals("NODATA")) {
	if (repProp != null) {
	String disp = (String)repProp.get(param);
	if (disp != null) {
	nProp.setProperty(disp,res);
	} else {
	nProp.setProperty(param,res);
	}
	} else {
	nProp.setProperty(param,res);
	}
	}
	}
	} // for closure
	// Stops at the first value that is not NODATA; values that are not strings read as null and
	// count as data, so fillProp ends false only when every value is NODATA.
	boolean fillProp = true;
	int en1 = 0;
	Enumeration enm = nProp.keys();
	while (enm.hasMoreElements()) {
	String k1 = (String)enm.nextElement();
	String v1 = nProp.getProperty(k1);
	if (en1 != 0 && fillProp) {
	continue;
	}
	en1++;
	if ( v1 != null && v1.equals("NODATA")) {
	fillProp = false;
	} else {
	fillProp = true;
	}
	}
	if (fillProp) {
	return nProp;
	} else {
	return null;
	}
    }

    /**
     * Looks up the DISPLAYNAME of the managed object whose NAME is deviceName and stores it as
     * deviceDisplayName; when no row matches or SQL fails, prop is left unchanged. The result set
     * and statement are closed in finally on every path.
     */
    private void setDeviceDisplayName(Properties prop,String deviceName) {

	ResultSet rs = null;
	PreparedStatement stmt = null;
	try {
	stmt = ConnectionPool.getInstance().getConnection().prepareStatement("SELECT DISPLAYNAME FROM ManagedObject where NAME=?");
	stmt.setString(1,deviceName);
	rs = stmt.executeQuery();
	if (rs.next()) {
	prop.setProperty("deviceDisplayName",rs.getString("DISPLAYNAME"));
	}
	}catch(SQLException e) {
		e.printStackTrace();
		return;
		}
		finally{
		OpManagerDBUtil.getInstance().closeResultSetAndStmt(rs,stmt);
		}

    }

    /**
     * Doubles only the last backslash in each instance name, for example "a\b\c" becomes "a\b\\c".
     * The same Properties objects are changed in place and collected into a new outer Vector.
     */
    public Vector CustomizeDataVec(Vector dataVec)
    {
        Vector newDataVec = new Vector();
        for(int i=0;i<dataVec.size();i++){
        Properties eachProp = (Properties)dataVec.elementAt(i);
        Vector intVec = (Vector)eachProp.get("Vector");
        Vector newIntVec = new Vector();
        for(int j=0;j<intVec.size();j++){
        Properties dataProp = (Properties)intVec.elementAt(j);
        String grName = dataProp.getProperty("name");
	String encName = grName;
	if (grName.indexOf("\\") != -1) 
	{
	StringBuffer sb = new StringBuffer(grName);
	sb.insert(grName.lastIndexOf("\\"),"\\");
	encName = sb.toString();
	}		
        dataProp.setProperty("name",encName);
        newIntVec.addElement(dataProp);
        } // end of for2
        eachProp.put("Vector",newIntVec);
        newDataVec.addElement(eachProp);
        } // end of for1

        return newDataVec;
    }

    /**
     * Keeps only the instance rows whose "instance" value is in intVal, for example an intVal of
     * {"x1"} keeps the x1 rows. Each Properties in dataVec has its "Vector" replaced in place, so
     * the input is changed as well.
     */
    public Vector processInterfacesData(Vector dataVec,String[] intVal){
        Vector newDataVec = new Vector();
        for(int i=0;i<dataVec.size();i++){
        Properties eachProp = (Properties)dataVec.elementAt(i);
        Vector intVec = (Vector)eachProp.get("Vector");
        Vector newIntVec = new Vector();
        for(int j=0;j<intVec.size();j++){
	Properties dataProp = (Properties)intVec.elementAt(j);
        String keyVal = dataProp.getProperty("instance");
        if (keyVal != null && hasString(intVal,keyVal)) {
	newIntVec.add(dataProp);
	}
        } // end of for2
        eachProp.put("Vector",newIntVec);
        newDataVec.addElement(eachProp);
        } // end of for1
        return newDataVec;
    }

    /**
     * Exact, case-sensitive linear match over src.
     */
    public boolean hasString(String[] src,String strToCheck){
    for(int i=0 ;i<src.length;i++){
    if (src[i].equals(strToCheck) ){
    return true;
    }
    }
    return false;
    }

    /**
     * ---------------------------------------------------
     * It will generate the report in PDF file
     **/

    public void generatePDFFile(TreeMap prop, HttpServletResponse response, String repName, String deviceName, Map timeMap) {

	// Renders the stored graphs into a PDF under AIM_ROOT. A named report is kept in
	// customreports/deviceName; an unnamed one is written to temp as "Custom" and then sent to the
	// browser as an attachment. Every exception is printed and nothing is rethrown.
	PDFUtil pdfUtil = new PDFUtil();

		try {

		String repDir = "customreports"+ File.separator+deviceName;
		boolean isSaved = true;
		if (repName == null || repName.equals("")) {
		repName = "Custom";
		repDir = "temp";
		isSaved = false;
                }
		// The file on disk has a double underscore, for example "Weekly__<date>.pdf", while the
		// download is named with a single underscore, "Weekly_<date>.pdf".
		String fileName = NmsUtil.AIM_ROOT+repDir+File.separator + repName + "_" + "_" + OpManagerWebClientUtil.getInstance().getDateString() + ".pdf";
		String fName = repName + "_" + OpManagerWebClientUtil.getInstance().getDateString() + ".pdf";
		String dirName =  NmsUtil.AIM_ROOT+repDir;
		File baseFolder = new File(NmsUtil.AIM_ROOT + (isSaved ? "customreports" : "temp"));
		File dirFolder = new File(dirName);
		// Canonical checks stop the write when deviceName or repName would place the file outside
		// its base folder, for example a name containing "..".
		if (!isWithinFolder(baseFolder, dirFolder) || !isWithinFolder(dirFolder, new File(fileName))) {
		System.out.println("Invalid report location for Custom Reports");
		return;
		}
		boolean imgReqd = false;
		pdfUtil.getCustomPDF(fileName ,prop,dirName,timeMap);
		if (!isSaved) {
	InputStream is = null;
	try {
            File file = new File(fileName);
            is = new FileInputStream(file);

            // Get the size of the file
            long length = file.length();

            // Checks File size

            if (length > Integer.MAX_VALUE) {
                System.out.println("File is too large to process");
	    }
	    else {

		// A file is read only when its length fits in an int, since a Java array cannot hold more
		// bytes.
		byte[] bytes = new byte[(int)length];

		// Read in the bytes
                int offset = 0;
                int numRead = 0;
                // read may return fewer bytes than asked, so the loop continues until the buffer
                // is full or read returns -1 at end of file.
                while (offset < bytes.length
                       && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
                    offset += numRead;
                }

                // Ensure all the bytes have been read in
                if (offset < bytes.length) {
                    System.out.println("File is too large to process");
                }
		else {
                // Send the bytes as the PDF response and close the input stream
                response.setContentType("application/pdf");
                response.setContentLength(bytes.length);
		response.setHeader("Content-disposition", "attachment; filename="+fName);
                OutputStream outi = response.getOutputStream();
                outi.write(bytes);
                outi.flush();
                is.close();

		}
		}

	}
	catch (Exception e) {
           e.printStackTrace();
        }
	finally {
		try {
			// Closing again here covers the error paths; closing an already closed FileInputStream
			// has no further effect.
			if (is != null) is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		}
		} catch (Exception e) {
        e.printStackTrace();
        }

    }
    /**
     * Canonical paths resolve "." and ".." segments, and the separator added to the prefix keeps
     * "/a/reports2" from counting as inside "/a/reports". Equal paths count as inside, and an
     * IOException counts as outside.
     */
    private boolean isWithinFolder(File base, File target) {
	try {
	String basePath = base.getCanonicalPath();
	String targetPath = target.getCanonicalPath();
	String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
	return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	} catch (IOException e) {
	return false;
	}
    }

    /**
     * Returns a fixed monitor list for each device category: Server, Unknown and Desktop share one
     * list, and Router, Switch and Printer each have their own. A null or other value gives an
     * empty array, so execute draws no graphs.
     */
    public String[] getParamsForAagReport(String aagType) {
	String params[] = new String[0];
	if (aagType != null && (aagType.equals("Server") || aagType.equals("Unknown") || aagType.equals("Desktop"))) {
	String serverParams[] = {"CPUUtilization","DiskUtilization","MemoryUtilization","InterfaceInOctets","InterfaceInUtilization","InDiscards","ReceiveErrors","InterfaceOutOctets","InterfaceOutUtilization","OutDiscards","TransmitErrors"};
	params = serverParams;
	} else if (aagType != null && aagType.equals("Router")) {
	String routerParams[] = {"CPUUtilization","MemoryUtilization","InterfaceInOctets","InterfaceInUtilization","InDiscards","ReceiveErrors","InterfaceOutOctets","InterfaceOutUtilization","OutDiscards","TransmitErrors","HugeBufferHits","LargeBufferHits","BigBufferHits","MediumBufferHits","SmallBufferHits","HugeBufferMisses","LargeBufferMisses","BigBufferMisses","SmallBufferMisses" };
	params = routerParams;
	} else if (aagType != null && aagType.equals("Switch")) {
	String switchParams[] = {"InterfaceInOctets","InterfaceInUtilization","InDiscards","ReceiveErrors","InterfaceOutOctets","InterfaceOutUtilization","OutDiscards","TransmitErrors"};
	params = switchParams;
	} else if (aagType != null && aagType.equals("Printer")) {
	String aagParams[] = {"InterfaceInOctets","InterfaceInUtilization","InterfaceOutOctets","InterfaceOutUtilization"};
	params = aagParams;
	}
	return params;
    }

    /**
     * Recomputes the report range from the form through getReqdInfo, parses both ends into Dates,
     * and returns them in insertion order with the device name. The name is replaced by its
     * display name when that lookup succeeds and returns a value; otherwise the raw name is kept.
     */
    private Map getTimeMaps(DynaValidatorForm cusRepForm, String deviceName, HttpServletResponse response, String showAll) {

	Properties prop = this.getReqdInfo(cusRepForm,deviceName,response,showAll);
	java.util.Date stDate = new java.util.Date();
	java.util.Date endDate = new java.util.Date();
	stDate  = OpManagerChartUtil.getInstance().parseAndSetDate(stDate,prop.getProperty("startTime"));
	endDate = OpManagerChartUtil.getInstance().parseAndSetDate(endDate,prop.getProperty("endTime"));
	Map timeMap = new LinkedHashMap();
	timeMap.put("start",stDate);
	timeMap.put("end",endDate);
	timeMap.put("deviceName",deviceName);
	try {
	deviceName = OpManagerDBUtil.getInstance().getDisplayName(deviceName);
	if(deviceName != null) {
	timeMap.put("deviceName",deviceName);
	}
	} catch(Exception exp) {
	}

	return timeMap;
    }

    /**
     * Ten time frame values, parallel by index to the ten localized labels below; the labels are
     * resolved once, when the action instance is created.
     */
    private String timeList[] = {"twelvehours","twfourhours","Today","Yesterday","Last_7_Days","Last_30_Days","thisweek","thismonth","lastweek","Last_Month"};
    private String timeDisplayList[] = {NmsUtil.GetString("webclient.reports.timeframe.last12hrs"),NmsUtil.GetString("webclient.reports.timeframe.last24hrs"),NmsUtil.GetString("webclient.reports.topN.today"),NmsUtil.GetString("webclient.reports.topN.yesterday"),NmsUtil.GetString("webclient.reports.topN.last7days"),NmsUtil.GetString("webclient.reports.topN.last30days"),NmsUtil.GetString("webclient.reports.timeframe.thisweek"),NmsUtil.GetString("webclient.reports.timeframe.thismonth"),NmsUtil.GetString("webclient.reports.timeframe.lastweek"),NmsUtil.GetString("webclient.reports.timeframe.lastmonth")};

}
