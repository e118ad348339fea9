// Stand-in for the monitoring server's OverviewReportsGenerator: the overview report's charts as PNG files under AIM_ROOT/temp, drawn from the rows it is given.
package com.adventnet.me.opmanager.server.report;

import java.awt.Color;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import com.adventnet.me.opmanager.server.util.ChartUtil;

public class OverviewReportsGenerator
{
	private static final int WIDTH = 300;
	private static final int HEIGHT = 220;
	private static OverviewReportsGenerator generator = null;

	/** The colour of each series of the stacked bar charts. */
	public HashMap colorMap = new HashMap();

	private OverviewReportsGenerator()
	{
		colorMap.put("Available", new Color(0, 180, 0));
		colorMap.put("Unavailable", new Color(220, 0, 0));
	}

	public static synchronized OverviewReportsGenerator getInstance()
	{
		if(generator == null)
		{
			generator = new OverviewReportsGenerator();
		}
		return generator;
	}

	/**
	 * A bar of each entry of data, a Hashtable of its displayName and its value (a Number in unit): the value in the first
	 * series, what it leaves of 100 in the second. Returns the chart's file name, or null when it cannot be written.
	 */
	public String generateStackedBarGraph(String[] seriesNames, LinkedHashMap data, HttpSession session, PrintWriter writer, Map colors, String unit, String graphName)
	{
		Map values = new LinkedHashMap();
		for(Iterator it = data.values().iterator(); it.hasNext();)
		{
			Hashtable entry = (Hashtable)it.next();
			float value = ((Number)entry.get("value")).floatValue();
			values.put(entry.get("displayName"), new Number[]{new Float(value), new Float(100 - value)});
		}
		try
		{
			return ChartUtil.drawStackedBarChart(graphName, unit, seriesNames, values, colors, WIDTH, HEIGHT);
		}
		catch(IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The chart of a result of OpManagerReportGenerator, its headers first: a dial of a row of one value, else a bar of
	 * each row's average, its fourth column, under its display name, the first. Returns the chart's file name.
	 */
	public String generateChart(Vector v, String unit, String name, HttpSession session, PrintWriter writer) throws IOException
	{
		if(((List)v.get(1)).size() == 1)
		{
			return ChartUtil.drawDial(name, unit, Double.parseDouble(((List)v.get(1)).get(0).toString()), WIDTH, HEIGHT);
		}
		Map averages = new LinkedHashMap();
		for(int i = 1; i < v.size(); i++)
		{
			List row = (List)v.get(i);
			averages.put(row.get(0), Double.valueOf(row.get(3).toString()));
		}
		return ChartUtil.drawBarChart(name, unit, averages, WIDTH, HEIGHT);
	}
}
