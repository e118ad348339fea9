// Stand-in for the monitoring server's HostResourceAPI: a device's host resource details, from the properties collected of it.
package com.adventnet.me.opmanager.server.hostresource;

import java.util.Properties;

import com.adventnet.me.opmanager.server.util.DataCollectionForDevice;

public class HostResourceAPI
{
	private static HostResourceAPI api = null;

	public static synchronized HostResourceAPI getInstance()
	{
		if(api == null)
		{
			api = new HostResourceAPI();
		}
		return api;
	}

	/** The device's collected properties (userName among them), or null when none are collected. */
	public HRDetails getHRDetails(String moName)
	{
		Properties props = DataCollectionForDevice.getLastCollectedValuesForDCProps(moName);
		return props.isEmpty() ? null : new HRDetails(props);
	}
}
