// Stand-in for the monitoring server's OpManagerReportGenerator: the header row and rows of a predefined report, from the collected values, partition sizes and interface traffic of the period.
package com.adventnet.me.opmanager.server.report;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import com.adventnet.me.opmanager.server.reports.DBDataSource;
import com.adventnet.me.opmanager.server.reports.DiskSpaceReports;
import com.adventnet.me.opmanager.server.reports.ReportParams;
import com.adventnet.me.opmanager.server.reports.ReportResponse;
import com.adventnet.nms.util.NmsUtil;

public class OpManagerReportGenerator
{
	private static OpManagerReportGenerator generator = null;

	public static synchronized OpManagerReportGenerator getInstance()
	{
		if(generator == null)
		{
			generator = new OpManagerReportGenerator();
		}
		return generator;
	}

	/**
	 * The headers, then the rows of the report that props name (ReportName): the partitions of Disk_Usage_Report, the
	 * interfaces of an interface report (Interface_..., SwitchPorts_...; its node is InstanceName), else each device's
	 * min, max and average of the collected values of the PolledData named PolledDataName, or for a report named
	 * <name>_Report without it, named <name> (of that INSTANCE when InstanceName is given, "" for none). With isMultiple
	 * "true", PolledDataName is a quoted, comma-separated list of names and the one row the average of the devices'
	 * averages. Empty when the report has no such values.
	 */
	public Vector getResultVector(Properties props)
	{
		Vector result = new Vector();
		try
		{
			String reportName = props.getProperty("ReportName");
			ReportParams params = getReportParams(props);
			if(reportName.equals("Disk_Usage_Report"))
			{
				params.parameterMap = new HashMap();
				params.parameterMap.put("viewLength", String.valueOf(Integer.MAX_VALUE));
				ReportResponse resp = new DiskSpaceReports().generateReport(params);
				result.add(resp.headers);
				result.addAll((List)resp.reportData);
			}
			else if(reportName.startsWith("Interface_") || reportName.startsWith("SwitchPorts_"))
			{
				String node = props.getProperty("InstanceName");
				props.put("queryProps", IntfReportXmlParser.getInstance().getReportMap(node).get(props.getProperty("Category", "AllDevices") + "_" + node));
				return new IntfTopNReports().getResultVector(props);
			}
			else if(props.getProperty("PolledDataName") != null || reportName.endsWith("_Report"))
			{
				String names = props.getProperty("PolledDataName");
				List args = new ArrayList(Arrays.asList(names == null ? new String[]{reportName.substring(0, reportName.length() - 7)}
					: "true".equals(props.getProperty("isMultiple")) ? names.substring(1, names.length() - 1).split("','") : new String[]{names}));
				String condition = " AND PolledData.NAME IN (?" + String.join("", Collections.nCopies(args.size() - 1, ", ?")) + ")";
				if(props.getProperty("InstanceName") != null)
				{
					args.add(props.getProperty("InstanceName"));
					condition += " AND COALESCE(PolledData.INSTANCE, '') = ?";
				}
				result.addAll(DBDataSource.statistics(params, "ManagedObject.DISPLAYNAME, MIN(StatsData.VAL), MAX(StatsData.VAL), AVG(StatsData.VAL), ManagedObject.NAME",
					"PolledData JOIN ManagedObject ON PolledData.AGENT = ManagedObject.NAME JOIN StatsData ON StatsData.POLLID = PolledData.ID",
					condition, args, "StatsData.TTIME", "ManagedObject.DISPLAYNAME, ManagedObject.NAME", 3));
				if(result.isEmpty())
				{
					return result;
				}
				if("true".equals(props.getProperty("isMultiple")))
				{
					return getAverage(result);
				}
				Vector headers = new Vector();
				headers.add(NmsUtil.GetString("opmanager.reports.column.header.utilization.devicename"));
				headers.add(NmsUtil.GetString("opmanager.reports.column.header.utilization.minvalue"));
				headers.add(NmsUtil.GetString("opmanager.reports.column.header.utilization.maxvalue"));
				headers.add(NmsUtil.GetString("opmanager.reports.column.header.utilization.averagevalue"));
				result.add(0, headers);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * What the data sources are asked, from the properties of a predefined report: its Category, bview ("All" or empty
	 * for all), the period startTime to endTime in ms, the hours startTimeHour to endTimeHour when timeWindow is set, and
	 * the Range, such as "Top_10" or "Bottom_5".
	 */
	public ReportParams getReportParams(Properties props)
	{
		ReportParams params = new ReportParams();
		params.name = props.getProperty("ReportName");
		params.category = "AllDevices".equals(props.getProperty("Category")) ? null : props.getProperty("Category");
		String bview = props.getProperty("bview");
		params.bview = bview == null || bview.equals("") || bview.equals("All") ? null : bview;
		params.initializeTimeObject();
		params.time.startTime = Long.parseLong(props.getProperty("startTime"));
		params.time.endTime = Long.parseLong(props.getProperty("endTime"));
		params.time.timeWindow = props.getProperty("timeWindow") != null;
		if(params.time.timeWindow)
		{
			params.time.startHour = Integer.parseInt(props.getProperty("startTimeHour"));
			params.time.endHour = Integer.parseInt(props.getProperty("endTimeHour"));
		}
		params.initializeRange();
		String range = props.getProperty("Range");
		if(range != null)
		{
			params.range.type = range.startsWith("Top") ? 1 : range.startsWith("Bottom") ? 2 : 0;
			params.range.showOnly = params.range.type == 0 ? 0 : Integer.parseInt(range.substring(range.indexOf("_") + 1));
		}
		return params;
	}

	/** The header and the one row of the average, over the rows of getResultVector, of their averages. */
	private Vector getAverage(List rows)
	{
		double sum = 0;
		for(int i = 0; i < rows.size(); i++)
		{
			sum += Double.parseDouble(((List)rows.get(i)).get(3).toString());
		}
		Vector result = new Vector();
		result.add(new Vector(Collections.singletonList(NmsUtil.GetString("opmanager.reports.column.header.utilization.averagevalue"))));
		result.add(new Vector(Collections.singletonList(String.valueOf(sum / rows.size()))));
		return result;
	}
}
