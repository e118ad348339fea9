// Stand-in for the virtualization monitor's VIEntityUtil: virtual hosts and machines (entities) by id, name and DNS name.
package com.calvodex.opmanager.vservers.util;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import com.adventnet.me.opmanager.server.availability.TimeObject;
import com.calvodex.opmanager.vservers.reports.VMMonitorQueryGenerator;
import com.calvodex.opmanager.vservers.vmware.VMWareConstantsUtil;

public class VIEntityUtil
{
	/** The entity ids of the hosts and the machines, with their managed objects. */
	private static final String ENTITIES = "(SELECT VHOST_ID AS ENTITY_ID, MOID FROM VHostProperties UNION ALL SELECT VM_ID, MOID FROM VMProperties) E"
		+ " JOIN ManagedObject ON ManagedObject.MOID = E.MOID";

	public static Long getEntityIDFromMOName(String moName)
	{
		return (Long)value("SELECT E.ENTITY_ID FROM " + ENTITIES + " WHERE ManagedObject.NAME = ?", moName);
	}

	public static Long getVHostIDFromDNSName(String dnsName)
	{
		return (Long)value("SELECT VHOST_ID FROM VHostProperties WHERE VHOST_DNS_NAME = ?", dnsName);
	}

	/** The name of the entity's managed object, or null. */
	public static String getEnityNameFromID(String entityId)
	{
		return (String)value("SELECT ManagedObject.NAME FROM " + ENTITIES + " WHERE E.ENTITY_ID = ?", id(entityId));
	}

	/** True when the host's managed object is of type HyperVServer. */
	public static boolean isHyperVServer(String vHostId)
	{
		return "HyperVServer".equals(value("SELECT ManagedObject.TYPE FROM VHostProperties JOIN ManagedObject ON ManagedObject.MOID = VHostProperties.MOID WHERE VHOST_ID = ?", id(vHostId)));
	}

	public static List getHostVMsDetails(TimeObject timeObj, Long vCenterID)
	{
		return VMMonitorDBUtil.executeQuery(VMMonitorQueryGenerator.getInstance().getHostVMsDetails(timeObj, vCenterID));
	}

	public static List getHostDetails(TimeObject timeObj, Long vCenterID)
	{
		return VMMonitorDBUtil.executeQuery(VMMonitorQueryGenerator.getInstance().getHostDetails(timeObj, vCenterID));
	}

	public static Long getMOIDFromEntityID(String entityId)
	{
		return (Long)value("SELECT E.MOID FROM " + ENTITIES + " WHERE E.ENTITY_ID = ?", id(entityId));
	}

	public static String hyperVGetOsIcon(int osType)
	{
		return VMWareConstantsUtil.getValue("hyperv.guestos.icons", String.valueOf(osType));
	}

	public static String getOSIcon(int osType)
	{
		return VMWareConstantsUtil.getValue("guestos.icons", String.valueOf(osType));
	}

	/** The value in the largest of MB, GB and TB in which it is at least 1, rounded to the precision: {value, unit}. */
	public static String[] convertToBestUnit(String value, String unit, int precision)
	{
		String[] units = {"MB", "GB", "TB"};
		int index = java.util.Arrays.asList(units).indexOf(unit);
		BigDecimal amount = new BigDecimal(value);
		for(; index >= 0 && index < units.length - 1 && amount.compareTo(BigDecimal.valueOf(1024)) >= 0; index++)
		{
			amount = amount.divide(BigDecimal.valueOf(1024));
		}
		return new String[]{amount.setScale(precision, BigDecimal.ROUND_HALF_UP).toPlainString(), index >= 0 ? units[index] : unit};
	}

	/** The id, or null when it is not a number. */
	private static Long id(String entityId)
	{
		try
		{
			return Long.valueOf(entityId);
		}
		catch(NumberFormatException e)
		{
			return null;
		}
	}

	private static Object value(String sql, Object param)
	{
		List<HashMap> rows = VMMonitorDBUtil.query(sql, param);
		return rows.isEmpty() ? null : rows.get(0).values().iterator().next();
	}
}
