// Stand-in for the hardware monitoring module's HardwareSensorUtil: the id of a managed object by its name, its hardware sensors (PolledData of a HardwareCategory) and their status.
package com.calvodex.opmanager.hardwaremonitoring.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.me.opmanager.server.report.ReportUtil;
import com.adventnet.nms.util.NmsUtil;
import com.calvodex.opmanager.vservers.util.VMMonitorDBUtil;

public class HardwareSensorUtil
{
	/** The MOID of the managed object of that name, or -1. */
	public static long getMOIDByMOName(String moName) throws SQLException
	{
		PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("SELECT MOID FROM ManagedObject WHERE NAME = ?");
		try
		{
			ps.setString(1, moName);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getLong(1) : -1;
		}
		finally
		{
			ps.close();
		}
	}

	/** The sensors of the managed object, in category order: the PolledData rows whose policy is a hardware category. */
	private static final String SENSORS = " FROM PolledData JOIN ManagedObject ON ManagedObject.NAME = PolledData.AGENT"
		+ " JOIN HardwareCategory ON UPPER(HardwareCategory.CATEGORYNAME) = UPPER(PolledData.POLICYNAME) LEFT JOIN HardwareSensor ON HardwareSensor.POLLID = PolledData.ID"
		+ " WHERE ManagedObject.MOID = ?";

	/** The MOID of the virtual host's managed object, or -1. */
	public static long getMOIDByHostID(long hostId)
	{
		List<HashMap> rows = VMMonitorDBUtil.query("SELECT MOID FROM VHostProperties WHERE VHOST_ID = ?", Long.valueOf(hostId));
		return rows.isEmpty() || rows.get(0).get("MOID") == null ? -1 : ((Long)rows.get(0).get("MOID")).longValue();
	}

	/** Each hardware category of the device and the worst status of its sensors (1 critical to 5 clear). */
	public static Properties getHardwareInformation(long moid)
	{
		Properties info = new Properties();
		for(Iterator it = VMMonitorDBUtil.query("SELECT HardwareCategory.CATEGORYNAME, MIN(COALESCE(HardwareSensor.STATUS, 5)) AS STATUS" + SENSORS
			+ " GROUP BY HardwareCategory.CATEGORYID, HardwareCategory.CATEGORYNAME ORDER BY HardwareCategory.CATEGORYID", Long.valueOf(moid)).iterator(); it.hasNext();)
		{
			HashMap row = (HashMap)it.next();
			info.setProperty((String)row.get("CATEGORYNAME"), String.valueOf(row.get("STATUS")));
		}
		return info;
	}

	/** True when the device has hardware sensors. */
	public static boolean isDevicePresent(long moid)
	{
		return !getHardwareCategoriesByMOID(moid).isEmpty();
	}

	/** The hardware categories of the device's sensors, in category order. */
	public static List getHardwareCategoriesByMOID(long moid)
	{
		return categories(moid, false);
	}

	/** The labels of getHardwareCategoriesByMOID, at the same positions. */
	public static List getLocalizedHardwareCategoriesByMOID(long moid)
	{
		return categories(moid, true);
	}

	/** Every hardware category, in order. */
	public static List getHardwareCategories()
	{
		return categories(-1, false);
	}

	/** The labels of getHardwareCategories, at the same positions. */
	public static List getLocalizedHardwareCategories()
	{
		return categories(-1, true);
	}

	/** Each sensor of the device: its CATEGORY, SENSORNAME, UNITS, STATUS and LASTVALUE. */
	public static List getHardwareChassisHealth(long moid)
	{
		List sensors = new ArrayList();
		for(Iterator it = VMMonitorDBUtil.query("SELECT HardwareCategory.CATEGORYNAME AS CATEGORY, PolledData.INSTANCE AS SENSORNAME, HardwareCategory.UNITS,"
			+ " COALESCE(HardwareSensor.STATUS, 5) AS STATUS, (SELECT VAL FROM StatsData WHERE POLLID = PolledData.ID ORDER BY TTIME DESC LIMIT 1) AS LASTVALUE" + SENSORS
			+ " ORDER BY HardwareCategory.CATEGORYID, PolledData.INSTANCE", Long.valueOf(moid)).iterator(); it.hasNext();)
		{
			sensors.add(VMMonitorDBUtil.toProperties((HashMap)it.next()));
		}
		return sensors;
	}

	/** The device's sensor names by hardware category. */
	public static Map getParameterListByMOID(long moid)
	{
		Map parameters = new LinkedHashMap();
		for(Iterator it = getHardwareChassisHealth(moid).iterator(); it.hasNext();)
		{
			Properties sensor = (Properties)it.next();
			if(!parameters.containsKey(sensor.get("CATEGORY")))
			{
				parameters.put(sensor.get("CATEGORY"), new ArrayList());
			}
			((List)parameters.get(sensor.get("CATEGORY"))).add(sensor.get("SENSORNAME"));
		}
		return parameters;
	}

	/** The time of the latest value of the device's sensors, formatted, or "". */
	public static String getLastPolledTime(long moid)
	{
		List<HashMap> rows = VMMonitorDBUtil.query("SELECT MAX(StatsData.TTIME) AS TTIME" + SENSORS.replace(" WHERE", " JOIN StatsData ON StatsData.POLLID = PolledData.ID WHERE"), Long.valueOf(moid));
		return rows.isEmpty() || rows.get(0).get("TTIME") == null ? "" : ReportUtil.getInstance().formatDefaultTime(((Long)rows.get(0).get("TTIME")).longValue());
	}

	/** The names (or labels) of the hardware categories, of the device's sensors when moid is not -1. */
	private static List categories(long moid, boolean localized)
	{
		List<HashMap> rows = moid == -1 ? VMMonitorDBUtil.query("SELECT CATEGORYNAME FROM HardwareCategory ORDER BY CATEGORYID")
			: VMMonitorDBUtil.query("SELECT DISTINCT HardwareCategory.CATEGORYID, HardwareCategory.CATEGORYNAME" + SENSORS + " ORDER BY HardwareCategory.CATEGORYID", Long.valueOf(moid));
		List names = new ArrayList();
		for(Iterator<HashMap> it = rows.iterator(); it.hasNext();)
		{
			String name = (String)it.next().get("CATEGORYNAME");
			names.add(localized ? NmsUtil.GetString(name) : name);
		}
		return names;
	}
}
