// Stand-in for the monitoring server's DataCollectionForDevice: the latest values collected of a device, from DeviceProperties and StatsData.
package com.adventnet.me.opmanager.server.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import com.calvodex.opmanager.vservers.util.VMMonitorDBUtil;

public class DataCollectionForDevice
{
	/** The properties collected of the device itself (adStoreDrive, userName ...). */
	public static Properties getLastCollectedValuesForDCProps(String moName)
	{
		Properties props = new Properties();
		for(Iterator it = VMMonitorDBUtil.query("SELECT PROPNAME, PROPVALUE FROM DeviceProperties WHERE AGENT = ? AND INSTANCE IS NULL", moName).iterator(); it.hasNext();)
		{
			HashMap row = (HashMap)it.next();
			props.setProperty((String)row.get("PROPNAME"), (String)row.get("PROPVALUE"));
		}
		return props;
	}

	/** The properties collected of each drive of the device (DatabaseSize ...), by drive. */
	public static HashMap getLastCollectedValuesForDrives(String moName)
	{
		HashMap drives = new HashMap();
		for(Iterator it = VMMonitorDBUtil.query("SELECT INSTANCE, PROPNAME, PROPVALUE FROM DeviceProperties WHERE AGENT = ? AND INSTANCE IS NOT NULL", moName).iterator(); it.hasNext();)
		{
			HashMap row = (HashMap)it.next();
			if(!drives.containsKey(row.get("INSTANCE")))
			{
				drives.put(row.get("INSTANCE"), new Properties());
			}
			((Properties)drives.get(row.get("INSTANCE"))).setProperty((String)row.get("PROPNAME"), (String)row.get("PROPVALUE"));
		}
		return drives;
	}

	/** The latest value of each PolledData of the device, by NAME-AGENT-POLICYNAME and then by its instance ("-1" for none). */
	public static Map getLastCollectedValuesForAllMonitors(String moName)
	{
		Map values = new HashMap();
		for(Iterator it = VMMonitorDBUtil.query("SELECT NAME, AGENT, POLICYNAME, INSTANCE, (SELECT VAL FROM StatsData WHERE POLLID = PolledData.ID ORDER BY TTIME DESC LIMIT 1) AS VAL"
			+ " FROM PolledData WHERE AGENT = ?", moName).iterator(); it.hasNext();)
		{
			HashMap row = (HashMap)it.next();
			String key = row.get("NAME") + "-" + row.get("AGENT") + "-" + row.get("POLICYNAME");
			if(!values.containsKey(key))
			{
				values.put(key, new HashMap());
			}
			if(row.get("VAL") != null)
			{
				((HashMap)values.get(key)).put(row.get("INSTANCE") != null ? row.get("INSTANCE") : "-1", String.valueOf(((Number)row.get("VAL")).longValue()));
			}
		}
		return values;
	}
}
