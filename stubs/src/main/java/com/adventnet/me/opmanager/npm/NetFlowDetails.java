// Stand-in for the NetFlow add-on's NetFlowDetails: its state and web address, read from the system settings NETFLOW_INSTALLED, NETFLOW_ACTIVE, NETFLOW_PROTOCOL and NETFLOW_PORT.
package com.adventnet.me.opmanager.npm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import com.adventnet.management.transaction.ConnectionPool;

public class NetFlowDetails
{
	private static NetFlowDetails details = null;

	public static synchronized NetFlowDetails getInstance()
	{
		if(details == null)
		{
			details = new NetFlowDetails();
		}
		return details;
	}

	/** The PROTOCOL and PORT of the add-on's web server, where they are set. */
	public Properties getNetFlowDetails()
	{
		Properties p = new Properties();
		if(getSetting("NETFLOW_PROTOCOL") != null)
		{
			p.setProperty("PROTOCOL", getSetting("NETFLOW_PROTOCOL"));
		}
		if(getSetting("NETFLOW_PORT") != null)
		{
			p.setProperty("PORT", getSetting("NETFLOW_PORT"));
		}
		return p;
	}

	public boolean isNetFlowInstalled()
	{
		return "true".equals(getSetting("NETFLOW_INSTALLED"));
	}

	public boolean isNetFlowActive()
	{
		return "true".equals(getSetting("NETFLOW_ACTIVE"));
	}

	private String getSetting(String name)
	{
		try
		{
			PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("SELECT SETTINGVALUE FROM SystemSettings WHERE NAME = ?");
			try
			{
				ps.setString(1, name);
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
}
