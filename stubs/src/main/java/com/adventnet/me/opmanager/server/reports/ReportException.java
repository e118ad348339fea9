// Stand-in for the monitoring server's ReportException: a report could not be written or copied.
package com.adventnet.me.opmanager.server.reports;

public class ReportException extends Exception
{
	public ReportException(Throwable cause)
	{
		super(cause);
	}
}
