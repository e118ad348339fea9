// Stand-in for the virtualization monitor's VMMonitorQueryGenerator: the queries of the virtual hosts' inventory views, over the run's tables.
package com.calvodex.opmanager.vservers.reports;

import com.adventnet.me.opmanager.server.availability.TimeObject;

public class VMMonitorQueryGenerator
{
	private static VMMonitorQueryGenerator generator = null;

	public static synchronized VMMonitorQueryGenerator getInstance()
	{
		if(generator == null)
		{
			generator = new VMMonitorQueryGenerator();
		}
		return generator;
	}

	public String getVMDataStoreDetails(TimeObject timeObj, String vmId)
	{
		return "SELECT VDatastore.DATASTORE_NAME, VDatastore.DATASTORE_TYPE, VDatastore.CAPACITYMB, VDatastore.FREESPACEMB, VMDatastore.COMMITTEDMB, VDatastore.LAST_UPDATED_TIME"
			+ " FROM VMDatastore JOIN VDatastore ON VDatastore.DATASTORE_ID = VMDatastore.DATASTORE_ID WHERE VMDatastore.VM_ID = " + Long.parseLong(vmId)
			+ " AND VDatastore.LAST_UPDATED_TIME" + between(timeObj) + " ORDER BY VDatastore.DATASTORE_NAME";
	}

	public String getVMNWAdapterDetails(TimeObject timeObj, String vmId)
	{
		return "SELECT NIC_NAME, MACADDRESS, IPADDRESS, NETWORK_NAME, COLLECTIONTIME FROM VMNIC WHERE VM_ID = " + Long.parseLong(vmId)
			+ " AND COLLECTIONTIME" + between(timeObj) + " ORDER BY NIC_NAME";
	}

	public String getDataStoreDetails(TimeObject timeObj, String vHostId)
	{
		return "SELECT DATASTORE_ID, DATASTORE_NAME, DATASTORE_TYPE, CAPACITYMB, FREESPACEMB, CAPACITYMB - FREESPACEMB AS USEDMB, LAST_UPDATED_TIME FROM VDatastore"
			+ " WHERE VHOST_ID = " + Long.parseLong(vHostId) + " AND LAST_UPDATED_TIME" + between(timeObj) + " ORDER BY DATASTORE_NAME";
	}

	public String getNetworkAdapterDetails(TimeObject timeObj, String vHostId)
	{
		return "SELECT NIC_NAME, MACADDRESS, SPEED_MBPS, COALESCE(UPLINK_NAME, '') AS UPLINK_NAME, COLLECTIONTIME FROM VHostNIC WHERE VHOST_ID = " + Long.parseLong(vHostId)
			+ " AND COLLECTIONTIME" + between(timeObj) + " ORDER BY NIC_NAME";
	}

	public String getStorageAdapterDetails(TimeObject timeObj, String vHostId)
	{
		return "SELECT VHOSTHBA_NAME, VHOSTHBA_MODEL, VHOSTHBA_TYPE, VHOSTHBA_STATUS, COLLECTIONTIME FROM VHostHBA WHERE VHOST_ID = " + Long.parseLong(vHostId)
			+ " AND COLLECTIONTIME" + between(timeObj) + " ORDER BY VHOSTHBA_NAME";
	}

	/** The number of the host's machines in all, powered on (1), off (0), suspended (2) and in any other state. */
	public String getVMStatusSummaryQry(String vHostId)
	{
		long id = Long.parseLong(vHostId);
		return "SELECT COUNT(*) AS TOTAL_COUNT, " + powerStateCounts(String.valueOf(id)) + " FROM VMProperties WHERE VHOST_ID = " + id;
	}

