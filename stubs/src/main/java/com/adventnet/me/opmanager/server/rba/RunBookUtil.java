// Stand-in for the monitoring server's RunBookUtil: the Windows devices that run books can act on.
package com.adventnet.me.opmanager.server.rba;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;

import com.adventnet.management.transaction.ConnectionPool;

public class RunBookUtil
{
	private static RunBookUtil util = null;

	public static synchronized RunBookUtil getInstance()
	{
		if(util == null)
		{
			util = new RunBookUtil();
		}
		return util;
	}

	/** The managed devices of a Windows type, each name with its display name, by display name. */
	public LinkedHashMap getWindowsDevices()
	{
		LinkedHashMap devices = new LinkedHashMap();
		try
		{
			Statement st = ConnectionPool.getInstance().getConnection().createStatement();
			ResultSet rs = st.executeQuery("SELECT NAME, DISPLAYNAME FROM ManagedObject WHERE MANAGED AND TYPE LIKE 'Windows%' ORDER BY DISPLAYNAME");
			while(rs.next())
			{
				devices.put(rs.getString(1), rs.getString(2) != null ? rs.getString(2) : rs.getString(1));
			}
			st.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return devices;
	}
}
