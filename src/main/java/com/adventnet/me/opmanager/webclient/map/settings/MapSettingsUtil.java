package com.adventnet.me.opmanager.webclient.map.settings;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.me.opmanager.server.util.OpManagerDBUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class MapSettingsUtil
{
	private static MapSettingsUtil mapSettingsUtil;

	public static MapSettingsUtil getInstance()
	{
		if(mapSettingsUtil == null)
		{
			mapSettingsUtil = new MapSettingsUtil();
		}
		return mapSettingsUtil;
	}

	/**
	 * The view the user chose for a map, for example "Dashboard-3" for its availability dashboard
	 * over the last 24 hours; null when the user chose none.
	 */
	public String getSelectedName(String userId, String viewId)
	{
		PreparedStatement ps = null;
		try
		{
			ps = ConnectionPool.getInstance().getConnection().prepareStatement("select SELECTEDNAME from MapSettings where USERID = ? and VIEWID = ?");
			ps.setString(1, userId);
			ps.setString(2, viewId);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			OpManagerDBUtil.getInstance().closeResultSetAndStmt(null, ps);
		}
	}
}
