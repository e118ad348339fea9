// Stand-in for the virtualization monitor's VMMemoryReport: the machine's memory usage report.
package com.calvodex.opmanager.vservers.reports.client;

import com.adventnet.me.opmanager.server.availability.TimeObject;
import com.calvodex.opmanager.vservers.reports.VMReportObject;

public class VMMemoryReport extends VMReportObject
{
	public VMMemoryReport(TimeObject timeObj)
	{
		super(timeObj, "vmMemoryUsage");
	}
}
