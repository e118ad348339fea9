// Stand-in for the monitoring server's ScheduleReportUtil: the periods a scheduled report can cover.
package com.adventnet.me.opmanager.server.util;

import java.util.LinkedHashMap;
import java.util.Map;

import com.adventnet.me.opmanager.server.report.ReportUtil;

public class ScheduleReportUtil
{
	private static ScheduleReportUtil util = null;

	public static synchronized ScheduleReportUtil getInstance()
	{
		if(util == null)
		{
			util = new ScheduleReportUtil();
		}
		return util;
	}

	/** A new map of each period to its label, in the order of ReportUtil.timeList. */
	public Map getTimeListVsDisplayNameMap()
	{
		Map map = new LinkedHashMap();
		for(int i = 0; i < ReportUtil.timeList.length; i++)
		{
			map.put(ReportUtil.timeList[i], ReportUtil.timeListValue[i]);
		}
		return map;
	}
}
