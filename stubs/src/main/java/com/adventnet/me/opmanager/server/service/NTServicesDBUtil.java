// Stand-in for the monitoring server's NTServicesDBUtil: the Windows services monitored on the devices.
package com.adventnet.me.opmanager.server.service;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import com.adventnet.management.transaction.ConnectionPool;

public class NTServicesDBUtil
{
	private static NTServicesDBUtil util = null;

	public static synchronized NTServicesDBUtil getInstance()
	{
		if(util == null)
		{
			util = new NTServicesDBUtil();
		}
		return util;
	}

	public Vector getAllServices()
	{
		Vector services = new Vector();
		try
		{
			ResultSet rs = ConnectionPool.getInstance().getConnection().createStatement().executeQuery("SELECT DISTINCT SERVICENAME FROM NTServiceMonitor ORDER BY SERVICENAME");
			while(rs.next())
			{
				services.add(rs.getString(1));
			}
			rs.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return services;
	}
}
