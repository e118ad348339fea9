/*
 * Serves the server health report page and saves one diagnostics setting, with Struts
 * DispatchAction choosing the method by name from a request parameter. showHealthReport fills the
 * form bean's option lists and stored consecutive time, reads the chosen protocol and search text,
 * then puts ServerHealthReport data into request attributes and forwards to one of four views.
 * saveConsecutiveTime writes the submitted value to system settings under
 * DIAGNOSTICS_CONSECUTIVE_TIME, the same key showHealthReport reads from
 * OpManagerServerUtil.systemSettingsProps.
 */
package com.adventnet.me.opmanager.webclient.reports;

import com.adventnet.me.opmanager.server.reports.ServerHealthReport;
import com.adventnet.me.opmanager.server.util.OpManagerServerUtil;
import com.adventnet.nms.util.NmsUtil;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.apache.struts.validator.DynaValidatorForm;

public class ServerHealthReportAction extends DispatchAction
{
	public ActionForward showHealthReport(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	{
		// The localized "All" label is the first dropdown entry, and the all-protocols branch
		// matches it again.
		String ALL = NmsUtil.GetString("All");
		try
		{
			DynaValidatorForm serverRepBean = (DynaValidatorForm)form;
			ServerHealthReport sHReport = new ServerHealthReport();	
			// The same array feeds the display list and the value list, so the submitted value
			// equals the shown label, including the localized All.
			String[] repOptionsVal = {ALL,"SNMP","WMI","CLI","SCRIPT","URL","Interfaces","Virtualization"};
			serverRepBean.set("selectOptionValDisp",repOptionsVal);
			serverRepBean.set("selectOptionVal",repOptionsVal);
			serverRepBean.set("consecutiveTime",OpManagerServerUtil.systemSettingsProps.get("DIAGNOSTICS_CONSECUTIVE_TIME"));
			String protocol = (String)serverRepBean.get("selectedOptionListVal");
			String searchText = (String)serverRepBean.get("deviceNameToSearch");
			// Only the bean is cleared, so the re-rendered form starts with an empty box while
			// searchText keeps the submitted text.
			serverRepBean.set("deviceNameToSearch", "");
			// Text containing the localized search prompt counts as no search and becomes an empty
			// filter.
			if(searchText != null && searchText.contains(NmsUtil.GetString("webclient.report.serverHealthReport.search")))
			{
				searchText = "";
			}
			// protocol must be non-null: a null throws here, the catch prints it, and the request
			// ends at showDeviceList with no report attributes.
			if(protocol.equalsIgnoreCase("Interfaces"))
			{
				request.setAttribute("IntfReportObject", sHReport.getIntfData(searchText));
				return mapping.findForward("showIntfList");
			}
			else if(protocol.equalsIgnoreCase("Virtualization"))
			{
				request.setAttribute("vmReportObject", ServerHealthReport.vmReportObject(searchText));
				request.setAttribute("vmHostReportObject", ServerHealthReport.vmHostReportObject(searchText));
				return mapping.findForward("showVMList");
			}
			else if(protocol.equalsIgnoreCase("URL"))
			{
				request.setAttribute("globalUrlData", ServerHealthReport.globalUrlData(searchText));
				request.setAttribute("deviceLevelUrlData", sHReport.getDeviceLevelUrlData(searchText));
				return mapping.findForward("showURLList");
			}
			else if(protocol.equalsIgnoreCase("ALL") || NmsUtil.GetString("All").equalsIgnoreCase(protocol))
			{
				request.setAttribute("ReportObject", sHReport.getData(protocol,searchText));
				request.setAttribute("globalUrlData", ServerHealthReport.globalUrlData(searchText));
				request.setAttribute("vmReportObject", ServerHealthReport.vmReportObject(searchText));
				request.setAttribute("vmHostReportObject", ServerHealthReport.vmHostReportObject(searchText));
				return mapping.findForward("showDeviceList");
			}
			else
			{
				// Any other value, such as SNMP, WMI, CLI or SCRIPT, goes to getData as the
				// protocol filter.
				request.setAttribute("ReportObject", sHReport.getData(protocol,searchText));
				return mapping.findForward("showDeviceList");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// Reached only after an exception.
		return mapping.findForward("showDeviceList");
	}
	
	public ActionForward saveConsecutiveTime(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	{
		try
		{	
			OpManagerServerUtil opmsUtil = new OpManagerServerUtil();
			String consecutiveTime = request.getParameter("consecutiveTime");
			Properties sysProps = new Properties();
			sysProps.setProperty("DIAGNOSTICS_CONSECUTIVE_TIME", consecutiveTime);
			opmsUtil.updateSystemSettings(sysProps);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// A null forward tells Struts the response is already handled, so no page is shown; a
		// missing parameter makes setProperty throw, which is only printed.
		return null;
	}
}
