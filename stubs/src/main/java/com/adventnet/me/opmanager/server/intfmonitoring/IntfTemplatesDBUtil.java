// Stand-in for the monitoring server's IntfTemplatesDBUtil: whether any interface traffic has been collected.
package com.adventnet.me.opmanager.server.intfmonitoring;

import java.sql.ResultSet;
import java.sql.Statement;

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

	/** True when the interface traffic table (IntfStatsData) has no rows. */
	public boolean isStatsPolledDataTableEmpty()
	{
		try
		{
			Statement st = ConnectionPool.getInstance().getConnection().createStatement();
			try
			{
				ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM IntfStatsData");
				rs.next();
				return rs.getLong(1) == 0;
			}
			finally
			{
				st.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return true;
		}
	}
}
