// Stand-in for the monitoring server's DeviceDetailsUtil: the managed devices of ManagedObject, all, of a category or matching a search.
package com.adventnet.me.opmanager.server.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.me.opmanager.server.reports.DBDataSource;

public class DeviceDetailsUtil
{
	public static Properties getDeviceLists()
	{
		return getMatchingDeviceLists(null, null);
	}

	/** The devices of the category of that name. */
	public static Properties getDeviceLists(String category)
	{
		return getMatchingDeviceLists(category, null);
	}

	public static Properties getMatchingDeviceLists(String match)
	{
		return getMatchingDeviceLists(null, match);
	}

	/**
	 * The managed devices whose name or display name holds match, ignoring case, in the category when one is
	 * given: under "list" their names and under "displayList" their display names, in the same order.
	 */
	public static Properties getMatchingDeviceLists(String category, String match)
	{
		Vector list = new Vector();
		Vector displayList = new Vector();
		try
		{
			PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("SELECT NAME, COALESCE(DISPLAYNAME, NAME) FROM ManagedObject WHERE " + DBDataSource.MANAGED_DEVICES + " AND (? IS NULL OR CATEGORY = ?)"
				+ " AND (? IS NULL OR LOWER(NAME) LIKE ? OR LOWER(DISPLAYNAME) LIKE ?) ORDER BY 2");
			ps.setString(1, category);
			ps.setString(2, category);
			String pattern = match == null ? null : "%" + match.toLowerCase() + "%";
			ps.setString(3, pattern);
			ps.setString(4, pattern);
			ps.setString(5, pattern);
			ResultSet rs = ps.executeQuery();
			while(rs.next())
			{
				list.add(rs.getString(1));
				displayList.add(rs.getString(2));
			}
			ps.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		Properties deviceProp = new Properties();
		deviceProp.put("list", list);
		deviceProp.put("displayList", displayList);
		return deviceProp;
	}
}
