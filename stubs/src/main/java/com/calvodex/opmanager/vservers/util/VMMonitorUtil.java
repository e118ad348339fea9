// Stand-in for the virtualization monitor's VMMonitorUtil: the period its inventory views cover.
package com.calvodex.opmanager.vservers.util;

import java.util.Calendar;

import com.adventnet.me.opmanager.server.availability.TimeObject;
import com.adventnet.me.opmanager.server.report.ReportUtil;

public class VMMonitorUtil
{
	/**
	 * The period of that index in ReportUtil.timeList, ending now: 0 the last 12 hours, 1 the last 24 hours, 2 today,
	 * 3 yesterday, 4 the last 7 days, 5 the last 30 days; any other index the last hour.
	 */
	public static TimeObject getTimeObjectForPeriod(int period)
	{
		Calendar cal = Calendar.getInstance();
		long now = cal.getTimeInMillis();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long today = cal.getTimeInMillis();
		long day = 24 * 3600000L;
		String name = period >= 0 && period < ReportUtil.timeList.length ? ReportUtil.timeList[period] : "";
		if(name.equals("twelvehours"))
		{
			return new TimeObject(now - day / 2, now);
		}
		else if(name.equals("twfourhours"))
		{
			return new TimeObject(now - day, now);
		}
		else if(name.equals("Today"))
		{
			return new TimeObject(today, now);
		}
		else if(name.equals("Yesterday"))
		{
			return new TimeObject(today - day, today);
		}
		else if(name.equals("Last_7_Days"))
		{
			return new TimeObject(now - 7 * day, now);
		}
		else if(name.equals("Last_30_Days"))
		{
			return new TimeObject(now - 30 * day, now);
		}
		return new TimeObject(now - 3600000L, now);
	}
}
