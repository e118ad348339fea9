package com.adventnet.me.opmanager.webclient;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.me.opmanager.server.availability.AvailRepGenerator;
import com.adventnet.me.opmanager.server.availability.AvailabilityQueryGenerator;
import com.adventnet.me.opmanager.server.availability.AvailabilityReportConstants;
import com.adventnet.me.opmanager.server.availability.TimeObject;
import com.adventnet.me.opmanager.server.category.CategoryHandler;
import com.adventnet.me.opmanager.server.report.ReportUtil;
import com.adventnet.me.opmanager.server.util.OpManagerDBUtil;
import com.adventnet.me.opmanager.webclient.util.WebClientReportUtil;
import com.adventnet.nms.util.NmsUtil;

import java.io.File;
import java.io.PrintWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.validator.DynaValidatorForm;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtils;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * The availability report pages: their time queries, titles and the three availability charts,
 * drawn as PNG files under AIM_ROOT/temp from the rows of the availability query.
 */
public class AvailabilityReportHandler
{
	private static final long HOUR = 3600000L;
	private static final String AVAILABLE = NmsUtil.GetString("Available");
	private static final String UNAVAILABLE = NmsUtil.GetString("Unavailable");
	// The lower bounds of the availability ranges of the distribution chart, in percent.
	private static final double[] RANGES = {100, 99, 95, 90, 0};
	private static int chartCount = 0;

	/** Keeps the element the report is opened for in the form. */
	public void checkAndInitialize(DynaValidatorForm reportConfigBean, String elementID)
	{
		if(elementID != null)
		{
			reportConfigBean.set("elementID", elementID);
		}
	}

	/** The width and height of the client's screen, from its screenWidth and screenHeight parameters; 1024 by 768 when it sends none. */
	public int[] getClientScreen(HttpServletRequest request)
	{
		String width = request.getParameter("screenWidth");
		String height = request.getParameter("screenHeight");
		return new int[]{width != null ? Integer.parseInt(width) : 1024, height != null ? Integer.parseInt(height) : 768};
	}

	/** The width and height of a dashboard chart: three eighths of the screen's width, and 200. */
	public String[] getGraphDimension(int[] screenSize)
	{
		return new String[]{String.valueOf(screenSize[0] * 3 / 8), "200"};
	}

	/** The time query of the form's custom period: from startTime (yyyy-MM-dd) at startHour to endTime at endHour. */
	public TimeObject getCustomPeriodTimeQuery(DynaValidatorForm reportConfigBean, String reportGroup)
	{
		WebClientReportUtil util = WebClientReportUtil.getInstance();
		Date start = util.parseAndSetDateWithHour(AvailRepGenerator.getCurrentDay(), (String)reportConfigBean.get("startTime"), (String)reportConfigBean.get("startHour"));
		Date end = util.parseAndSetDateWithHour(AvailRepGenerator.getCurrentDay(), (String)reportConfigBean.get("endTime"), (String)reportConfigBean.get("endHour"));
		return constructCustomTimeQuery(start, end, reportGroup);
	}

	public TimeObject constructCustomTimeQuery(Date start, Date end, String category)
	{
		TimeObject tObj = new TimeObject();
		tObj.startTime = new Timestamp(start.getTime());
		tObj.endTime = new Timestamp(end.getTime());
		tObj.subTitle = ReportUtil.getInstance().formatDefaultTime(start) + " - " + ReportUtil.getInstance().formatDefaultTime(end);
		tObj.reportGroup = category;
		return tObj;
	}

	/** The label of a period code of AvailabilityReportConstants, or null. */
	public String getSelectedPeriod(String period)
	{
		int index = Arrays.asList(AvailabilityReportConstants.PERIOD_VALUES).indexOf(period);
		return index < 0 ? null : AvailabilityReportConstants.PERIOD_LIST[index];
	}

