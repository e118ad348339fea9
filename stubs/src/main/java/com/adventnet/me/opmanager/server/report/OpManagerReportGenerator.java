// Stand-in for the monitoring server's OpManagerReportGenerator: the header row and rows of a predefined report, from the collected values, partition sizes and interface traffic of the period.
package com.adventnet.me.opmanager.server.report;

import java.util.ArrayList;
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
	 * min, max and average of the collected values of the PolledData named PolledDataName (of that INSTANCE when
	 * InstanceName is given); empty when the report has no such values.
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
			else if(props.getProperty("PolledDataName") != null)
			{
				List args = new ArrayList();
				args.add(props.getProperty("PolledDataName"));
				if(props.getProperty("InstanceName") != null)
				{
					args.add(props.getProperty("InstanceName"));
				}
				result.addAll(DBDataSource.statistics(params, "ManagedObject.DISPLAYNAME, MIN(StatsData.VAL), MAX(StatsData.VAL), AVG(StatsData.VAL), ManagedObject.NAME",
					"PolledData JOIN ManagedObject ON PolledData.AGENT = ManagedObject.NAME JOIN StatsData ON StatsData.POLLID = PolledData.ID",
					" AND PolledData.NAME = ?" + (args.size() > 1 ? " AND PolledData.INSTANCE = ?" : ""), args, "StatsData.TTIME", "ManagedObject.DISPLAYNAME, ManagedObject.NAME", 3));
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
		params.category = props.getProperty("Category");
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
}
