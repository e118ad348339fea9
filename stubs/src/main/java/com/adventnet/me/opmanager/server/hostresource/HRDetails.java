// Stand-in for the monitoring server's HRDetails: the host resource details of a device.
package com.adventnet.me.opmanager.server.hostresource;

import java.util.Properties;

public class HRDetails
{
	private Properties properties;

	public HRDetails(Properties properties)
	{
		this.properties = properties;
	}

	public Properties getProperties()
	{
		return properties;
	}
}
