// Stand-in for the hardware monitoring module's HardwareReport: the values of a device's sensors of one category over a period, as a table and a chart.
package com.calvodex.opmanager.hardwaremonitoring.reports;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import com.adventnet.me.opmanager.server.availability.TimeObject;
import com.adventnet.me.opmanager.server.util.ChartUtil;
import com.calvodex.opmanager.vservers.util.VMMonitorDBUtil;

public class HardwareReport
{
	private static final String VALUES = " FROM PolledData JOIN ManagedObject ON ManagedObject.NAME = PolledData.AGENT JOIN StatsData ON StatsData.POLLID = PolledData.ID"
		+ " JOIN HardwareCategory ON UPPER(HardwareCategory.CATEGORYNAME) = UPPER(PolledData.POLICYNAME)"
		+ " WHERE ManagedObject.MOID = ? AND UPPER(PolledData.POLICYNAME) = UPPER(?) AND StatsData.TTIME BETWEEN ? AND ?";

	/** Each sensor of the category: its sensorname (lower case), min, max and avg in the period, and queryUnits. */
	public List constructQuery(TimeObject timeObj, String parameterName, long moid)
	{
		List rows = new ArrayList();
		for(Iterator it = query("SELECT LOWER(PolledData.INSTANCE) AS SENSORNAME, MIN(StatsData.VAL) AS MINVAL, MAX(StatsData.VAL) AS MAXVAL, AVG(StatsData.VAL) AS AVGVAL,"
			+ " HardwareCategory.UNITS" + VALUES + " GROUP BY PolledData.INSTANCE, HardwareCategory.UNITS ORDER BY PolledData.INSTANCE", timeObj, parameterName, moid).iterator(); it.hasNext();)
		{
			HashMap row = (HashMap)it.next();
			HashMap sensor = new HashMap();
			sensor.put("sensorname", row.get("SENSORNAME"));
			sensor.put("min", String.format("%.2f", row.get("MINVAL")));
			sensor.put("max", String.format("%.2f", row.get("MAXVAL")));
			sensor.put("avg", String.format("%.2f", row.get("AVGVAL")));
			sensor.put("queryUnits", row.get("UNITS"));
			rows.add(sensor);
		}
		return rows;
	}

	/** A chart of the category's sensors in the period under AIM_ROOT/temp, its file name; nodataareachart.png when they have no values. */
	public String getChartFileName(TimeObject timeObj, String parameterName, long moid, PrintWriter out, HttpSession session)
	{
		Map series = new LinkedHashMap();
		String units = null;
		for(Iterator it = query("SELECT PolledData.INSTANCE, StatsData.TTIME, StatsData.VAL, HardwareCategory.UNITS" + VALUES + " ORDER BY 1, 2", timeObj, parameterName, moid).iterator(); it.hasNext();)
		{
			HashMap row = (HashMap)it.next();
			if(!series.containsKey(row.get("INSTANCE")))
			{
				series.put(row.get("INSTANCE"), new ArrayList());
			}
			((List)series.get(row.get("INSTANCE"))).add(new Object[]{row.get("TTIME"), row.get("VAL")});
			units = (String)row.get("UNITS");
		}
		try
		{
			return series.isEmpty() ? "nodataareachart.png" : ChartUtil.drawTimeChart(parameterName, units, series, 700, 300);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return "nodataareachart.png";
		}
	}

	private List query(String sql, TimeObject timeObj, String parameterName, long moid)
	{
		return VMMonitorDBUtil.query(sql, Long.valueOf(moid), parameterName, Long.valueOf(timeObj.startTime.getTime()), Long.valueOf(timeObj.endTime.getTime()));
	}
}
