// Stand-in for the monitoring server's IP SLA report data source.
package com.adventnet.me.opmanager.ipsla.reports;

import com.adventnet.me.opmanager.server.reports.DBDataSource;
import com.adventnet.me.opmanager.server.reports.DataNotFoundException;
import com.adventnet.me.opmanager.server.reports.ReportParams;
import com.adventnet.me.opmanager.server.reports.ReportResponse;

public class IpslaReportObject extends DBDataSource
{
	public ReportResponse generateReport(ReportParams params) throws DataNotFoundException
	{
		throw new DataNotFoundException();
	}
}
