// Stand-in for the monitoring server's MODBUtil: managed objects by name and by id.
package com.adventnet.me.opmanager.server.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.persistence.DataAccessException;

public class MODBUtil
{
	private static MODBUtil util = null;

	public static synchronized MODBUtil getInstance()
	{
		if(util == null)
		{
			util = new MODBUtil();
		}
		return util;
	}

	/** The name of the managed object of that id, or null. */
	public String getMONameForId(Long moID) throws DataAccessException
	{
		Object name = lookup("SELECT NAME FROM ManagedObject WHERE MOID = ?", moID);
		return name == null ? null : name.toString();
	}

	/** The id of the managed object of that name, or null. */
	public Long getIdForMOName(String moName)
	{
		try
		{
			Object id = lookup("SELECT MOID FROM ManagedObject WHERE NAME = ?", moName);
			return id == null ? null : Long.valueOf(((Number)id).longValue());
		}
		catch(DataAccessException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static Object lookup(String sql, Object value) throws DataAccessException
	{
		try
		{
			PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement(sql);
			try
			{
				ps.setObject(1, value);
				ResultSet rs = ps.executeQuery();
				return rs.next() ? rs.getObject(1) : null;
			}
			finally
			{
				ps.close();
			}
		}
		catch(SQLException e)
		{
			throw new DataAccessException("Cannot read ManagedObject", e);
		}
	}

	/** The id of the managed object of that name, or -1 when there is none. */
	public long getMoID(String moName) throws DataAccessException
	{
		Long id = getIdForMOName(moName);
		return id == null ? -1 : id.longValue();
	}
}
