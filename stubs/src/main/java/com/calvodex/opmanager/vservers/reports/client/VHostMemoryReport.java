// Stand-in for the virtualization monitor's VHostMemoryReport: the host's memory usage report.
package com.calvodex.opmanager.vservers.reports.client;

import com.adventnet.me.opmanager.server.availability.TimeObject;
import com.calvodex.opmanager.vservers.reports.VMReportObject;

public class VHostMemoryReport extends VMReportObject
{
	public VHostMemoryReport(TimeObject timeObj)
	{
		super(timeObj, "hostMemoryUsage");
	}
}
