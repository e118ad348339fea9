// Stand-in for the monitoring server's ProcessMonitorDBUtil: the processes monitored on the devices and their status.
package com.adventnet.me.opmanager.server.process;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.adventnet.management.transaction.ConnectionPool;
import com.calvodex.opmanager.vservers.util.VMMonitorDBUtil;

public class ProcessMonitorDBUtil
{
	private static ProcessMonitorDBUtil util = null;

	public static synchronized ProcessMonitorDBUtil getInstance()
	{
		if(util == null)
		{
			util = new ProcessMonitorDBUtil();
		}
		return util;
	}

	/** Each monitored process's display name and its process name. */
	public Map getProcessDispNameMap() throws SQLException
	{
		Map map = new LinkedHashMap();
		ResultSet rs = ConnectionPool.getInstance().getConnection().createStatement().executeQuery(
			"SELECT DISTINCT DISPLAYNAME, PROCESSNAME FROM ProcessMonitor ORDER BY DISPLAYNAME");
		while(rs.next())
		{
			map.put(rs.getString(1), rs.getString(2));
		}
		rs.close();
		return map;
	}

	/** The processes monitored on the device: name, displayName and status (that of the process's latest alarm, else 5). */
	public List getProcesses(long moid)
	{
		List processes = new ArrayList();
		for(Iterator it = VMMonitorDBUtil.query("SELECT PROCESSNAME AS \"name\", ProcessMonitor.DISPLAYNAME AS \"displayName\", COALESCE((SELECT SEVERITY FROM Alarms WHERE SOURCE = AGENT"
			+ " AND ENTITY = PROCESSNAME ORDER BY MODTIME DESC LIMIT 1), 5) AS \"status\" FROM ProcessMonitor JOIN ManagedObject ON ManagedObject.NAME = AGENT WHERE MOID = ? ORDER BY PROCESSNAME",
			Long.valueOf(moid)).iterator(); it.hasNext();)
		{
			processes.add(VMMonitorDBUtil.toProperties((HashMap)it.next()));
		}
		return processes;
	}
}
