// Stand-in for the Exchange monitoring add-on's ExchangeMonitoringUtil: its modules, offered only when the add-on is licensed, which the licence server stand-in never allows, and the AD alarms of a device.
package com.adventnet.me.opmanager.exchange;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import com.adventnet.me.opmanager.mssql.MSSQLMonitoringUtil;
import com.calvodex.opmanager.vservers.util.VMMonitorDBUtil;

public class ExchangeMonitoringUtil
{
	public static Properties getAllExchangeModulesAndDispNamesAsProps()
	{
		return MSSQLMonitoringUtil.modules("Exchange");
	}

	public static Properties getADModulesAndDispNamesAsProps()
	{
		return MSSQLMonitoringUtil.modules("ActiveDirectory");
	}

	/** The Active Directory modules' service names, sorted. */
	public static String[] getADModulesAndDispNamesAsArray()
	{
		String[] modules = (String[])getADModulesAndDispNamesAsProps().keySet().toArray(new String[0]);
		Arrays.sort(modules);
		return modules;
	}

	/** The alarms of the Active Directory modules (CATEGORY ActiveDirectory) raised on the device, the newest first. */
	public static Vector getADAlarms(String moName)
	{
		Vector alarms = new Vector();
		for(Iterator it = VMMonitorDBUtil.query("SELECT SOURCE, ENTITY, CATEGORY, SEVERITY, MESSAGE, MODTIME FROM Alarms WHERE SOURCE = ? AND CATEGORY = 'ActiveDirectory'"
			+ " ORDER BY MODTIME DESC", moName).iterator(); it.hasNext();)
		{
			alarms.add(VMMonitorDBUtil.toProperties((HashMap)it.next()));
		}
		return alarms;
	}

	/** The image of each Active Directory module, after its service name. */
	public static Properties getADModulesImagesAsProps()
	{
		Properties images = new Properties();
		for(Iterator it = getADModulesAndDispNamesAsProps().keySet().iterator(); it.hasNext();)
		{
			String module = (String)it.next();
			images.setProperty(module, "/webclient/common/images/ad/" + module.toLowerCase() + ".gif");
		}
		return images;
	}

	/** Each module (alarm ENTITY) and the worst severity of its alarms. */
	public static Properties getADStatus(Vector alarms)
	{
		Properties status = new Properties();
		for(Iterator it = alarms.iterator(); it.hasNext();)
		{
			Properties alarm = (Properties)it.next();
			Object module = alarm.get("ENTITY");
			if(status.get(module) == null || ((Number)alarm.get("SEVERITY")).intValue() < Integer.parseInt(status.getProperty((String)module)))
			{
				status.setProperty((String)module, String.valueOf(alarm.get("SEVERITY")));
			}
		}
		return status;
	}
}
