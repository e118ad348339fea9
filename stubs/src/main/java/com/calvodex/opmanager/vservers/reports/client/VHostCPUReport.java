// Stand-in for the virtualization monitor's VHostCPUReport: the host's CPU usage report.
package com.calvodex.opmanager.vservers.reports.client;

import com.adventnet.me.opmanager.server.availability.TimeObject;
import com.calvodex.opmanager.vservers.reports.VMReportObject;

public class VHostCPUReport extends VMReportObject
{
	public VHostCPUReport(TimeObject timeObj)
	{
		super(timeObj, "hostCPUUsage");
	}
}
