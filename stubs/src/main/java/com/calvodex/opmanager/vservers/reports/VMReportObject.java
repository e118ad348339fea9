// Stand-in for the virtualization monitor's VMReportObject: one report type of a host, of each machine of a host, or of a machine, computed from the collected values in StatsData.
package com.calvodex.opmanager.vservers.reports;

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

public class VMReportObject
{
	public String reportGroup;
	public String vHostId;
	public String vmId;

	protected TimeObject timeObj;
	/** Host (the host's own values), PerVM (each machine of the host) or VM (the machine's own values). */
	protected String scope;
	private String title;
	private String policyName;
	private String unit;

	public VMReportObject(TimeObject timeObj)
	{
		this.timeObj = timeObj;
	}

	/** The report of that type as VMReportType defines it; reportGroup stays null for an unknown type. */
	public VMReportObject(TimeObject timeObj, String reportKey)
	{
		this(timeObj);
		List<HashMap> rows = VMMonitorDBUtil.query("SELECT REPORTGROUP, DISPLAYNAME, POLICYNAME, UNIT, SCOPE FROM VMReportType WHERE REPORTKEY = ?", reportKey);
		if(!rows.isEmpty())
		{
			reportGroup = (String)rows.get(0).get("REPORTGROUP");
			title = (String)rows.get(0).get("DISPLAYNAME");
			policyName = (String)rows.get(0).get("POLICYNAME");
			unit = (String)rows.get(0).get("UNIT");
			scope = (String)rows.get(0).get("SCOPE");
		}
	}

	/** The report's chart: title, unit, chartFileName (under /temp/, or the no-data image) and noData. */
	public List getChartData(HttpSession session, PrintWriter out)
	{
		List charts = new ArrayList();
		charts.add(chart(700, 300));
		return charts;
	}

	/** Each series' min, max and avg in the period, and the unit. */
	public Map getAggregateTableData()
	{
		Map table = new LinkedHashMap();
		for(Iterator it = series().entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry)it.next();
			double min = Double.MAX_VALUE, max = -Double.MAX_VALUE, sum = 0;
			List points = (List)entry.getValue();
			for(Iterator p = points.iterator(); p.hasNext();)
			{
				double value = ((Number)((Object[])p.next())[1]).doubleValue();
				min = Math.min(min, value);
				max = Math.max(max, value);
				sum += value;
			}
			HashMap row = new HashMap();
			row.put("min", format(min));
			row.put("max", format(max));
			row.put("avg", format(sum / points.size()));
			row.put("unit", unit);
			table.put(entry.getKey(), row);
		}
		return table;
	}

	/** One dial: the mean of the series' latest values. */
	public List getDials(PrintWriter out)
	{
		return reading(false);
	}

	/** One meter: the sum of the series' latest values. */
	public List getDigitalMeter()
	{
		return reading(true);
	}

	public Map getSnapshotChartData(HttpSession session, PrintWriter out)
	{
		return chart(350, 200);
	}

	private List reading(boolean sum)
	{
		Map series = series();
		double total = 0;
		for(Iterator it = series.values().iterator(); it.hasNext();)
		{
			List points = (List)it.next();
			total += ((Number)((Object[])points.get(points.size() - 1))[1]).doubleValue();
		}
		HashMap reading = new HashMap();
		reading.put("title", title);
		reading.put("unit", unit);
		reading.put("value", series.isEmpty() ? "N/A" : format(sum ? total : total / series.size()));
		List list = new ArrayList();
		list.add(reading);
		return list;
	}

	private HashMap chart(int width, int height)
	{
		HashMap chart = new HashMap();
		chart.put("title", title);
		chart.put("unit", unit);
		Map series = series();
		chart.put("noData", String.valueOf(series.isEmpty()));
		chart.put("chartFileName", "/webclient/common/images/nodataareachart.png");
		try
		{
			if(!series.isEmpty())
			{
				chart.put("chartFileName", "/temp/" + ChartUtil.drawTimeChart(title, unit, series, width, height));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return chart;
	}

	/** The values in the period, by series: the instance, the machine, or the machine and its instance. */
	private Map series()
	{
		String entities = scope == null ? "SELECT NULL" : scope.equals("Host") ? "SELECT MOID FROM VHostProperties WHERE VHOST_ID = ?"
			: scope.equals("PerVM") ? "SELECT MOID FROM VMProperties WHERE VHOST_ID = ?" : "SELECT MOID FROM VMProperties WHERE VM_ID = ?";
		List<HashMap> rows = VMMonitorDBUtil.query("SELECT COALESCE(ManagedObject.DISPLAYNAME, ManagedObject.NAME) AS ENTITYNAME, PolledData.INSTANCE, StatsData.TTIME, StatsData.VAL"
			+ " FROM PolledData JOIN StatsData ON StatsData.POLLID = PolledData.ID JOIN ManagedObject ON ManagedObject.NAME = PolledData.AGENT WHERE PolledData.POLICYNAME = ?"
			+ " AND StatsData.TTIME BETWEEN ? AND ? AND ManagedObject.MOID IN (" + entities + ") ORDER BY 1, 2, 3", policyName, Long.valueOf(timeObj.startTime.getTime()),
			Long.valueOf(timeObj.endTime.getTime()), "VM".equals(scope) ? vmId : vHostId);
		Map series = new LinkedHashMap();
		for(Iterator it = rows.iterator(); it.hasNext();)
		{
			HashMap row = (HashMap)it.next();
			Object instance = row.get("INSTANCE");
			String name = "PerVM".equals(scope) ? row.get("ENTITYNAME") + (instance != null ? " - " + instance : "") : String.valueOf(instance != null ? instance : row.get("ENTITYNAME"));
			if(!series.containsKey(name))
			{
				series.put(name, new ArrayList());
			}
			((List)series.get(name)).add(new Object[]{row.get("TTIME"), row.get("VAL")});
		}
		return series;
	}

	private static String format(double value)
	{
		return String.format("%.2f", value);
	}
}
