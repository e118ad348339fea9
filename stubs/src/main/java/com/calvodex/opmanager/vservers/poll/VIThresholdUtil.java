// Stand-in for the virtualization monitor's VIThresholdUtil: stores the thresholds of the virtual hosts' and machines' monitors in VIThreshold.
package com.calvodex.opmanager.vservers.poll;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;

import com.adventnet.management.transaction.ConnectionPool;

public class VIThresholdUtil
{
	/** Enables (1) or disables (0) the comma-separated monitors (THRESHOLDOID) of the managed object; true when one changed. */
	public static boolean bulkEnableOrDisableVIThreshold(String monitorNames, Integer enable, Long moid) throws SQLException
	{
		int changed = 0;
		String[] names = monitorNames.split(",");
		for(int i = 0; i < names.length; i++)
		{
			changed += update("UPDATE VIThreshold SET THRESHOLDENABLED = ? WHERE THRESHOLDOID = ? AND MOID = ?", new Object[]{enable, names[i].trim(), moid});
		}
		return changed > 0;
	}

	/** Stores the values of the map's keys in the threshold of its THRESHOLDOID, ENTITY and MOID; true when it exists. */
	public static boolean updateNewThresholdValues(HashMap values) throws SQLException
	{
		String[] columns = {"THRESHOLDENABLED", "ATTENTIONVALUE", "CRITICALVALUE", "ATTENTIONUNIT", "CRITICALUNIT", "ATTENTIONTHRESHOLDTYPE", "CRITICALTHRESHOLDTYPE", "THRESHOLDOID", "ENTITY", "MOID"};
		Object[] params = new Object[columns.length];
		for(int i = 0; i < columns.length; i++)
		{
			params[i] = values.get(columns[i]);
		}
		return update("UPDATE VIThreshold SET THRESHOLDENABLED = ?, ATTENTIONVALUE = ?, CRITICALVALUE = ?, ATTENTIONUNIT = ?, CRITICALUNIT = ?,"
			+ " ATTENTIONTHRESHOLDTYPE = ?, CRITICALTHRESHOLDTYPE = ? WHERE THRESHOLDOID = ? AND ENTITY = ? AND MOID = ?", params) > 0;
	}

	private static int update(String sql, Object[] params) throws SQLException
	{
		PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement(sql);
		try
		{
			for(int i = 0; i < params.length; i++)
			{
				ps.setObject(i + 1, params[i]);
			}
			return ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}
}
