// Stand-in for the monitoring server's ScheduleReportUtil: the periods of scheduled reports, and an interface's at a glance and bandwidth report charts, from its collected values and outages.
package com.adventnet.me.opmanager.server.util;

import java.io.PrintWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.me.opmanager.server.availability.TimeObject;
import com.adventnet.me.opmanager.server.report.ReportUtil;
import com.adventnet.nms.util.NmsUtil;

public class ScheduleReportUtil
{
	private static ScheduleReportUtil util = null;

	// The at a glance charts of an interface: each one's key, then the names of the PolledData it draws.
	private static final String[][] AT_A_GLANCE = {{"inUtilization", "InUtilization"}, {"outUtilization", "OutUtilization"}, {"totalUtilization", "TotalUtilization"},
		{"Unicast", "Unicast", "Broadcast"}, {"inFrames", "InFrames"}, {"outFrames", "OutFrames"}, {"inBytes", "InBytes"}, {"outBytes", "OutBytes"},
		{"Errors", "InErrors", "OutErrors"}, {"Discards", "InDiscards", "OutDiscards"}};
	// The interface's columns of InterfaceDetails, and the keys of the report's details.
	private static final String[] COLUMNS = {"IFNAME", "IFALIAS", "IFDESC", "INSPEED", "OUTSPEED", "IFINDEX", "CIRCUITID"};
	private static final String[] KEYS = {"IfName", "IfAlias", "IfDesc", "InSpeed", "OutSpeed", "IfIndex", "CircuitID"};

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

