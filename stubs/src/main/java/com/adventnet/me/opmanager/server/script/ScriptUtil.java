// Stand-in for the monitoring server's ScriptUtil: the script monitors of a device and their status.
package com.adventnet.me.opmanager.server.script;

import java.util.List;

import com.calvodex.opmanager.vservers.util.VMMonitorDBUtil;

public class ScriptUtil
{
	private static ScriptUtil util = null;

	public static synchronized ScriptUtil getInstance()
	{
		if(util == null)
		{
			util = new ScriptUtil();
		}
		return util;
	}

	/** Each script monitor of the device: NAME, SCRIPT and STATUS (that of its latest alarm, else 5). */
	public List getSnapshotScriptDetails(String moName)
	{
		return VMMonitorDBUtil.query("SELECT NAME, SCRIPT, COALESCE((SELECT SEVERITY FROM Alarms WHERE SOURCE = ScriptMonitor.AGENT AND ENTITY = ScriptMonitor.NAME ORDER BY MODTIME DESC LIMIT 1), 5) AS STATUS"
			+ " FROM ScriptMonitor WHERE AGENT = ? ORDER BY NAME", moName);
	}
}
