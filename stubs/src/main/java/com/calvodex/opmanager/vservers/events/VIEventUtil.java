// Stand-in for the virtualization monitor's VIEventUtil: the latest alarms of a virtual host and its machines.
package com.calvodex.opmanager.vservers.events;

import java.util.List;

import com.calvodex.opmanager.vservers.util.VMMonitorDBUtil;

public class VIEventUtil
{
	/** At most max alarms raised on the host or on one of its virtual machines, the newest first. */
	public static List getVirtualInfrastructureAlarms(String hostMOName, int max)
	{
		return VMMonitorDBUtil.query("SELECT SOURCE, ENTITY, CATEGORY, SEVERITY, MESSAGE, MODTIME FROM Alarms WHERE SOURCE = ? OR SOURCE IN"
			+ " (SELECT VM.NAME FROM ManagedObject H JOIN VHostProperties ON VHostProperties.MOID = H.MOID JOIN VMProperties ON VMProperties.VHOST_ID = VHostProperties.VHOST_ID"
			+ " JOIN ManagedObject VM ON VM.MOID = VMProperties.MOID WHERE H.NAME = ?) ORDER BY MODTIME DESC LIMIT ?", hostMOName, hostMOName, Integer.valueOf(max));
	}
}
