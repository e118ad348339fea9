// Stand-in for the monitoring server's BenchmarkUtil: the benchmark values measured on this server, read from the database.
package com.adventnet.me.opmanager.server.benchmark;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import com.adventnet.management.transaction.ConnectionPool;

public class BenchmarkUtil
{
	private static BenchmarkUtil util = null;

	public static synchronized BenchmarkUtil getInstance()
	{
		if(util == null)
		{
			util = new BenchmarkUtil();
		}
		return util;
	}

	public Map AllLocalvalues() throws SQLException
	{
		Map values = new LinkedHashMap();
		ResultSet rs = ConnectionPool.getInstance().getConnection().createStatement().executeQuery("SELECT PARAMETER, PARAMVALUE FROM BenchmarkValues ORDER BY PARAMETER");
		while(rs.next())
		{
			values.put(rs.getString(1), rs.getString(2));
		}
		rs.close();
		return values;
	}
}
