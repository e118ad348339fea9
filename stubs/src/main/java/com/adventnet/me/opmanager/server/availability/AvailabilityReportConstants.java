// Stand-in for the monitoring server's AvailabilityReportConstants: the periods an availability report can cover.
package com.adventnet.me.opmanager.server.availability;

import com.adventnet.nms.util.NmsUtil;

public interface AvailabilityReportConstants
{
	/** The period codes, and their labels at the same positions. */
	String[] PERIOD_VALUES = {"6", "16", "3", "7", "4", "8", "9", "5", "10", "11"};
	String[] PERIOD_LIST = {NmsUtil.GetString("webclient.reports.timeframe.today"), NmsUtil.GetString("webclient.reports.timeframe.last12hrs"),
		NmsUtil.GetString("webclient.reports.timeframe.last24hrs"), NmsUtil.GetString("webclient.reports.timeframe.yesterday"),
		NmsUtil.GetString("webclient.reports.timeframe.last7days"), NmsUtil.GetString("webclient.reports.timeframe.thisweek"),
		NmsUtil.GetString("webclient.reports.timeframe.lastweek"), NmsUtil.GetString("webclient.reports.timeframe.last30days"),
		NmsUtil.GetString("webclient.reports.timeframe.thismonth"), NmsUtil.GetString("webclient.reports.timeframe.lastmonth")};
}
