// Stand-in for the monitoring server's overview data source (Overview): the overview charts of the report's category and period.
package com.adventnet.me.opmanager.server.reports;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import com.adventnet.me.opmanager.server.availability.AvailabilityQueryGenerator;
import com.adventnet.me.opmanager.server.availability.TimeObject;
import com.adventnet.me.opmanager.server.report.OpManagerReportGenerator;
import com.adventnet.me.opmanager.server.report.OverviewReportsGenerator;
import com.adventnet.me.opmanager.server.report.ReportUtil;
import com.adventnet.me.opmanager.server.util.AtAGlanceReportParser;
import com.adventnet.me.opmanager.server.util.SnapshotDialsHandler;

public class OverviewReports extends DBDataSource
{
	private static final String[] SERIES = {"Available", "Unavailable"};

	/**
	 * The page "overview" with the period as its title and, in Charts, a chart of each graph common to all devices and
	 * of each dial of the category, or "NODATA", over the devices of the report's category and business view.
	 */
	public ReportResponse generateReport(ReportParams params) throws DataNotFoundException
	{
		String category = params.category != null ? params.category : "AllDevices";
		LinkedHashMap charts = new LinkedHashMap();
		for(Iterator it = AtAGlanceReportParser.getInstance().getCommonToAllGraphsProps().iterator(); it.hasNext();)
		{
			Hashtable graph = (Hashtable)it.next();
			String graphName = (String)graph.get("graphName");
			if(graphName.equals("Availability"))
			{
				charts.put(graphName, getAvailabilityChart(params, graphName));
				continue;
			}
			Properties p = getProps(params, graphName + "_Report", category);
			p.setProperty("InstanceName", ((Properties)graph.get("graphProps")).getProperty("instance"));
			charts.put(graphName, getChart(p, ((Properties)graph.get("renderingProps")).getProperty("yAxisText"), graphName));
		}
		for(Iterator it = SnapshotDialsHandler.getInstance().getDials(category, null).iterator(); it.hasNext();)
		{
			Properties dial = (Properties)it.next();
			Properties p = getProps(params, params.name, category);
			p.setProperty("isMultiple", "true");
			p.setProperty("PolledDataName", "'" + String.join("','", (List)dial.get("pollKey")) + "'");
			p.setProperty("InstanceName", "");
			charts.put(dial.getProperty("displayName"), getChart(p, "%", dial.getProperty("displayName")));
		}
		ReportResponse resp = new ReportResponse();
		resp.pageDef = "overview";
		resp.title = ReportUtil.getInstance().formatDefaultTime(params.time.startTime) + " - " + ReportUtil.getInstance().formatDefaultTime(params.time.endTime);
		resp.additionalRespData.put("Charts", charts);
		return resp;
	}

	/** What OpManagerReportGenerator is asked for the report's devices and period. */
	private Properties getProps(ReportParams params, String reportName, String category)
	{
		Properties p = new Properties();
		p.setProperty("ReportName", reportName);
		p.setProperty("Category", category);
		p.setProperty("bview", params.bview != null ? params.bview : "");
		p.setProperty("startTime", String.valueOf(params.time.startTime));
		p.setProperty("endTime", String.valueOf(params.time.endTime));
		if(params.time.timeWindow)
		{
			p.setProperty("timeWindow", "Window");
			p.setProperty("startTimeHour", String.valueOf(params.time.startHour));
			p.setProperty("endTimeHour", String.valueOf(params.time.endHour));
		}
		return p;
	}

	private String getChart(Properties p, String unit, String name)
	{
		Vector v = OpManagerReportGenerator.getInstance().getResultVector(p);
		try
		{
			return v.isEmpty() ? "NODATA" : OverviewReportsGenerator.getInstance().generateChart(v, unit, name, null, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return "NODATA";
		}
	}

	/** The available and unavailable percent of the ten least available devices. */
	private String getAvailabilityChart(ReportParams params, String graphName)
	{
		TimeObject tObj = new TimeObject(params.time.startTime, params.time.endTime);
		tObj.reportGroup = params.category;
		if(params.bview != null)
		{
			tObj.additionalGroups = new String[]{params.bview};
		}
		Properties query = AvailabilityQueryGenerator.getInstance().getAvailReportObject(tObj);
		LinkedHashMap data = new LinkedHashMap();
		try
		{
			List rows = query(query.getProperty("Query"), (List)query.get("Params"));
			for(int i = 0; i < rows.size() && i < 10; i++)
			{
				Object[] row = (Object[])rows.get(i);
				Hashtable entry = new Hashtable();
				entry.put("displayName", row[1]);
				entry.put("value", row[2]);
				data.put(row[3], entry);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		String chart = data.isEmpty() ? null : OverviewReportsGenerator.getInstance().generateStackedBarGraph(SERIES, data, null, null, OverviewReportsGenerator.getInstance().colorMap, "%", graphName);
		return chart != null ? chart : "NODATA";
	}
}
