// Stand-in for the monitoring server's TimeObject: the period and the devices a report covers.
package com.adventnet.me.opmanager.server.availability;

import java.sql.Timestamp;

import com.adventnet.me.opmanager.server.reports.ReportParams;

public class TimeObject
{
	/** The period, from its start up to its end. */
	public Timestamp startTime;
	public Timestamp endTime;
	/** The period as the report's subtitle shows it. */
	public String subTitle;
	/** The category (a name or an id), none or "0" for all devices; with additionalGroups, only the members of those groups. */
	public String reportGroup;
	public int groupID;
	public String[] additionalGroups;
	public Long customerId;
	public ReportParams params;

	public TimeObject()
	{
	}

	public TimeObject(long startTime, long endTime)
	{
		this.startTime = new Timestamp(startTime);
		this.endTime = new Timestamp(endTime);
	}
}
