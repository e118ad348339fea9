// Stand-in for the monitoring server's OpManagerServerUtil: the server's system settings, kept in the database, and its APIs.
package com.adventnet.me.opmanager.server.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.nms.topodb.TopoAPI;

public class OpManagerServerUtil
{
	public static Properties systemSettingsProps = loadSystemSettings();

	private static Properties loadSystemSettings()
	{
		Properties props = new Properties();
		try
		{
			ResultSet rs = ConnectionPool.getInstance().getConnection().createStatement().executeQuery("SELECT NAME, SETTINGVALUE FROM SystemSettings");
			while(rs.next())
			{
				props.setProperty(rs.getString(1), rs.getString(2));
			}
			rs.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return props;
	}

	public void updateSystemSettings(Properties settings) throws SQLException
	{
		PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("MERGE INTO SystemSettings KEY(NAME) VALUES (?, ?)");
		try
		{
			for(Iterator it = settings.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry entry = (Map.Entry)it.next();
				ps.setString(1, (String)entry.getKey());
				ps.setString(2, (String)entry.getValue());
				ps.executeUpdate();
				systemSettingsProps.put(entry.getKey(), entry.getValue());
			}
		}
		finally
		{
			ps.close();
		}
	}

	/** The server's API of that name: "TopoAPI", the topology database; null for another. */
	public static Object getAPI(String name)
	{
		return name.equals("TopoAPI") ? new TopoAPI() : null;
	}
}
