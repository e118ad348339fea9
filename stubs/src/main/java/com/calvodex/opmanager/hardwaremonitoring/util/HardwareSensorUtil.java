// Stand-in for the hardware monitoring module's HardwareSensorUtil: the id of a managed object by its name.
package com.calvodex.opmanager.hardwaremonitoring.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import com.adventnet.management.transaction.ConnectionPool;

public class HardwareSensorUtil
{
	/** The MOID of the managed object of that name, or -1. */
	public static long getMOIDByMOName(String moName) throws SQLException
	{
		PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("SELECT MOID FROM ManagedObject WHERE NAME = ?");
		try
		{
			ps.setString(1, moName);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getLong(1) : -1;
		}
		finally
		{
			ps.close();
		}
	}
}
