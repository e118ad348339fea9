// Stand-in for the monitoring server's ServicesUtil: the TCP service monitors (name and port).
package com.adventnet.me.opmanager.server.service;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import com.adventnet.management.transaction.ConnectionPool;

public class ServicesUtil
{
	private static ServicesUtil util = null;

	public static synchronized ServicesUtil getInstance()
	{
		if(util == null)
		{
			util = new ServicesUtil();
		}
		return util;
	}

	/** Each service monitor's name and its details (port). */
	public Map getServiceDetails() throws SQLException
	{
		Map map = new LinkedHashMap();
		ResultSet rs = ConnectionPool.getInstance().getConnection().createStatement().executeQuery("SELECT NAME, PORT FROM ServiceMonitor ORDER BY NAME");
		while(rs.next())
		{
			Properties p = new Properties();
			p.setProperty("port", String.valueOf(rs.getInt(2)));
			map.put(rs.getString(1), p);
		}
		rs.close();
		return map;
	}
}
