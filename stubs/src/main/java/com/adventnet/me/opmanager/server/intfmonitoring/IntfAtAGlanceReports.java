// Stand-in for the monitoring server's IntfAtAGlanceReports: the title of a report period.
package com.adventnet.me.opmanager.server.intfmonitoring;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IntfAtAGlanceReports
{
	private static IntfAtAGlanceReports reports = null;

	public static synchronized IntfAtAGlanceReports getInstance()
	{
		if(reports == null)
		{
			reports = new IntfAtAGlanceReports();
		}
		return reports;
	}

	/** The period's label with its first and last day, for example "Last 7 Days (Dec 10, 2026 00:00 - Dec 16, 2026 23:59)". */
	public String getReportTitle(String label, Date start, Date end, SimpleDateFormat format)
	{
		synchronized(format)
		{
			return label + " (" + format.format(start) + " - " + format.format(end) + ")";
		}
	}
}