	public String getResourceAllocationDetails(TimeObject timeObj, String vHostId)
	{
		return "SELECT VMProperties.VM_ID, VMProperties.VM_NAME, VM.NAME, VM.DISPLAYNAME, H.TYPE, VMProperties.CPU_RESERVATIONMHZ, VMProperties.CPU_LIMITMHZ,"
			+ " VMProperties.MEM_RESERVATIONMB, VMProperties.MEM_LIMITMB, VMProperties.POWERSTATE AS POWER_STATE, VMProperties.OSTYPE,"
			+ " VResSharingRules.CPU_SHARE_VALUE, VResSharingRules.MEM_SHARE_VALUE" + vmTables() + " LEFT JOIN VResSharingRules ON VResSharingRules.ENTITY_ID = VMProperties.VM_ID"
			+ " WHERE VMProperties.VHOST_ID = " + Long.parseLong(vHostId) + " ORDER BY VMProperties.VM_NAME";
	}

	public String getVirtualMachinesDetails(TimeObject timeObj, String vHostId)
	{
		return vmQuery(timeObj) + " WHERE VMProperties.VHOST_ID = " + Long.parseLong(vHostId) + " ORDER BY VMProperties.VM_NAME";
	}

	/** The time of the host's latest collected value plus its poll interval. */
	public String getNextPollTimeQry(String vHostMOName)
	{
		return "SELECT MAX(StatsData.TTIME) + 60000 * VHostProperties.POLLINTERVAL AS TIMEVAL FROM VHostProperties JOIN ManagedObject ON ManagedObject.MOID = VHostProperties.MOID"
			+ " JOIN PolledData ON PolledData.AGENT = ManagedObject.NAME JOIN StatsData ON StatsData.POLLID = PolledData.ID WHERE ManagedObject.NAME = " + quote(vHostMOName)
			+ " GROUP BY VHostProperties.POLLINTERVAL";
	}

	public String getHostVMsDetails(TimeObject timeObj, Long vCenterID)
	{
		return vmQuery(timeObj) + " WHERE VHostProperties.VCENTER_ID = " + vCenterID.longValue() + " ORDER BY VHostProperties.VHOST_NAME, VMProperties.VM_NAME";
	}

	/** The hosts of the vCenter (a managed object's MOID), their settings, latest values and counts of adapters and machines. */
	public String getHostDetails(TimeObject timeObj, Long vCenterID)
	{
		return "SELECT H.IPADDRESS AS HOST_IPADDRESS, H.NAME, H.TYPE, H.MANAGED, H.MOID, H.DISPLAYNAME, H.STATUS, P.NUM_LOGICAL_PROCESSORS, P.VHOST_VERSION, P.HARDWARE_VENDOR,"
			+ " (SELECT COUNT(*) FROM VMProperties WHERE VMProperties.VHOST_ID = P.VHOST_ID) AS TOTAL_NUM_VM, P.COLLECTIONTIME, P.VHOST_ID, P.VHOST_DNS_NAME, P.VHOST_NAME, P.CPU_MODEL,"
			+ " P.NUM_PHYCPU_CORES, P.CONNECTION_STATUS, P.POWER_STATE, P.VHOST_STATUS, P.AVG_CPUSPEED_MHZ, " + latest("H.NAME", "hostCPUUsageMHz", timeObj) + " AS AVG_CPUUSAGE_MHZ,"
			+ " (SELECT COUNT(*) FROM VHostHBA WHERE VHostHBA.VHOST_ID = P.VHOST_ID) AS NUM_HBA, (SELECT COUNT(*) FROM VHostNIC WHERE VHostNIC.VHOST_ID = P.VHOST_ID) AS NUM_NIC,"
			+ " H.VENDOR AS VENDOR_NAME, CAST(" + latest("H.NAME", "hostMemoryUsage", timeObj) + " * P.TOTAL_MEM_CAPACITYMB / 100 AS BIGINT) AS MEM_USEDMB, P.TOTAL_MEM_CAPACITYMB, "
			+ powerStateCounts("P.VHOST_ID") + ", VC.NAME AS VCENTER_MO_NAME"
			+ " FROM VHostProperties P JOIN ManagedObject H ON H.MOID = P.MOID LEFT JOIN ManagedObject VC ON VC.MOID = P.VCENTER_ID WHERE P.VCENTER_ID = " + vCenterID.longValue()
			+ " ORDER BY P.VHOST_NAME";
	}

