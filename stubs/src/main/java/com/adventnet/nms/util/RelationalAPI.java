// Stand-in for the framework's relational API behind NmsUtil.relapi: raw SQL on the shared connection.
package com.adventnet.nms.util;

import java.sql.ResultSet;
import java.sql.SQLException;

import com.adventnet.management.transaction.ConnectionPool;

public class RelationalAPI
{
	public ResultSet query(String sql) throws SQLException
	{
		return ConnectionPool.getInstance().getConnection().createStatement().executeQuery(sql);
	}

	public ConnectionPool getConnectionPool()
	{
		return ConnectionPool.getInstance();
	}
}
