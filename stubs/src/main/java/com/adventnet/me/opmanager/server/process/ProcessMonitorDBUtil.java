// Stand-in for the monitoring server's ProcessMonitorDBUtil: the processes monitored on the devices.
package com.adventnet.me.opmanager.server.process;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import com.adventnet.management.transaction.ConnectionPool;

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
}
