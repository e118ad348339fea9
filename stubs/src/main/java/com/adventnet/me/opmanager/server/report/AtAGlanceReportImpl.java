// Stand-in for the monitoring server's AtAGlanceReportImpl: a device's charts and interfaces over a period, from its collected values.
package com.adventnet.me.opmanager.server.report;

import java.io.PrintWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.me.opmanager.server.util.ChartUtil;
import com.adventnet.nms.util.NmsUtil;

public class AtAGlanceReportImpl
{
	private String deviceName;
	private long startTime;
	private long endTime;

	public AtAGlanceReportImpl(String deviceName, Long startTime, Long endTime, HttpSession session, PrintWriter writer, HttpServletRequest request, String domainRange)
	{
		this.deviceName = deviceName;
		this.startTime = startTime.longValue();
		this.endTime = endTime.longValue();
	}

	/** One chart for each value collected on the device itself (PolledData of no instance): its name against the chart under AIM_ROOT/temp, or "NODATA". */
	public LinkedHashMap getChart()
	{
		LinkedHashMap charts = new LinkedHashMap();
		try
		{
			for(Iterator it = query("SELECT DISTINCT NAME FROM PolledData WHERE AGENT = ? AND COALESCE(INSTANCE, '') = '' ORDER BY NAME").iterator(); it.hasNext();)
			{
				String name = (String)it.next();
				Map series = ChartUtil.getPolledData(deviceName, "", new String[]{name}, startTime, endTime);
				charts.put(NmsUtil.GetString(name), ChartUtil.hasData(series) ? ChartUtil.drawTimeChart(NmsUtil.GetString(name), "", series, 400, 220) : "NODATA");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return charts;
	}

	/** The device's interfaces: "IF_Headers", and in "IF_Data" each one's name and its average in and out utilization over the period, or NA. */
	public Hashtable getInterfaceData()
	{
		Vector rows = new Vector();
		try
		{
			for(Iterator it = query("SELECT NAME FROM InterfaceDetails WHERE PARENTNAME = ? ORDER BY NAME").iterator(); it.hasNext();)
			{
				String intfName = (String)it.next();
				Vector row = new Vector();
				row.add(intfName);
				Map series = ChartUtil.getPolledData(deviceName, ChartUtil.getInstance(intfName), new String[]{"InUtilization", "OutUtilization"}, startTime, endTime);
				for(Iterator values = series.values().iterator(); values.hasNext();)
				{
					List points = (List)values.next();
					double sum = 0;
					for(Iterator p = points.iterator(); p.hasNext();)
					{
						sum += ((Number)((Object[])p.next())[1]).doubleValue();
					}
					row.add(points.isEmpty() ? "NA" : String.format("%.2f", sum / points.size()));
				}
				rows.add(row);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		ArrayList headers = new ArrayList();
		headers.add(NmsUtil.GetString("Interface/Port"));
		headers.add(NmsUtil.GetString("In Utilization"));
		headers.add(NmsUtil.GetString("Out Utilization"));
		Hashtable data = new Hashtable();
		data.put("IF_Headers", headers);
		data.put("IF_Data", rows);
		return data;
	}

	private List query(String sql) throws Exception
	{
		List values = new ArrayList();
		PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement(sql);
		try
		{
			ps.setString(1, deviceName);
			ResultSet rs = ps.executeQuery();
			while(rs.next())
			{
				values.add(rs.getString(1));
			}
		}
		finally
		{
			ps.close();
		}
		return values;
	}
}
