// Stand-in for the monitoring server's OpManagerObject: a managed object, from its ManagedObject row.
package com.adventnet.me.opmanager.topodb;

import java.util.Properties;

public class OpManagerObject
{
	private Properties properties;

	/** The object of those properties: name, displayName, type, category, ipAddress, vendor, status and moID. */
	public OpManagerObject(Properties properties)
	{
		this.properties = properties;
	}

	public String getName()
	{
		return properties.getProperty("name");
	}

	public String getDisplayName()
	{
		return properties.getProperty("displayName");
	}

	public String getType()
	{
		return properties.getProperty("type");
	}

	public String getCategory()
	{
		return properties.getProperty("category");
	}

	public long getMoID()
	{
		return Long.parseLong(properties.getProperty("moID"));
	}

	/** The server that polls the object; this server polls every object itself. */
	public long getProbeID()
	{
		return 0;
	}

	public Properties getProperties()
	{
		return properties;
	}
}
