// Stand-in for the monitoring server's URL response time data source (URLResponseTime).
package com.adventnet.me.opmanager.server.reports;

public class URLResponseTimeReports extends DBDataSource
{
	public ReportResponse generateReport(ReportParams params) throws DataNotFoundException
	{
		throw new DataNotFoundException();
	}
}
