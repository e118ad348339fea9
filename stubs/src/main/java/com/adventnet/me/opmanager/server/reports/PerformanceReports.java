// Stand-in for the monitoring server's process and monitor data sources (Process, PerfMonitorNode, PerfMonitor): min, max and average of each process, or of each collected value of the report's monitors, in the period.
package com.adventnet.me.opmanager.server.reports;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PerformanceReports extends DBDataSource
{
	private boolean process;

	/** A process data source when process is true, else a monitor data source. */
	public PerformanceReports(boolean process)
	{
		this.process = process;
	}

	protected String[] definitionTables()
	{
		return process ? new String[0] : new String[]{"MonitorReport"};
	}

	/**
	 * A process report runs its criteria, a select list of min, max and average over the columns of ProcessStats, for
	 * each process, or for the one its FilteringColumn and FilteringCriteria name; a monitor report takes the collected
	 * values of the PolledData named as the display names of its monitors (MonitorReport, GRAPHDETAILS).
	 */
	public ReportResponse generateReport(ReportParams params) throws DataNotFoundException
	{
		try
		{
			List args = new ArrayList();
			List rows;
			String unit = "";
			if(process)
			{
				String criteria = (String)definitionValue("ReportAdditionalCriteria", "CRITERIABLOCK", params.reportID);
				String column = addnlParam(params, "FilteringColumn");
				if(column != null)
				{
					args.add(addnlParam(params, "FilteringCriteria"));
				}
				if(addnlParam(params, "memoryUnit") != null)
				{
					unit = " (" + addnlParam(params, "memoryUnit") + ")";
				}
				rows = statistics(params, "ManagedObject.DISPLAYNAME, ProcessStats.DISPLAYNAME, " + criteria, "ProcessStats JOIN ManagedObject ON ProcessStats.AGENT = ManagedObject.NAME",
					column != null ? " AND ProcessStats." + column + " = ?" : "", args, "ProcessStats.TTIME", "ManagedObject.DISPLAYNAME, ProcessStats.DISPLAYNAME", 4);
			}
			else
			{
				args.add(params.reportID);
				rows = statistics(params, "ManagedObject.DISPLAYNAME, PolledData.INSTANCE, MIN(StatsData.VAL), MAX(StatsData.VAL), AVG(StatsData.VAL)",
					"PolledData JOIN ManagedObject ON PolledData.AGENT = ManagedObject.NAME JOIN StatsData ON StatsData.POLLID = PolledData.ID",
					" AND PolledData.NAME IN (SELECT GRAPHDETAILS.DISPLAYNAME FROM GRAPHDETAILS JOIN MonitorReport ON MonitorReport.GRAPHID = GRAPHDETAILS.GRAPHID WHERE MonitorReport.REPORTID = ?)",
					args, "StatsData.TTIME", "ManagedObject.DISPLAYNAME, PolledData.ID, PolledData.INSTANCE", 4);
			}
			ReportResponse resp = new ReportResponse();
			resp.pageDef = "performanceList";
			resp.pageHeader = params.name;
			resp.title = params.name;
			resp.headers = headers(new String[]{"opmanager.reports.column.header.utilization.devicename", process ? "Process" : "Instance",
				"opmanager.reports.column.header.utilization.minvalue", "opmanager.reports.column.header.utilization.maxvalue",
				"opmanager.reports.column.header.utilization.averagevalue"});
			for(int i = 2; i < 5; i++)
			{
				((List)resp.headers).set(i, ((List)resp.headers).get(i) + unit);
			}
			resp.reportData = page(params, rows, resp);
			return resp;
		}
		catch(SQLException e)
		{
			throw new DataNotFoundException(e);
		}
	}
}
