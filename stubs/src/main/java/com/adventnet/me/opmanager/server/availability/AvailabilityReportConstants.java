// Stand-in for the monitoring server's AvailabilityReportConstants: the periods of the availability reports.
package com.adventnet.me.opmanager.server.availability;

import com.adventnet.nms.util.NmsUtil;

public interface AvailabilityReportConstants
{
	/** The period codes of the availability reports. */
	public static final String[] PERIOD_LIST = {"16", "3", "6", "7", "4", "5", "8", "9", "10", "11"};
	/** Their labels, at the same positions. */
	public static final String[] PERIOD_VALUES = {NmsUtil.GetString("webclient.reports.timeframe.last12hrs"), NmsUtil.GetString("webclient.reports.timeframe.last24hrs"),
		NmsUtil.GetString("webclient.reports.timeframe.today"), NmsUtil.GetString("webclient.reports.timeframe.yesterday"), NmsUtil.GetString("webclient.reports.timeframe.last7days"),
		NmsUtil.GetString("webclient.reports.timeframe.last30days"), NmsUtil.GetString("webclient.reports.timeframe.thisweek"), NmsUtil.GetString("webclient.reports.timeframe.lastweek"),
		NmsUtil.GetString("webclient.reports.timeframe.thismonth"), NmsUtil.GetString("webclient.reports.timeframe.lastmonth")};
}
