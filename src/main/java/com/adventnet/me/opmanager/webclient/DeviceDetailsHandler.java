package com.adventnet.me.opmanager.webclient;

import com.adventnet.management.transaction.ConnectionPool;
import com.calvodex.opmanager.vservers.util.VIEntityUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class DeviceDetailsHandler
{
	private static DeviceDetailsHandler deviceDetailsHandler;

	public static DeviceDetailsHandler getInstance()
	{
		if(deviceDetailsHandler == null)
		{
			deviceDetailsHandler = new DeviceDetailsHandler();
		}
		return deviceDetailsHandler;
	}

	/**
	 * The key of a monitor: its policy, and its instance when it has one.
	 */
	static String getMonitorKey(String policyName, String instance)
	{
		return instance == null ? policyName : policyName + "-" + instance;
	}

	/**
	 * Sets the device's status to the most severe status of its alarms, each alarmed entity counted
	 * by its latest alarm, or to clear (5) when it has none. False when there is no such device.
	 */
	public boolean UpdateStatus(String moName) throws Exception
	{
		PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("update ManagedObject set STATUS=COALESCE((select MIN(SEVERITY) from Alarms A where A.SOURCE=ManagedObject.NAME and A.MODTIME=(select MAX(MODTIME) from Alarms B where B.SOURCE=A.SOURCE and B.ENTITY=A.ENTITY)), 5) where NAME=?");
		try
		{
			ps.setString(1, moName);
			return ps.executeUpdate() > 0;
		}
		finally
		{
			ps.close();
		}
	}

	/**
	 * The monitors of the Hyper-V host: those of its managed object.
	 */
	public Properties getHyperVAssociatedMonitors(String deviceName, String vHostId, HttpServletRequest request) throws Exception
	{
		Long moid = VIEntityUtil.getMOIDFromEntityID(vHostId);
		return getAssociatedMonitors(deviceName, request, moid != null ? moid.longValue() : -1);
	}

	/**
	 * The names of the notification profiles assigned to the device.
	 */
	public Vector getAssignedProfiles(String moName) throws Exception
	{
		Vector profiles = new Vector();
		PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("select PROFILENAME from DeviceNotificationProfile where NAME=? order by PROFILENAME");
		try
		{
			ps.setString(1, moName);
			ResultSet rs = ps.executeQuery();
			while(rs.next())
			{
				profiles.add(rs.getString(1));
			}
		}
		finally
		{
			ps.close();
		}
		return profiles;
	}

	/**
	 * The device's monitors of the Active Directory modules.
	 */
	public Properties getADAssociatedMonitors(String moName, HttpServletRequest request, String[] modules) throws Exception
	{
		Properties monitors = getAssociatedMonitors(moName, request, -1);
		Properties adMonitors = new Properties();
		for(Enumeration en = monitors.propertyNames(); en.hasMoreElements();)
		{
			String key = (String)en.nextElement();
			for(int i = 0; i < modules.length; i++)
			{
				if(key.equals(modules[i]) || key.startsWith(modules[i] + "-"))
				{
					adMonitors.setProperty(key, monitors.getProperty(key));
				}
			}
		}
		return adMonitors;
	}

	/**
	 * The monitors polled on the device (by name, or by moid when the name is null): each one's
	 * key (getMonitorKey) against its name.
	 */
	public Properties getAssociatedMonitors(String moName, HttpServletRequest request, long moid) throws Exception
	{
		Properties monitors = new Properties();
		PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("select PolledData.NAME, POLICYNAME, INSTANCE from PolledData join ManagedObject on ManagedObject.NAME=AGENT where ManagedObject.NAME=? or MOID=?");
		try
		{
			ps.setString(1, moName);
			ps.setLong(2, moid);
			ResultSet rs = ps.executeQuery();
			while(rs.next())
			{
				monitors.setProperty(getMonitorKey(rs.getString(2), rs.getString(3)), rs.getString(1));
			}
		}
		finally
		{
			ps.close();
		}
		return monitors;
	}

	/**
	 * The services whose status is not clear (5), against their status.
	 */
	public Properties getServiceThresholds(Hashtable serviceStatus, String moName)
	{
		Properties thresholds = new Properties();
		for(Enumeration en = serviceStatus != null ? serviceStatus.keys() : new Hashtable().keys(); en.hasMoreElements();)
		{
			Object service = en.nextElement();
			if(!"5".equals(serviceStatus.get(service)))
			{
				thresholds.put(service, serviceStatus.get(service));
			}
		}
		return thresholds;
	}
}
