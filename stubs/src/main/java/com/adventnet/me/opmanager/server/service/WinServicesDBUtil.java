// Stand-in for the monitoring server's WinServicesDBUtil: the Windows services monitored on a device (NTServiceMonitor), with their status.
package com.adventnet.me.opmanager.server.service;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import com.calvodex.opmanager.vservers.util.VMMonitorDBUtil;

public class WinServicesDBUtil
{
	private static WinServicesDBUtil util = null;

	public static synchronized WinServicesDBUtil getInstance()
	{
		if(util == null)
		{
			util = new WinServicesDBUtil();
		}
		return util;
	}

	/** The device's services: display name from ServicesDefinition, status that of the service's latest alarm, else 5 (clear). */
	public Vector getServices(String moName)
	{
		Vector services = new Vector();
		for(Iterator it = VMMonitorDBUtil.query("SELECT NTServiceMonitor._ROWID_ AS ID, MOID, SERVICENAME, COALESCE((SELECT MAX(DISPLAYNAME) FROM ServicesDefinition"
			+ " WHERE ServicesDefinition.SERVICENAME = NTServiceMonitor.SERVICENAME), SERVICENAME) AS DISPLAYNAME, COALESCE((SELECT SEVERITY FROM Alarms WHERE SOURCE = AGENT"
			+ " AND ENTITY = NTServiceMonitor.SERVICENAME ORDER BY MODTIME DESC LIMIT 1), 5) AS STATUS FROM NTServiceMonitor JOIN ManagedObject ON ManagedObject.NAME = AGENT"
			+ " WHERE AGENT = ? ORDER BY SERVICENAME", moName).iterator(); it.hasNext();)
		{
			HashMap row = (HashMap)it.next();
			services.add(new NTService(((Number)row.get("ID")).longValue(), ((Number)row.get("MOID")).longValue(), (String)row.get("SERVICENAME"),
				(String)row.get("DISPLAYNAME"), ((Number)row.get("STATUS")).intValue()));
		}
		return services;
	}
}
