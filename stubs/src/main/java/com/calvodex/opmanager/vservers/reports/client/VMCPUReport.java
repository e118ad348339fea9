// Stand-in for the virtualization monitor's VMCPUReport: the machine's CPU usage report.
package com.calvodex.opmanager.vservers.reports.client;

import com.adventnet.me.opmanager.server.availability.TimeObject;
import com.calvodex.opmanager.vservers.reports.VMReportObject;

public class VMCPUReport extends VMReportObject
{
	public VMCPUReport(TimeObject timeObj)
	{
		super(timeObj, "vmCPUUsage");
	}
}
