// Stand-in for the monitoring server's virtual machine report data source: a host's or a machine's report of one type, its chart and its min, max and average per series.
package com.adventnet.me.opmanager.server.reports;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import com.adventnet.me.opmanager.server.availability.TimeObject;
import com.calvodex.opmanager.vservers.reports.VMReportFactory;
import com.calvodex.opmanager.vservers.reports.VMReportObject;

public class VMReports extends DBDataSource
{
	/**
	 * The report type, host or machine id and per-machine choice of the request (vmReportType,
	 * vmDeviceId, perVM), else the report's additional parameters of those names, else the CPU usage
	 * of the first host.
	 */
	public ReportResponse generateReport(ReportParams params) throws DataNotFoundException
	{
		try
		{
			String repType = parameter(params, "vmReportType", addnlParam(params, "vmReportType"));
			String deviceId = parameter(params, "vmDeviceId", addnlParam(params, "deviceId"));
			String perVM = parameter(params, "perVM", "false");
			if(repType == null)
			{
				repType = "hostCPUUsage";
			}
			if(deviceId == null)
			{
				List hosts = query("SELECT MIN(VHOST_ID) FROM VHostProperties", new ArrayList());
				deviceId = String.valueOf(((Object[])hosts.get(0))[0]);
			}
			TimeObject time = new TimeObject(params.time.startTime, params.time.endTime);
			VMReportObject report = VMReportFactory.getVHostReportObjectForRepType(repType, time, deviceId);
			if(report == null)
			{
				report = VMReportFactory.getVMReportObjectForRepType(repType, time, deviceId);
			}
			if(report == null)
			{
				throw new DataNotFoundException();
			}
			ReportResponse resp = new ReportResponse();
			resp.pageDef = "vmreportspage";
			resp.pageHeader = params.name;
			Map chart = (Map)report.getChartData(null, null).get(0);
			resp.title = chart.get("title");
			resp.headers = headers(new String[]{"webclient.reports.tags.DeviceName", "webclient.reports.tags.min", "webclient.reports.tags.max",
				"webclient.reports.tags.avg", "webclient.reports.vm.unit"});
			Vector rows = new Vector();
			for(Iterator it = report.getAggregateTableData().entrySet().iterator(); it.hasNext();)
			{
				Map.Entry entry = (Map.Entry)it.next();
				HashMap values = (HashMap)entry.getValue();
				Vector row = new Vector();
				row.add(entry.getKey());
				row.add(values.get("min"));
				row.add(values.get("max"));
				row.add(values.get("avg"));
				row.add(values.get("unit"));
				rows.add(row);
			}
			resp.reportData = rows;
			resp.additionalRespData.put("vmRepType", repType);
			resp.additionalRespData.put("deviceId", deviceId);
			resp.additionalRespData.put("perVM", perVM);
			resp.additionalRespData.put("chartFileName", chart.get("chartFileName"));
			return resp;
		}
		catch(SQLException e)
		{
			throw new DataNotFoundException(e);
		}
	}
}
