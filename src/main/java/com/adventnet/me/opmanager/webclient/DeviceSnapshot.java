package com.adventnet.me.opmanager.webclient;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.me.opmanager.server.service.NTService;
import com.adventnet.me.opmanager.server.service.WinServicesDBUtil;
import com.adventnet.me.opmanager.server.util.OpManagerServerUtil;
import com.adventnet.me.opmanager.topodb.OpManagerObject;
import com.adventnet.nms.topodb.TopoAPI;

import java.io.PrintWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.http.HttpSession;

public class DeviceSnapshot
{
	private static DeviceSnapshot deviceSnapshot;

	public static DeviceSnapshot getInstance()
	{
		if(deviceSnapshot == null)
		{
			deviceSnapshot = new DeviceSnapshot();
		}
		return deviceSnapshot;
	}

	/**
	 * The managed object of that name, or null when there is none.
	 */
	public OpManagerObject getMO(String name)
	{
		try
		{
			return (OpManagerObject)((TopoAPI)OpManagerServerUtil.getAPI("TopoAPI")).getByName(name);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The snapshot of the device: the object's properties, the latest value of each of its
	 * monitors in the stats table (keyed as getAssociatedMonitors keys them), and under
	 * SERVICE_STATUS the status of each Windows service monitored on it.
	 */
	public Properties getSnapshotProps(String moName, String parentCategory, String userName, HttpSession session, PrintWriter out, OpManagerObject obj, String statsTable) throws Exception
	{
		Properties snapshot = new Properties();
		snapshot.putAll(obj.getProperties());
		PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("select POLICYNAME, INSTANCE, (select VAL from " + statsTable + " S where S.POLLID=PolledData.ID order by S.TTIME desc limit 1) from PolledData where AGENT=?");
		try
		{
			ps.setString(1, moName);
			ResultSet rs = ps.executeQuery();
			while(rs.next())
			{
				if(rs.getString(3) != null)
				{
					snapshot.setProperty(DeviceDetailsHandler.getMonitorKey(rs.getString(1), rs.getString(2)), rs.getString(3));
				}
			}
		}
		finally
		{
			ps.close();
		}
		Hashtable serviceStatus = new Hashtable();
		for(Enumeration en = WinServicesDBUtil.getInstance().getServices(moName).elements(); en.hasMoreElements();)
		{
			NTService service = (NTService)en.nextElement();
			serviceStatus.put(service.getServiceName(), String.valueOf(service.getStatus()));
		}
		snapshot.put("SERVICE_STATUS", serviceStatus);
		return snapshot;
	}

	/**
	 * The dial of the used percent of the device's AD store, or null when it is not known.
	 */
	public Properties getADStoreDial(String moName, String category, String userName, HttpSession session, PrintWriter out, OpManagerObject obj, String value)
	{
		if(value == null)
		{
			return null;
		}
		Properties dial = new Properties();
		dial.setProperty("name", moName);
		dial.setProperty("category", category);
		dial.setProperty("value", value);
		return dial;
	}
}
