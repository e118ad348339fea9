// Stand-in for the monitoring server's DataCollectionForDevice: the parameters polled on a device, their collected series and latest values, read from PolledData, StatsData and DeviceProperties.
package com.adventnet.me.opmanager.server.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import com.adventnet.management.transaction.ConnectionPool;
import com.calvodex.opmanager.vservers.util.VMMonitorDBUtil;

public class DataCollectionForDevice
{
	private static DataCollectionForDevice util = null;

	public static synchronized DataCollectionForDevice getInstance()
	{
		if(util == null)
		{
			util = new DataCollectionForDevice();
		}
		return util;
	}

	/**
	 * The parameters polled on the device, one for each PolledData NAME (the response time, "stat",
	 * is the status poll and no parameter). Each maps the NAME to its id, name, policyName, oid,
	 * DISPLAYNAME and type: "node" for a value of the device itself, with no INSTANCE, else
	 * "interface". The reports pass null for the last two arguments.
	 */
	public Properties getAllDataCollPropsAssociatedWithAgent_New(String agentName, String type, String protocol)
	{
		Properties dataProps = new Properties();
		try
		{
			PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("SELECT NAME, MIN(POLICYNAME), MAX(COALESCE(INSTANCE, '')) FROM PolledData WHERE AGENT = ? AND NAME <> 'stat' GROUP BY NAME");
			ps.setString(1, agentName);
			ResultSet rs = ps.executeQuery();
			while(rs.next())
			{
				Properties prop = new Properties();
				prop.setProperty("id", rs.getString(1));
				prop.setProperty("name", rs.getString(1));
				prop.setProperty("DISPLAYNAME", rs.getString(1));
				prop.setProperty("policyName", rs.getString(2) != null ? rs.getString(2) : rs.getString(1));
				prop.setProperty("oid", "");
				prop.setProperty("type", rs.getString(3).length() == 0 ? "node" : "interface");
				dataProps.put(rs.getString(1), prop);
			}
			ps.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return dataProps;
	}

	/**
	 * The charts of the policy graphName on the devices of nameOfTheMO (a comma separated list when
	 * devices are compared): one for each NAME and INSTANCE, with one series for each device. Each
	 * series names the PolledData row (id) whose values it shows.
	 */
	public Vector getInstanceForDevice(Properties chartProps)
	{
		String sql = "SELECT PolledData.ID, PolledData.NAME, COALESCE(PolledData.INSTANCE, ''), COALESCE(ManagedObject.DISPLAYNAME, PolledData.AGENT),"
			+ " InterfaceDetails.IFNAME FROM PolledData LEFT JOIN ManagedObject ON ManagedObject.NAME = PolledData.AGENT"
			+ " LEFT JOIN InterfaceDetails ON InterfaceDetails.PARENTNAME = PolledData.AGENT AND CONCAT('.', InterfaceDetails.IFINDEX) = PolledData.INSTANCE"
			+ " WHERE PolledData.POLICYNAME = ? AND PolledData.NAME <> 'stat' AND PolledData.AGENT = ANY(?) ORDER BY PolledData.NAME, PolledData.INSTANCE, PolledData.AGENT";
		Map charts = new LinkedHashMap();
		try
		{
			PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement(sql);
			ps.setString(1, chartProps.getProperty("graphName"));
			ps.setObject(2, chartProps.getProperty("nameOfTheMO").split(","));
			ResultSet rs = ps.executeQuery();
			while(rs.next())
			{
				String instance = rs.getString(3);
				Properties chart = (Properties)charts.get(rs.getString(2) + "\n" + instance);
				if(chart == null)
				{
					chart = new Properties();
					String intfName = rs.getString(5) != null ? rs.getString(5) : instance;
					chart.setProperty("DISPLAYNAME", instance.length() == 0 ? rs.getString(2) : rs.getString(2) + " - " + intfName);
					chart.setProperty("YAXISTEXT", rs.getString(2));
					chart.put("Vector", new Vector());
					charts.put(rs.getString(2) + "\n" + instance, chart);
				}
				Properties series = new Properties();
				series.setProperty("id", rs.getString(1));
				series.setProperty("name", rs.getString(2));
				series.setProperty("instance", instance);
				series.setProperty("DISPLAYNAME", rs.getString(4));
				((Vector)chart.get("Vector")).add(series);
			}
			ps.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return new Vector(charts.values());
	}

	/** The properties collected of the device itself (adStoreDrive, userName ...). */
	public static Properties getLastCollectedValuesForDCProps(String moName)
	{
		Properties props = new Properties();
		for(Iterator it = VMMonitorDBUtil.query("SELECT PROPNAME, PROPVALUE FROM DeviceProperties WHERE AGENT = ? AND INSTANCE IS NULL", moName).iterator(); it.hasNext();)
		{
			HashMap row = (HashMap)it.next();
			props.setProperty((String)row.get("PROPNAME"), (String)row.get("PROPVALUE"));
		}
		return props;
	}

	/** The properties collected of each drive of the device (DatabaseSize ...), by drive. */
	public static HashMap getLastCollectedValuesForDrives(String moName)
	{
		HashMap drives = new HashMap();
		for(Iterator it = VMMonitorDBUtil.query("SELECT INSTANCE, PROPNAME, PROPVALUE FROM DeviceProperties WHERE AGENT = ? AND INSTANCE IS NOT NULL", moName).iterator(); it.hasNext();)
		{
			HashMap row = (HashMap)it.next();
			if(!drives.containsKey(row.get("INSTANCE")))
			{
				drives.put(row.get("INSTANCE"), new Properties());
			}
			((Properties)drives.get(row.get("INSTANCE"))).setProperty((String)row.get("PROPNAME"), (String)row.get("PROPVALUE"));
		}
		return drives;
	}

	/** The latest value of each PolledData of the device, by NAME-AGENT-POLICYNAME and then by its instance ("-1" for none). */
	public static Map getLastCollectedValuesForAllMonitors(String moName)
	{
		Map values = new HashMap();
		for(Iterator it = VMMonitorDBUtil.query("SELECT NAME, AGENT, POLICYNAME, INSTANCE, (SELECT VAL FROM StatsData WHERE POLLID = PolledData.ID ORDER BY TTIME DESC LIMIT 1) AS VAL"
			+ " FROM PolledData WHERE AGENT = ?", moName).iterator(); it.hasNext();)
		{
			HashMap row = (HashMap)it.next();
			String key = row.get("NAME") + "-" + row.get("AGENT") + "-" + row.get("POLICYNAME");
			if(!values.containsKey(key))
			{
				values.put(key, new HashMap());
			}
			if(row.get("VAL") != null)
			{
				((HashMap)values.get(key)).put(row.get("INSTANCE") != null ? row.get("INSTANCE") : "-1", String.valueOf(((Number)row.get("VAL")).longValue()));
			}
		}
		return values;
	}
}
