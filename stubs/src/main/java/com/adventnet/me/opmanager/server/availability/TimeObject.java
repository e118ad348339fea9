// Stand-in for the monitoring server's TimeObject: the start and end of the period a report covers.
package com.adventnet.me.opmanager.server.availability;

import java.sql.Timestamp;

public class TimeObject
{
	public Timestamp startTime;
	public Timestamp endTime;

	public TimeObject(long startTime, long endTime)
	{
		this.startTime = new Timestamp(startTime);
		this.endTime = new Timestamp(endTime);
	}
}
