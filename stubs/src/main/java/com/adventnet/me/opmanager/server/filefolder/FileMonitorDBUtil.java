// Stand-in for the monitoring server's FileMonitorDBUtil: the file and folder monitors of a device, their status and latest value.
package com.adventnet.me.opmanager.server.filefolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import com.calvodex.opmanager.vservers.util.VMMonitorDBUtil;

public class FileMonitorDBUtil
{
	private static FileMonitorDBUtil util = null;

	public static synchronized FileMonitorDBUtil getInstance()
	{
		if(util == null)
		{
			util = new FileMonitorDBUtil();
		}
		return util;
	}

	public Map showFileMonitorsInSnapshot(long moid, String statsTable)
	{
		return monitors(moid, statsTable, "File");
	}

	public Map showFolderMonitorsInSnapshot(long moid, String statsTable)
	{
		return monitors(moid, statsTable, "Folder");
	}

	/** The number of the monitors (total) and of those whose status is not clear (down). */
	public Properties displayNoOfMonitors(long moid, Map monitors, String kind)
	{
		int down = 0;
		for(Iterator it = monitors.values().iterator(); it.hasNext();)
		{
			if(!"5".equals(((Properties)it.next()).getProperty("status")))
			{
				down++;
			}
		}
		Properties summary = new Properties();
		summary.setProperty("total", String.valueOf(monitors.size()));
		summary.setProperty("down", String.valueOf(down));
		return summary;
	}

	/** Each monitor of the kind by name: its path, status (that of its latest alarm, else 5) and the latest value its PolledData has in the table. */
	private Map monitors(long moid, String statsTable, String kind)
	{
		Map monitors = new LinkedHashMap();
		for(Iterator it = VMMonitorDBUtil.query("SELECT FileMonitor.NAME, FILEPATH, COALESCE((SELECT SEVERITY FROM Alarms WHERE SOURCE = AGENT AND ENTITY = FileMonitor.NAME"
			+ " ORDER BY MODTIME DESC LIMIT 1), 5) AS STATUS, (SELECT VAL FROM " + statsTable + " S JOIN PolledData ON PolledData.ID = S.POLLID WHERE PolledData.AGENT = FileMonitor.AGENT"
			+ " AND PolledData.POLICYNAME = FileMonitor.NAME ORDER BY S.TTIME DESC LIMIT 1) AS LASTVALUE FROM FileMonitor JOIN ManagedObject ON ManagedObject.NAME = AGENT"
			+ " WHERE MOID = ? AND KIND = ? ORDER BY FileMonitor.NAME", Long.valueOf(moid), kind).iterator(); it.hasNext();)
		{
			HashMap row = (HashMap)it.next();
			Properties monitor = new Properties();
			monitor.setProperty("path", (String)row.get("FILEPATH"));
			monitor.setProperty("status", String.valueOf(row.get("STATUS")));
			if(row.get("LASTVALUE") != null)
			{
				monitor.setProperty("value", String.valueOf(row.get("LASTVALUE")));
			}
			monitors.put(row.get("NAME"), monitor);
		}
		return monitors;
	}
}
