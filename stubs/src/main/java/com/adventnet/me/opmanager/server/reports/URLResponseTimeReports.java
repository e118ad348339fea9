// Stand-in for the monitoring server's URL response time data source (URLResponseTime): the response times polled from the URL monitors.
package com.adventnet.me.opmanager.server.reports;

public class URLResponseTimeReports extends ResponseTimeReports
{
	public URLResponseTimeReports()
	{
		super("URLResponseTime");
	}
}
