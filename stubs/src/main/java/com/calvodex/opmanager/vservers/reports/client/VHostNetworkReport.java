// Stand-in for the virtualization monitor's VHostNetworkReport: the host's network usage report.
package com.calvodex.opmanager.vservers.reports.client;

import com.adventnet.me.opmanager.server.availability.TimeObject;
import com.calvodex.opmanager.vservers.reports.VMReportObject;

public class VHostNetworkReport extends VMReportObject
{
	public VHostNetworkReport(TimeObject timeObj)
	{
		super(timeObj, "hostNetworkUsage");
	}
}
