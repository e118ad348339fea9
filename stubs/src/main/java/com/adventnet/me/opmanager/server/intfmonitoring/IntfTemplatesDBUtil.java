// Stand-in for the monitoring server's IntfTemplatesDBUtil: whether collected values are stored.
package com.adventnet.me.opmanager.server.intfmonitoring;

import java.sql.ResultSet;
import java.sql.SQLException;

import com.adventnet.management.transaction.ConnectionPool;

public class IntfTemplatesDBUtil
{
	private static IntfTemplatesDBUtil util = null;

	public static synchronized IntfTemplatesDBUtil getInstance()
	{
		if(util == null)
		{
			util = new IntfTemplatesDBUtil();
		}
		return util;
	}

	/** True when StatsData holds no collected value. */
	public boolean isStatsPolledDataTableEmpty()
	{
		try
		{
			ResultSet rs = ConnectionPool.getInstance().getConnection().createStatement().executeQuery("SELECT COUNT(*) FROM StatsData");
			try
			{
				return rs.next() && rs.getLong(1) == 0;
			}
			finally
			{
				rs.close();
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			return true;
		}
	}
}