	/**
	 * Sets the page header: the availability of the category (a name or an id), of all devices
	 * for none, "0" or "12", or of the given label, and of the business view bview when one is chosen.
	 */
	public void setTitle(HttpServletRequest request, String reportGroup, String bview)
	{
		String label = reportGroup;
		String category = CategoryHandler.getInstance().getCategoryName(reportGroup);
		if(category != null)
		{
			label = (String)CategoryHandler.getInstance().getLocalizedCatMap().get(category);
		}
		else if(reportGroup == null || reportGroup.equals("") || reportGroup.equals("0") || reportGroup.equals("12"))
		{
			label = NmsUtil.GetString("webclient.reports.alldevices.id");
		}
		if(bview != null && !bview.equals("") && !bview.equals("All"))
		{
			label = label + " - " + bview;
		}
		request.setAttribute("pageHeader", MessageFormat.format(NmsUtil.GetString("webclient.availability.header"), new Object[]{label}));
	}

	/** A display name cut to fit under a chart's bar. */
	public String getShortName(String name)
	{
		return name != null && name.length() > 15 ? name.substring(0, 13) + ".." : name;
	}

	/** The average availability chart of the devices of the time query, in 385 by 200. */
	public String createAverageChart(HttpServletRequest request, HttpServletResponse response, TimeObject tObj)
	{
		Properties graphProps = new Properties();
		graphProps.setProperty("WIDTH", "385");
		graphProps.setProperty("HEIGHT", "200");
		String imgFile = createAverageChart(graphProps, request, response, tObj);
		request.setAttribute("imgFile", imgFile);
		return imgFile;
	}

	/**
	 * The average availability of the devices of the time query in each hour of it (each day,
	 * when it is longer than two days), drawn in the WIDTH and HEIGHT of graphProps. Returns the
	 * chart's file name, or null when the query has no device.
	 */
	public String createAverageChart(Properties graphProps, HttpServletRequest request, HttpServletResponse response, TimeObject tObj)
	{
		return drawAvailability(graphProps, request, NmsUtil.GetString("webclient.availability.avgavail"), tObj, null);
	}

	/** How many devices of the time query are 100%, 99 to 100%, 95 to 99%, 90 to 95% and below 90% available. */
	public String createDistributionChart(Properties graphProps, HttpServletRequest request, HttpServletResponse response, TimeObject tObj)
	{
		setPeriodTitle(request, tObj);
		List rows = getAvailability(tObj);
		int[] counts = new int[RANGES.length];
		for(Iterator it = rows.iterator(); it.hasNext();)
		{
			double availability = ((Double)((Object[])it.next())[2]).doubleValue();
			int range = 0;
			while(availability < RANGES[range])
			{
				range++;
			}
			counts[range]++;
		}
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		for(int i = 0; i < RANGES.length; i++)
		{
			String label = i == 0 ? "100%" : i == RANGES.length - 1 ? "< " + (int)RANGES[i - 1] + "%" : (int)RANGES[i] + " - " + (int)RANGES[i - 1] + "%";
			dataset.addValue(counts[i], NmsUtil.GetString("Devices"), label);
		}
		return rows.isEmpty() ? null : saveChart(graphProps, ChartFactory.createBarChart(NmsUtil.GetString("webclient.availability.distribution"), "", NmsUtil.GetString("Devices"), dataset, PlotOrientation.VERTICAL, false, false, false));
	}

	/** The ten least available devices of the time query, their available and unavailable percent. */
	public String createLeastAvailableChart(Properties graphProps, HttpServletRequest request, HttpServletResponse response, TimeObject tObj)
	{
		setPeriodTitle(request, tObj);
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		List rows = getAvailability(tObj);
		for(int i = 0; i < rows.size() && i < 10; i++)
		{
			Object[] row = (Object[])rows.get(i);
			addAvailability(dataset, getShortName((String)row[1]), ((Double)row[2]).doubleValue());
		}
		return rows.isEmpty() ? null : saveChart(graphProps, createStackedChart(NmsUtil.GetString("webclient.availability.topnleast"), dataset));
	}

	/** The availability of the element moId in each hour of the last 24 hours, in 385 by 200. */
	public String getAvailabilityFor(Long moId, String userName, HttpSession session, PrintWriter out)
	{
		Properties graphProps = new Properties();
		graphProps.setProperty("WIDTH", "385");
		graphProps.setProperty("HEIGHT", "200");
		return drawAvailability(graphProps, null, NmsUtil.GetString("webclient.widget.availability"), AvailRepGenerator.getInstance().getTimeQuery("3", null, null), moId);
	}

