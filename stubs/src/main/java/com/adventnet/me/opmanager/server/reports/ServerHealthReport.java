// Stand-in for the monitoring server's ServerHealthReport: the objects whose data collection has failed at least the configured number of times in a row.
package com.adventnet.me.opmanager.server.reports;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.me.opmanager.server.util.OpManagerServerUtil;

public class ServerHealthReport
{
	/** The failing devices of a protocol; every failing device for ALL. */
	public ArrayList getData(String protocol, String search) throws SQLException
	{
		boolean all = protocol == null || protocol.length() == 0 || protocol.equalsIgnoreCase("ALL") || protocol.equals(com.adventnet.nms.util.NmsUtil.GetString("All"));
		return failures("Device", all ? null : protocol, search);
	}

	public ArrayList getIntfData(String search) throws SQLException
	{
		return failures("Interface", null, search);
	}

	public ArrayList getDeviceLevelUrlData(String search) throws SQLException
	{
		return failures("URL", null, search);
	}

	public static ArrayList globalUrlData(String search) throws SQLException
	{
		return failures("GlobalURL", null, search);
	}

	public static ArrayList vmReportObject(String search) throws SQLException
	{
		return failures("VM", null, search);
	}

	public static ArrayList vmHostReportObject(String search) throws SQLException
	{
		return failures("VHost", null, search);
	}

	/** One Properties per failing object, its columns as keys, narrowed to names that hold the search text. */
	private static ArrayList failures(String type, String protocol, String search) throws SQLException
	{
		String sql = "SELECT NAME, DISPLAYNAME, DEVICENAME, PROTOCOL, ERRORMSG, FAILURECOUNT, LASTFAILED FROM DataCollectionFailure"
			+ " WHERE OBJECTTYPE = ? AND FAILURECOUNT >= ? AND (? IS NULL OR PROTOCOL = ?)"
			+ " AND (LOWER(COALESCE(DISPLAYNAME, NAME)) LIKE ? OR LOWER(COALESCE(DEVICENAME, '')) LIKE ?) ORDER BY DISPLAYNAME";
		String like = "%" + (search == null ? "" : search.trim().toLowerCase()) + "%";
		String consecutive = OpManagerServerUtil.systemSettingsProps.getProperty("DIAGNOSTICS_CONSECUTIVE_TIME", "1");
		ArrayList list = new ArrayList();
		PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement(sql);
		try
		{
			ps.setString(1, type);
			ps.setInt(2, Integer.parseInt(consecutive.trim()));
			ps.setString(3, protocol);
			ps.setString(4, protocol);
			ps.setString(5, like);
			ps.setString(6, like);
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData md = rs.getMetaData();
			while(rs.next())
			{
				Properties row = new Properties();
				for(int i = 1; i <= md.getColumnCount(); i++)
				{
					if(rs.getObject(i) != null)
					{
						row.setProperty(md.getColumnName(i), rs.getString(i));
					}
				}
				list.add(row);
			}
		}
		finally
		{
			ps.close();
		}
		return list;
	}
}
