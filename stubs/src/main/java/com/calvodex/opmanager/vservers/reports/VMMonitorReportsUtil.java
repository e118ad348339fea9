// Stand-in for the virtualization monitor's VMMonitorReportsUtil: report ids by name, a host's details, the report types a Hyper-V host has.
package com.calvodex.opmanager.vservers.reports;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import com.adventnet.me.opmanager.server.availability.TimeObject;
import com.adventnet.nms.util.NmsUtil;
import com.calvodex.opmanager.vservers.util.VIEntityUtil;
import com.calvodex.opmanager.vservers.util.VMMonitorDBUtil;

public class VMMonitorReportsUtil
{
	/** The id of the report definition of that name, or of the message of that key, or null. */
	public static String getReportIdforReportName(String name)
	{
		List<HashMap> rows = VMMonitorDBUtil.query("SELECT ID FROM ReportDefinition WHERE NAME = ? OR NAME = ?", name, NmsUtil.GetString(name));
		return rows.isEmpty() ? null : String.valueOf(rows.get(0).get("ID"));
	}

	/** The host's settings and its managed object's NAME, DISPLAYNAME, IPADDRESS, TYPE, STATUS and VENDOR; null for an unknown host. */
	public static Properties getVHostDetails(TimeObject timeObj, String vHostId)
	{
		List<HashMap> rows = VMMonitorDBUtil.query("SELECT VHostProperties.*, ManagedObject.NAME, ManagedObject.DISPLAYNAME, ManagedObject.IPADDRESS, ManagedObject.TYPE,"
			+ " ManagedObject.STATUS, ManagedObject.VENDOR FROM VHostProperties JOIN ManagedObject ON ManagedObject.MOID = VHostProperties.MOID WHERE VHOST_ID = ?", vHostId);
		return rows.isEmpty() ? null : VMMonitorDBUtil.toProperties(rows.get(0));
	}

	/** For a Hyper-V host only the report types that Hyper-V hosts have; for any other host the list as it is. */
	public static List manipulateReportTypesForHyperVServer(String vHostId, List reportTypes)
	{
		if(!VIEntityUtil.isHyperVServer(vHostId))
		{
			return reportTypes;
		}
		List types = new ArrayList();
		for(Iterator it = reportTypes.iterator(); it.hasNext();)
		{
			Properties type = (Properties)it.next();
			if("true".equals(type.getProperty("hyperV")))
			{
				types.add(type);
			}
		}
		return types;
	}
}
