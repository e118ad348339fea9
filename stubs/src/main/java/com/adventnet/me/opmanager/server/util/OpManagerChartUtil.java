// Stand-in for the monitoring server's OpManagerChartUtil: the custom report's charts, drawn as PNG files under AIM_ROOT/temp from the collected values of StatsData.
package com.adventnet.me.opmanager.server.util;

import java.io.PrintWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import com.adventnet.management.transaction.ConnectionPool;

public class OpManagerChartUtil
{
	private static OpManagerChartUtil util = null;

	public static synchronized OpManagerChartUtil getInstance()
	{
		if(util == null)
		{
			util = new OpManagerChartUtil();
		}
		return util;
	}

	/** The time of dateStr, written as "yyyy-MM-dd H:mm"; date when it cannot be read. */
	public Date parseAndSetDate(Date date, String dateStr)
	{
		try
		{
			return new SimpleDateFormat("yyyy-MM-dd H:mm").parse(dateStr);
		}
		catch(ParseException e)
		{
			e.printStackTrace();
			return date;
		}
	}

	/**
	 * Draws each chart of data (a Properties with DISPLAYNAME, YAXISTEXT and under "Vector" its
	 * series, each naming the PolledData row by id) from the values between the startTime and
	 * endTime of chartProps. One chart drawn gives, under the graphName of chartProps, a Properties
	 * of its imageFileName and Title; several give chartType "ZOOM" and under "graph" each Title
	 * against its image; none gives "NODATA" under the graphName.
	 */
	public Properties getCustomGraphForInstance(String deviceName, String userName, String reportType, Properties chartProps, Vector data, HttpSession session, PrintWriter out)
	{
		long start = parseAndSetDate(new Date(0), chartProps.getProperty("startTime")).getTime();
		long end = parseAndSetDate(new Date(), chartProps.getProperty("endTime")).getTime();
		int width = Integer.parseInt(chartProps.getProperty("Width"));
		int height = Integer.parseInt(chartProps.getProperty("Height"));
		Properties graph = new Properties();
		Properties single = null;
		for(int i = 0; i < data.size(); i++)
		{
			Properties chart = (Properties)data.get(i);
			Vector seriesVec = (Vector)chart.get("Vector");
			Map series = new LinkedHashMap();
			try
			{
				PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("SELECT TTIME, VAL FROM StatsData WHERE POLLID = ? AND TTIME BETWEEN ? AND ? ORDER BY TTIME");
				for(int j = 0; seriesVec != null && j < seriesVec.size(); j++)
				{
					Properties each = (Properties)seriesVec.get(j);
					ps.setLong(1, Long.parseLong(each.getProperty("id")));
					ps.setLong(2, start);
					ps.setLong(3, end);
					ResultSet rs = ps.executeQuery();
					List points = new ArrayList();
					while(rs.next())
					{
						points.add(new Object[]{Long.valueOf(rs.getLong(1)), Double.valueOf(rs.getDouble(2))});
					}
					rs.close();
					if(!points.isEmpty())
					{
						series.put(each.getProperty("DISPLAYNAME"), points);
					}
				}
				ps.close();
				if(!series.isEmpty())
				{
					String title = chart.getProperty("DISPLAYNAME");
					String image = ChartUtil.drawTimeChart(title, chart.getProperty("YAXISTEXT"), series, width, height);
					graph.setProperty(title, image);
					single = new Properties();
					single.setProperty("imageFileName", image);
					single.setProperty("Title", title);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		Properties result = new Properties();
		if(graph.size() > 1)
		{
			result.setProperty("chartType", "ZOOM");
			result.put("graph", graph);
		}
		else if(single != null)
		{
			result.put(chartProps.getProperty("graphName"), single);
		}
		else
		{
			result.setProperty(chartProps.getProperty("graphName"), "NODATA");
		}
		return result;
	}
}