	private String drawAvailability(Properties graphProps, HttpServletRequest request, String title, TimeObject tObj, Long moId)
	{
		setPeriodTitle(request, tObj);
		long start = tObj.startTime.getTime();
		long end = tObj.endTime.getTime();
		long unit = end - start > 48 * HOUR ? 24 * HOUR : HOUR;
		SimpleDateFormat format = new SimpleDateFormat(unit == HOUR ? "HH:mm" : "MMM d");
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		for(long from = start; from < end; from += unit)
		{
			TimeObject part = new TimeObject();
			part.startTime = new Timestamp(from);
			part.endTime = new Timestamp(Math.min(from + unit, end));
			part.reportGroup = tObj.reportGroup;
			part.groupID = tObj.groupID;
			part.additionalGroups = tObj.additionalGroups;
			double sum = 0;
			int count = 0;
			for(Iterator it = getAvailability(part).iterator(); it.hasNext();)
			{
				Object[] row = (Object[])it.next();
				if(moId == null || moId.longValue() == ((Number)row[0]).longValue())
				{
					sum += ((Double)row[2]).doubleValue();
					count++;
				}
			}
			if(count > 0)
			{
				addAvailability(dataset, format.format(new Date(from)), sum / count);
			}
		}
		return dataset.getColumnCount() == 0 ? null : saveChart(graphProps, createStackedChart(title, dataset));
	}

	/** Sets the title to the period of the time query when none is set yet. */
	private void setPeriodTitle(HttpServletRequest request, TimeObject tObj)
	{
		if(request != null && request.getAttribute("title") == null)
		{
			request.setAttribute("title", tObj.subTitle);
		}
	}

	/** The availability of each device of the time query, least available first: its id, display name and availability in percent. */
	private List getAvailability(TimeObject tObj)
	{
		List rows = new ArrayList();
		Properties query = AvailabilityQueryGenerator.getInstance().getAvailReportObject(tObj);
		PreparedStatement ps = null;
		try
		{
			ps = ConnectionPool.getInstance().getConnection().prepareStatement(query.getProperty("Query"));
			List params = (List)query.get("Params");
			for(int i = 0; i < params.size(); i++)
			{
				ps.setObject(i + 1, params.get(i));
			}
			ResultSet rs = ps.executeQuery();
			while(rs.next())
			{
				rows.add(new Object[]{rs.getObject(1), rs.getString(2), new Double(rs.getDouble(3))});
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			OpManagerDBUtil.getInstance().closeResultSetAndStmt(null, ps);
		}
		return rows;
	}

	private void addAvailability(DefaultCategoryDataset dataset, String column, double availability)
	{
		dataset.addValue(availability, AVAILABLE, column);
		dataset.addValue(100 - availability, UNAVAILABLE, column);
	}

	private JFreeChart createStackedChart(String title, DefaultCategoryDataset dataset)
	{
		JFreeChart chart = ChartFactory.createStackedBarChart(title, "", "%", dataset, PlotOrientation.VERTICAL, true, false, false);
		chart.getCategoryPlot().getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_90);
		chart.getCategoryPlot().getRenderer().setSeriesPaint(0, new java.awt.Color(0, 180, 0));
		chart.getCategoryPlot().getRenderer().setSeriesPaint(1, new java.awt.Color(220, 0, 0));
		return chart;
	}

	/** Saves the chart in the WIDTH and HEIGHT of graphProps under AIM_ROOT/temp and returns the file's name. */
	private static synchronized String saveChart(Properties graphProps, JFreeChart chart)
	{
		try
		{
			File dir = new File(NmsUtil.AIM_ROOT + "temp");
			dir.mkdirs();
			String name = "Availability_" + System.currentTimeMillis() + "_" + (chartCount++) + ".png";
			ChartUtils.saveChartAsPNG(new File(dir, name), chart, Integer.parseInt(graphProps.getProperty("WIDTH")), Integer.parseInt(graphProps.getProperty("HEIGHT")));
			return name;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
