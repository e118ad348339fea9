// Stand-in for the monitoring server's ReportUtil: the report periods, time windows, top counts and date formats.
package com.adventnet.me.opmanager.server.report;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import com.adventnet.nms.util.NmsUtil;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;

public class ReportUtil
{
	private static ReportUtil util = null;

	/** The periods a report can cover, and their labels. */
	public static String[] timeList = {"twelvehours", "twfourhours", "Today", "Yesterday", "Last_7_Days", "Last_30_Days", "thisweek", "lastweek", "thismonth", "Last_Month"};
	public static String[] timeListValue = {NmsUtil.GetString("webclient.reports.timeframe.last12hrs"), NmsUtil.GetString("webclient.reports.timeframe.last24hrs"),
		NmsUtil.GetString("webclient.reports.topN.today"), NmsUtil.GetString("webclient.reports.topN.yesterday"), NmsUtil.GetString("webclient.reports.topN.last7days"),
		NmsUtil.GetString("webclient.reports.topN.last30days"), NmsUtil.GetString("webclient.reports.timeframe.thisweek"), NmsUtil.GetString("webclient.reports.timeframe.lastweek"),
		NmsUtil.GetString("webclient.reports.timeframe.thismonth"), NmsUtil.GetString("webclient.reports.timeframe.lastmonth")};
	/** The hours of the day a report can be narrowed to ("from-to"), and their labels. */
	public static List timeWindows = new ArrayList(Arrays.asList(new String[]{"0-24", "8-20", "9-18"}));
	public static List timeWindowsDisplay = new ArrayList(Arrays.asList(new String[]{"00:00 - 24:00", "08:00 - 20:00", "09:00 - 18:00"}));
	/** The counts a report can be limited to. */
	public static List topList = new ArrayList(Arrays.asList(new String[]{"5", "10", "25", "50", "100"}));

	private SimpleDateFormat defaultFormat = new SimpleDateFormat("MMM d, yyyy HH:mm");

	public static synchronized ReportUtil getInstance()
	{
		if(util == null)
		{
			util = new ReportUtil();
		}
		return util;
	}

	public SimpleDateFormat getDefaultDateTimeformat()
	{
		return defaultFormat;
	}

	public synchronized String formatDefaultTime(Date date)
	{
		return defaultFormat.format(date);
	}

	public String formatDefaultTime(long time)
	{
		return formatDefaultTime(new Date(time));
	}

	/** The time windows a user can choose: "list" holds the values, "displayList" the labels at the same positions. */
	public static Properties getTimeWindows(String userName)
	{
		Properties props = new Properties();
		props.put("list", new ArrayList(timeWindows));
		props.put("displayList", new ArrayList(timeWindowsDisplay));
		return props;
	}

	/** The report's AddnlReportParams rows as KEYCOLUMN to VALUECOLUMN. */
	public static Properties getReportAddnlParams(DataObject repDO)
	{
		Properties props = new Properties();
		for(Iterator it = repDO.getRows("AddnlReportParams"); it.hasNext();)
		{
			Row row = (Row)it.next();
			if(row.get("KEYCOLUMN") != null && row.get("VALUECOLUMN") != null)
			{
				props.setProperty(row.get("KEYCOLUMN").toString(), row.get("VALUECOLUMN").toString());
			}
		}
		return props;
	}

	/** The table of today's collected values of the probe's devices; this server keeps all of them in StatsData. */
	public String getTodayRawTableName(long probeId)
	{
		return "StatsData";
	}
}
