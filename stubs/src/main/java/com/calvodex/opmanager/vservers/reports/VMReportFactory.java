// Stand-in for the virtualization monitor's VMReportFactory: the report object of a report type, for a host or a machine.
package com.calvodex.opmanager.vservers.reports;

import com.adventnet.me.opmanager.server.availability.TimeObject;

public class VMReportFactory
{
	/** The host report (its own values, or each machine's) of that type; null for a type that is not a host report. */
	public static VMReportObject getVHostReportObjectForRepType(String repType, TimeObject timeObj, String vHostId)
	{
		VMReportObject report = new VMReportObject(timeObj, repType);
		report.vHostId = vHostId;
		return report.reportGroup != null && !report.scope.equals("VM") ? report : null;
	}

	/** The machine report of that type; null for a type that is not a machine report. */
	public static VMReportObject getVMReportObjectForRepType(String repType, TimeObject timeObj, String vmId)
	{
		VMReportObject report = new VMReportObject(timeObj, repType);
		report.vmId = vmId;
		return report.reportGroup != null && report.scope.equals("VM") ? report : null;
	}
}
