// Stand-in for the monitoring server's OpManagerDBUtil: closing statements, and the display names of ManagedObject.
package com.adventnet.me.opmanager.server.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import com.adventnet.management.transaction.ConnectionPool;

public class OpManagerDBUtil
{
	private static OpManagerDBUtil util = null;

	public static synchronized OpManagerDBUtil getInstance()
	{
		if(util == null)
		{
			util = new OpManagerDBUtil();
		}
		return util;
	}

	public void closeResultSetAndStmt(ResultSet rs, Statement stmt)
	{
		try
		{
			if(rs != null)
			{
				rs.close();
			}
			if(stmt != null)
			{
				stmt.close();
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
	}

	/** The display name of the device of that name, or null. */
	public String getDisplayName(String moName) throws SQLException
	{
		PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("SELECT DISPLAYNAME FROM ManagedObject WHERE NAME = ?");
		ResultSet rs = null;
		try
		{
			ps.setString(1, moName);
			rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
		finally
		{
			closeResultSetAndStmt(rs, ps);
		}
	}
}
