// Stand-in support for the monitoring server's chart drawing: the stand-ins' charts as PNG files under AIM_ROOT/temp, drawn with JFreeChart.
package com.adventnet.me.opmanager.server.util;

import java.awt.Paint;
import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtils;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.plot.MeterPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.Range;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultValueDataset;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.nms.util.NmsUtil;

public class ChartUtil
{
	private static long counter = 0;

	/** A file name under AIM_ROOT/temp that no chart has yet. */
	private static synchronized File newFile(String prefix)
	{
		File dir = new File(NmsUtil.AIM_ROOT + "temp");
		dir.mkdirs();
		return new File(dir, prefix.replaceAll("[^A-Za-z0-9]", "_") + "_" + System.currentTimeMillis() + "_" + (counter++) + ".png");
	}

	private static String save(JFreeChart chart, String prefix, int width, int height) throws IOException
	{
		File file = newFile(prefix);
		ChartUtils.saveChartAsPNG(file, chart, width, height);
		return file.getName();
	}

	/**
	 * A line chart over time: series maps each series' name to its points, each a long[]{time in ms}
	 * and a Number value at the same position of a two-element Object[]. Returns the file's name.
	 */
	public static String drawTimeChart(String title, String yAxisLabel, Map series, int width, int height) throws IOException
	{
		TimeSeriesCollection dataset = new TimeSeriesCollection();
		for(Iterator it = series.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry)it.next();
			TimeSeries ts = new TimeSeries(entry.getKey().toString());
			for(Iterator points = ((List)entry.getValue()).iterator(); points.hasNext();)
			{
				Object[] point = (Object[])points.next();
				ts.addOrUpdate(new Millisecond(new java.util.Date(((Number)point[0]).longValue())), (Number)point[1]);
			}
			dataset.addSeries(ts);
		}
		return save(ChartFactory.createTimeSeriesChart(title, "", yAxisLabel, dataset, series.size() > 1, false, false), title, width, height);
	}

	/** A bar chart of each category's value, in the map's order. Returns the file's name. */
	public static String drawBarChart(String title, String yAxisLabel, Map values, int width, int height) throws IOException
	{
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		for(Iterator it = values.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry)it.next();
			dataset.addValue((Number)entry.getValue(), yAxisLabel, entry.getKey().toString());
		}
		return save(ChartFactory.createBarChart(title, "", yAxisLabel, dataset, PlotOrientation.VERTICAL, false, false, false), title, width, height);
	}

	/**
	 * The values of each named PolledData of that agent and instance ("" for none) collected from
	 * start up to end: its name against its points for drawTimeChart, in the order of names.
	 */
	public static Map getPolledData(String agent, String instance, String[] names, long start, long end) throws SQLException
	{
		Map series = new LinkedHashMap();
		PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("SELECT StatsData.TTIME, StatsData.VAL FROM PolledData JOIN StatsData ON StatsData.POLLID = PolledData.ID"
			+ " WHERE PolledData.AGENT = ? AND COALESCE(PolledData.INSTANCE, '') = ? AND PolledData.NAME = ? AND StatsData.TTIME >= ? AND StatsData.TTIME < ? ORDER BY StatsData.TTIME");
		try
		{
			for(int i = 0; i < names.length; i++)
			{
				List points = new ArrayList();
				ps.setString(1, agent);
				ps.setString(2, instance);
				ps.setString(3, names[i]);
				ps.setLong(4, start);
				ps.setLong(5, end);
				ResultSet rs = ps.executeQuery();
				while(rs.next())
				{
					points.add(new Object[]{new Long(rs.getLong(1)), new Double(rs.getDouble(2))});
				}
				series.put(names[i], points);
			}
		}
		finally
		{
			ps.close();
		}
		return series;
	}

	/** Whether any series of getPolledData holds a value. */
	public static boolean hasData(Map series)
	{
		for(Iterator it = series.values().iterator(); it.hasNext();)
		{
			if(!((List)it.next()).isEmpty())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * A bar chart of the series stacked in each category: values maps each category to its Number[], one value a series in
	 * the order of series; colors maps a series' name to its Paint. Returns the file's name.
	 */
	public static String drawStackedBarChart(String title, String yAxisLabel, String[] series, Map values, Map colors, int width, int height) throws IOException
	{
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		for(Iterator it = values.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry)it.next();
			for(int i = 0; i < series.length; i++)
			{
				dataset.addValue(((Number[])entry.getValue())[i], series[i], entry.getKey().toString());
			}
		}
		JFreeChart chart = ChartFactory.createStackedBarChart(title, "", yAxisLabel, dataset, PlotOrientation.VERTICAL, true, false, false);
		chart.getCategoryPlot().getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_45);
		for(int i = 0; i < series.length; i++)
		{
			if(colors != null && colors.get(series[i]) != null)
			{
				chart.getCategoryPlot().getRenderer().setSeriesPaint(i, (Paint)colors.get(series[i]));
			}
		}
		return save(chart, title, width, height);
	}

	/** A dial of the value in the unit, from 0 to 100 or to the value when it is higher. Returns the file's name. */
	public static String drawDial(String title, String unit, double value, int width, int height) throws IOException
	{
		MeterPlot plot = new MeterPlot(new DefaultValueDataset(value));
		plot.setRange(new Range(0, Math.max(100, value)));
		plot.setUnits(unit);
		return save(new JFreeChart(title, JFreeChart.DEFAULT_TITLE_FONT, plot, false), title, width, height);
	}

	/** The instance of an interface's polled values: "." and its IFINDEX in InterfaceDetails. */
	public static String getInstance(String intfName) throws SQLException
	{
		PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("SELECT IFINDEX FROM InterfaceDetails WHERE NAME = ?");
		try
		{
			ps.setString(1, intfName);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? "." + rs.getInt(1) : "";
		}
		finally
		{
			ps.close();
		}
	}
}
