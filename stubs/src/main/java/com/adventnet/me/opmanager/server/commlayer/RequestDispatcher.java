// Stand-in for the monitoring server's request dispatcher: it answers the request for the instances of a polled data of a device from PolledData.
package com.adventnet.me.opmanager.server.commlayer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import com.adventnet.management.transaction.ConnectionPool;

public class RequestDispatcher
{
	private static RequestDispatcher dispatcher = null;

	public static synchronized RequestDispatcher getInstance()
	{
		if(dispatcher == null)
		{
			dispatcher = new RequestDispatcher();
		}
		return dispatcher;
	}

	/**
	 * The instances that the polled data PolledDataName (a NAME or POLICYNAME of PolledData) has on
	 * the devices of AgentName (a comma separated list when devices are compared): under "Vector",
	 * for each its id, name, instance and DISPLAYNAME (the device's name for the response time,
	 * "stat", else the interface's name where InterfaceDetails has it). The reports send request 116 only.
	 */
	public Properties getResultForRequest(Properties request, int requestType, int priority) throws SQLException
	{
		PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("SELECT PolledData.ID, PolledData.NAME, COALESCE(PolledData.INSTANCE, ''),"
			+ " CASE WHEN PolledData.NAME = 'stat' THEN COALESCE(ManagedObject.DISPLAYNAME, PolledData.AGENT) ELSE COALESCE(InterfaceDetails.IFNAME, PolledData.INSTANCE, '') END"
			+ " FROM PolledData LEFT JOIN ManagedObject ON ManagedObject.NAME = PolledData.AGENT LEFT JOIN InterfaceDetails ON InterfaceDetails.PARENTNAME = PolledData.AGENT"
			+ " AND CONCAT('.', InterfaceDetails.IFINDEX) = PolledData.INSTANCE WHERE (PolledData.NAME = ? OR PolledData.POLICYNAME = ?) AND PolledData.AGENT = ANY(?) ORDER BY PolledData.ID");
		Vector instances = new Vector();
		try
		{
			ps.setString(1, request.getProperty("PolledDataName"));
			ps.setString(2, request.getProperty("PolledDataName"));
			ps.setObject(3, request.getProperty("AgentName").split(","));
			ResultSet rs = ps.executeQuery();
			while(rs.next())
			{
				Properties each = new Properties();
				each.setProperty("id", rs.getString(1));
				each.setProperty("name", rs.getString(2));
				each.setProperty("instance", rs.getString(3));
				each.setProperty("DISPLAYNAME", rs.getString(4));
				instances.add(each);
			}
		}
		finally
		{
			ps.close();
		}
		Properties result = new Properties();
		result.put("Vector", instances);
		return result;
	}
}
