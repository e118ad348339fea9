// Stand-in for the monitoring server's SnapshotDialsHandler: the snapshot dials of each category, from the table SnapshotDial.
package com.adventnet.me.opmanager.server.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

import com.adventnet.management.transaction.ConnectionPool;

public class SnapshotDialsHandler
{
	private static SnapshotDialsHandler handler = null;

	public static synchronized SnapshotDialsHandler getInstance()
	{
		if(handler == null)
		{
			handler = new SnapshotDialsHandler();
		}
		return handler;
	}

	/** The dials of the category in the order of their DIALID: Properties of its displayName and its pollKey, the ArrayList of the names of the PolledData it shows. */
	public Vector getDials(String category, Object device)
	{
		Vector dials = new Vector();
		try
		{
			PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("SELECT DISPLAYNAME, POLLKEY FROM SnapshotDial WHERE CATEGORY = ? ORDER BY DIALID, POLLKEY");
			try
			{
				ps.setString(1, category);
				ResultSet rs = ps.executeQuery();
				Properties dial = null;
				while(rs.next())
				{
					if(dial == null || !dial.getProperty("displayName").equals(rs.getString(1)))
					{
						dial = new Properties();
						dial.setProperty("displayName", rs.getString(1));
						dial.put("pollKey", new ArrayList());
						dials.add(dial);
					}
					((ArrayList)dial.get("pollKey")).add(rs.getString(2));
				}
			}
			finally
			{
				ps.close();
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return dials;
	}
}
