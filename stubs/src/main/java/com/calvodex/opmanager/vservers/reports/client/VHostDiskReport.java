// Stand-in for the virtualization monitor's VHostDiskReport: the host's disk usage report.
package com.calvodex.opmanager.vservers.reports.client;

import com.adventnet.me.opmanager.server.availability.TimeObject;
import com.calvodex.opmanager.vservers.reports.VMReportObject;

public class VHostDiskReport extends VMReportObject
{
	public VHostDiskReport(TimeObject timeObj)
	{
		super(timeObj, "hostDiskUsage");
	}
}
