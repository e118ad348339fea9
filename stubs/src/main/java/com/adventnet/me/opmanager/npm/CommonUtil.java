// Stand-in for the NetFlow add-on's CommonUtil: the routers that export flows to it, from NetFlowRouter, read when this class loads.
package com.adventnet.me.opmanager.npm;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import com.adventnet.management.transaction.ConnectionPool;

public class CommonUtil
{
	/** Each router by its name in lower case, against its address, and by its address, against its name. */
	public static Map netflowInterfaceMap = loadRouters();

	private static Map loadRouters()
	{
		Map routers = new HashMap();
		try
		{
			ResultSet rs = ConnectionPool.getInstance().getConnection().createStatement().executeQuery("SELECT NAME, IPADDRESS FROM NetFlowRouter");
			while(rs.next())
			{
				routers.put(rs.getString(1).toLowerCase(), rs.getString(2));
				routers.put(rs.getString(2), rs.getString(1));
			}
			rs.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return routers;
	}
}
