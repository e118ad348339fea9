// Stand-in for the monitoring server's DataSourceHandler: the data source of each ReportDataSource row, by its name.
package com.adventnet.me.opmanager.server.reports;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSourceHandler
{
	private static DataSourceHandler handler = null;
	private Map sources = new HashMap();

	private DataSourceHandler()
	{
		sources.put("DeviceInventory", new DeviceInventory());
		sources.put("DiskSpace", new DiskSpaceReports());
		sources.put("UtilizationNode", new UtilizationReports());
		sources.put("ResponseTime", new ResponseTimeReports("ResponseTime"));
		sources.put("PacketLoss", new ResponseTimeReports("PacketLoss"));
		sources.put("URLResponseTime", new URLResponseTimeReports());
		sources.put("WorkflowLogs", new WorkflowLogReports());
		sources.put("IpslaReports", new com.adventnet.me.opmanager.ipsla.reports.IpslaReportObject());
		sources.put("VMReports", new VMReports());
		DataSource availability = new AvailabilityReports();
		sources.put("Availability", availability);
		sources.put("ChildAvailability", availability);
		sources.put("NonMOAvailability", availability);
		DataSource interfaces = new InterfaceReports();
		sources.put("IntfUtil", interfaces);
		sources.put("TrafficUtil", interfaces);
		sources.put("Traffic", interfaces);
		sources.put("InterfacePerf", interfaces);
		sources.put("IntfTraffic", interfaces);
		sources.put("Process", new PerformanceReports(true));
		DataSource monitors = new PerformanceReports(false);
		sources.put("PerfMonitorNode", monitors);
		sources.put("PerfMonitor", monitors);
		sources.put("Overview", new OverviewReports());
	}

	public static synchronized DataSourceHandler getInstance()
	{
		if(handler == null)
		{
			handler = new DataSourceHandler();
		}
		return handler;
	}

	/** The data source of a ReportDataSource id, or null when none serves it. */
	public DataSource getDataSource(Object dataSourceID)
	{
		try
		{
			List args = new ArrayList();
			args.add(dataSourceID);
			List rows = DBDataSource.query("SELECT NAME FROM ReportDataSource WHERE ID = ?", args);
			return rows.isEmpty() ? null : (DataSource)sources.get(((Object[])rows.get(0))[0]);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