	/** The virtual machines with their hosts, managed objects and latest values in the period. */
	private String vmQuery(TimeObject timeObj)
	{
		return "SELECT VMProperties.VM_ID, VMProperties.VM_NAME, VM.NAME, VMProperties.IPADDRESS AS VMPROP_IP, VM.DISPLAYNAME, VM.IPADDRESS AS TOBJ_IP,"
			+ " VHostProperties.VHOST_ID, VHostProperties.VHOST_NAME, VHostProperties.VHOST_DNS_NAME, H.TYPE, VMProperties.OSTYPE, VMProperties.POWERSTATE AS VM_POWERSTATE,"
			+ " VMProperties.VMSTATUS, VM.STATUS AS MOSTATUS, VMProperties.STATUSCHANGETIME, " + latest("VM.NAME", "vmCPUUsage", timeObj) + " AS CPU_USAGEMHZ,"
			+ " VMProperties.VMTOOLS_VERSION, CAST(DATEADD(MILLISECOND, " + latest("VM.NAME", "vmCPUUsage", timeObj).replace("StatsData.VAL", "StatsData.TTIME")
			+ ", TIMESTAMP WITH TIME ZONE '1970-01-01 00:00:00+00') AS TIMESTAMP) AS COLLECTIONTIME, " + latest("VM.NAME", "vmMemoryUsage", timeObj) + " AS MEM_USAGEPERC, "
			+ latest("VM.NAME", "vmHostMemoryMB", timeObj) + " AS HOSTMEM_MB, VMProperties.MARKED_FOR_DELETE" + vmTables();
	}

	private String vmTables()
	{
		return " FROM VMProperties JOIN VHostProperties ON VHostProperties.VHOST_ID = VMProperties.VHOST_ID JOIN ManagedObject H ON H.MOID = VHostProperties.MOID"
			+ " LEFT JOIN ManagedObject VM ON VM.MOID = VMProperties.MOID";
	}

	/** The latest value in the period that PolledData of that policy holds for the agent. */
	private String latest(String agent, String policyName, TimeObject timeObj)
	{
		return "(SELECT StatsData.VAL FROM StatsData JOIN PolledData ON PolledData.ID = StatsData.POLLID WHERE PolledData.AGENT = " + agent + " AND PolledData.POLICYNAME = '"
			+ policyName + "' AND StatsData.TTIME BETWEEN " + timeObj.startTime.getTime() + " AND " + timeObj.endTime.getTime() + " ORDER BY StatsData.TTIME DESC LIMIT 1)";
	}

	/** The number of the host's machines powered off (0), on (1), suspended (2) and in any other state. */
	private String powerStateCounts(String vHostId)
	{
		String[] names = {"OFF_COUNT", "ON_COUNT", "SUSPEND_COUNT"};
		StringBuffer sql = new StringBuffer();
		for(int state = 0; state < names.length; state++)
		{
			sql.append(count(vHostId, "S.POWERSTATE = " + state)).append(" AS ").append(names[state]).append(", ");
		}
		return sql.append(count(vHostId, "S.POWERSTATE NOT IN (0, 1, 2) OR S.POWERSTATE IS NULL")).append(" AS UNKNOWN_COUNT").toString();
	}

	private String count(String vHostId, String condition)
	{
		return "(SELECT COUNT(*) FROM VMProperties S WHERE S.VHOST_ID = " + vHostId + " AND (" + condition + "))";
	}

	private String between(TimeObject timeObj)
	{
		return " BETWEEN TIMESTAMP '" + timeObj.startTime + "' AND TIMESTAMP '" + timeObj.endTime + "'";
	}

	private String quote(String value)
	{
		return value == null ? "NULL" : "'" + value.replace("'", "''") + "'";
	}
}
