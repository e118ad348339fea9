// Stand-in for the monitoring server's ReportParams: what a data source is asked to report on.
package com.adventnet.me.opmanager.server.reports;

import java.util.HashMap;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ReportParams
{
	public Long reportID;
	public HashMap parameterMap;
	public String userName;
	public String category;
	public String bview;
	public String name;
	public Long customerId;
	public Properties addnlParams;
	public DataSource dataSource;
	public Time time;
	public Range range;
	public HttpServletRequest request;
	public HttpServletResponse response;

	public void initializeTimeObject()
	{
		time = new Time();
	}

	public void initializeRange()
	{
		range = new Range();
	}

	/** The period, in ms, and the hours of the day within it when timeWindow is set. */
	public static class Time
	{
		public long startTime;
		public long endTime;
		public boolean timeWindow;
		public int startHour;
		public int endHour;
	}

	/** type 0 is all rows, 1 the top showOnly rows, 2 the bottom showOnly rows. */
	public static class Range
	{
		public int type;
		public int showOnly;
	}
}