	/**
	 * The at a glance charts of the interface from the startTime to the endTime of timeProps, each
	 * key's chart under AIM_ROOT/temp, with intfDisplayName and the title of timeProps. Sets
	 * reportAvailable to whether the period holds a value; null for an unknown interface.
	 */
	public Properties getAtAGlanceImagesInProperties(String intfName, Properties timeProps, HttpServletRequest request)
	{
		request.setAttribute("reportAvailable", "false");
		try
		{
			Properties details = getInterface(intfName);
			if(details == null)
			{
				return null;
			}
			Properties images = new Properties();
			boolean available = false;
			for(int i = 0; i < AT_A_GLANCE.length; i++)
			{
				String[] names = new String[AT_A_GLANCE[i].length - 1];
				System.arraycopy(AT_A_GLANCE[i], 1, names, 0, names.length);
				Map series = ChartUtil.getPolledData(details.getProperty("parent"), "." + details.getProperty("IfIndex"), names,
					Long.parseLong(timeProps.getProperty("startTime")), Long.parseLong(timeProps.getProperty("endTime")));
				available |= ChartUtil.hasData(series);
				images.setProperty(AT_A_GLANCE[i][0], ChartUtil.drawTimeChart(NmsUtil.GetString(AT_A_GLANCE[i][0]), "", series, 330, 190));
			}
			images.setProperty("intfDisplayName", details.getProperty("intfDisplayName"));
			images.setProperty("title", timeProps.getProperty("title"));
			request.setAttribute("reportAvailable", String.valueOf(available));
			return images;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The bandwidth and outage report of the interface over the period of timeMap's timeQuery: its
	 * details (name of its device, IfName, IfAlias, IfDesc, InSpeed, OutSpeed, IfIndex, CircuitID,
	 * intfDisplayName), its availability chart (ImagePath), its in and out utilization chart
	 * (ImgProp's FileStr, when the period holds a value), its outages (stateHistoryProps) and the
	 * period's title. Empty for an unknown interface.
	 */
	public Properties getBandWidthReportImages(String intfName, Properties timeMap, HttpServletRequest request, PrintWriter out, boolean isPWriterNeeded)
	{
		TimeObject tObj = (TimeObject)timeMap.get("timeQuery");
		long start = tObj.startTime.getTime();
		long end = tObj.endTime.getTime();
		try
		{
			Properties images = getInterface(intfName);
			if(images == null)
			{
				return new Properties();
			}
			Vector histData = new Vector();
			long down = 0;
			PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("SELECT STARTTIME, ENDTIME, REASON FROM OutageHistory WHERE ELEMENTID = ? AND STARTTIME < ? AND ENDTIME > ? ORDER BY STARTTIME");
			try
			{
				ps.setLong(1, Long.parseLong(images.getProperty("moId")));
				ps.setLong(2, end);
				ps.setLong(3, start);
				ResultSet rs = ps.executeQuery();
				while(rs.next())
				{
					down += Math.min(rs.getLong(2), end) - Math.max(rs.getLong(1), start);
					LinkedHashMap outage = new LinkedHashMap();
					outage.put("StartTime", ReportUtil.getInstance().formatDefaultTime(rs.getLong(1)));
					outage.put("EndTime", ReportUtil.getInstance().formatDefaultTime(rs.getLong(2)));
					outage.put("Reason", rs.getString(3) != null ? rs.getString(3) : "");
					outage.put("startTimeIs", rs.getString(1));
					histData.add(outage);
				}
			}
			finally
			{
				ps.close();
			}
			LinkedHashMap history = new LinkedHashMap();
			history.put("tableDispName", NmsUtil.GetString("Outage History"));
			history.put("tableName", "OutageHistory");
			history.put("histData", histData);
			LinkedList stateHistoryProps = new LinkedList();
			stateHistoryProps.add(history);
			images.put("stateHistoryProps", stateHistoryProps);
			Map availability = new LinkedHashMap();
			availability.put(NmsUtil.GetString("Available"), new Double(100 - 100.0 * down / (end - start)));
			availability.put(NmsUtil.GetString("Unavailable"), new Double(100.0 * down / (end - start)));
			images.setProperty("ImagePath", ChartUtil.drawBarChart(NmsUtil.GetString("webclient.widget.availability"), "%", availability, 550, 250));
			Map series = ChartUtil.getPolledData(images.getProperty("parent"), "." + images.getProperty("IfIndex"), new String[]{"InUtilization", "OutUtilization"}, start, end);
			if(ChartUtil.hasData(series))
			{
				Properties bandwidth = new Properties();
				bandwidth.setProperty("FileStr", ChartUtil.drawTimeChart(NmsUtil.GetString("webclient.devices.details.bandwidth"), "%", series, 550, 250));
				images.put("ImgProp", bandwidth);
			}
			images.setProperty("title", tObj.subTitle);
			return images;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return new Properties();
		}
	}

	/** The interface's details, with the id (moId) and the name (parent) of its device; null for an unknown interface. */
	private static Properties getInterface(String intfName) throws SQLException
	{
		PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("SELECT InterfaceDetails.*, ManagedObject.MOID, COALESCE(ManagedObject.DISPLAYNAME, ManagedObject.NAME) INTFDISPLAYNAME,"
			+ " COALESCE(Device.DISPLAYNAME, InterfaceDetails.PARENTNAME) DEVICEDISPLAYNAME FROM InterfaceDetails JOIN ManagedObject ON ManagedObject.NAME = InterfaceDetails.NAME"
			+ " LEFT JOIN ManagedObject Device ON Device.NAME = InterfaceDetails.PARENTNAME WHERE InterfaceDetails.NAME = ?");
		try
		{
			ps.setString(1, intfName);
			ResultSet rs = ps.executeQuery();
			if(!rs.next())
			{
				return null;
			}
			Properties details = new Properties();
			for(int i = 0; i < COLUMNS.length; i++)
			{
				details.setProperty(KEYS[i], rs.getString(COLUMNS[i]) != null ? rs.getString(COLUMNS[i]) : "");
			}
			details.setProperty("parent", rs.getString("PARENTNAME"));
			details.setProperty("moId", rs.getString("MOID"));
			details.setProperty("intfDisplayName", rs.getString("INTFDISPLAYNAME"));
			details.setProperty("name", rs.getString("DEVICEDISPLAYNAME"));
			return details;
		}
		finally
		{
			ps.close();
		}
	}
}
