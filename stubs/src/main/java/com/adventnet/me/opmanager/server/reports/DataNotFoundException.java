// Stand-in for the monitoring server's DataNotFoundException: a report or its data is not there.
package com.adventnet.me.opmanager.server.reports;

public class DataNotFoundException extends Exception
{
	public DataNotFoundException()
	{
	}

	public DataNotFoundException(Throwable cause)
	{
		super(cause);
	}
}
