package com.calvodex.opmanager.webclient.common.util;

import com.adventnet.management.transaction.ConnectionPool;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class VIWebClientUtil
{
	/**
	 * The thresholds of the monitors of the host or virtual machine (entityType HostSystem or
	 * VirtualMachine) whose managed object has that id: each one's VIThreshold columns, by its
	 * THRESHOLDOID. A column that is null is left out.
	 */
	public static Map getThresholdObjects(Long moid, String entityType) throws Exception
	{
		Map thresholds = new LinkedHashMap();
		PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("select * from VIThreshold where MOID=? and ENTITYTYPE=? order by DISPLAYNAME");
		try
		{
			ps.setLong(1, moid.longValue());
			ps.setString(2, entityType);
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData meta = rs.getMetaData();
			while(rs.next())
			{
				Properties threshold = new Properties();
				for(int i = 1; i <= meta.getColumnCount(); i++)
				{
					if(rs.getString(i) != null)
					{
						threshold.setProperty(meta.getColumnLabel(i), rs.getString(i));
					}
				}
				thresholds.put(rs.getString("THRESHOLDOID"), threshold);
			}
		}
		finally
		{
			ps.close();
		}
		return thresholds;
	}
}
