// Stand-in for the monitoring server's CategoryHandler: the device categories of CategoryDefinition, by name.
package com.adventnet.me.opmanager.server.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.nms.util.NmsUtil;
import com.adventnet.persistence.DataAccessException;

public class CategoryHandler
{
	private static CategoryHandler handler = null;

	public static synchronized CategoryHandler getInstance()
	{
		if(handler == null)
		{
			handler = new CategoryHandler();
		}
		return handler;
	}

	/** Each category's name and its label in the user's language, in the order of their ids. */
	public LinkedHashMap getLocalizedCatMap()
	{
		LinkedHashMap map = new LinkedHashMap();
		try
		{
			ResultSet rs = ConnectionPool.getInstance().getConnection().createStatement().executeQuery("SELECT CATEGORYNAME, MAPDISPLAY FROM CategoryDefinition ORDER BY CATEGORYID");
			while(rs.next())
			{
				map.put(rs.getString(1), NmsUtil.GetString(rs.getString(2) != null ? rs.getString(2) : rs.getString(1)));
			}
			rs.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return map;
	}

	/** The given entries first, then every category as getLocalizedCatMap gives it. */
	public LinkedHashMap getAllLocCatMap(LinkedHashMap preEntries)
	{
		LinkedHashMap map = new LinkedHashMap(preEntries);
		map.putAll(getLocalizedCatMap());
		return map;
	}

	/** The id of the category of that name, or null. */
	public Long getCategoryID(String categoryName) throws DataAccessException
	{
		try
		{
			PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("SELECT CATEGORYID FROM CategoryDefinition WHERE CATEGORYNAME = ?");
			try
			{
				ps.setString(1, categoryName);
				ResultSet rs = ps.executeQuery();
				return rs.next() ? Long.valueOf(rs.getLong(1)) : null;
			}
			finally
			{
				ps.close();
			}
		}
		catch(SQLException e)
		{
			throw new DataAccessException("Cannot read CategoryDefinition", e);
		}
	}

	/** The category whose map is viewId, a name such as "Servers_Map.netmap" made of its MAPDISPLAY (or else its name); null for another map. */
	public String getCategoryForMap(String viewId)
	{
		return lookup("SELECT CATEGORYNAME FROM CategoryDefinition WHERE CONCAT(COALESCE(MAPDISPLAY, CATEGORYNAME), '_Map.netmap') = ?", viewId);
	}

	/** The name of the category of that name or id, or null when there is none. */
	public String getCategoryName(String nameOrId)
	{
		return lookup("SELECT CATEGORYNAME FROM CategoryDefinition WHERE ? IN (CATEGORYNAME, CAST(CATEGORYID AS VARCHAR))", nameOrId);
	}

	private static String lookup(String sql, String value)
	{
		try
		{
			PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement(sql);
			try
			{
				ps.setString(1, value);
				ResultSet rs = ps.executeQuery();
				return rs.next() ? rs.getString(1) : null;
			}
			finally
			{
				ps.close();
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/** The category of CategoryDefinition that the category belongs to: the categories here have no parents, so itself; null for an unknown one. */
	public String getParentCategory(String category)
	{
		try
		{
			return getCategoryID(category) != null ? category : null;
		}
		catch(DataAccessException e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
