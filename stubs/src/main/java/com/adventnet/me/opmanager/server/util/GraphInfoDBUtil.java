// Stand-in for the monitoring server's GraphInfoDBUtil: the vendors and standards whose monitors (graphs) a report can show.
package com.adventnet.me.opmanager.server.util;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

import com.adventnet.management.transaction.ConnectionPool;

public class GraphInfoDBUtil
{
	private static GraphInfoDBUtil util = null;

	public static synchronized GraphInfoDBUtil getInstance()
	{
		if(util == null)
		{
			util = new GraphInfoDBUtil();
		}
		return util;
	}

	/** Each standard as Properties: id ("s_" and its STANDARDID, as the monitor look-up takes it) and name. */
	public ArrayList getAllStandards() throws SQLException
	{
		return list("SELECT STANDARDID, NAME FROM GraphStandard ORDER BY NAME", "s_");
	}

	/** Each vendor as Properties: id ("v_" and its VENDORID) and name. */
	public ArrayList getAllVendors() throws SQLException
	{
		return list("SELECT VENDORID, NAME FROM GraphVendor ORDER BY NAME", "v_");
	}

	private static ArrayList list(String sql, String prefix) throws SQLException
	{
		ArrayList list = new ArrayList();
		ResultSet rs = ConnectionPool.getInstance().getConnection().createStatement().executeQuery(sql);
		while(rs.next())
		{
			Properties p = new Properties();
			p.setProperty("id", prefix + rs.getLong(1));
			p.setProperty("name", rs.getString(2));
			list.add(p);
		}
		rs.close();
		return list;
	}
}
