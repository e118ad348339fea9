// Stand-in for the virtualization monitor's VMReportProps: the report types of each report group, from VMReportType.
package com.calvodex.opmanager.vservers.reports;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import com.calvodex.opmanager.vservers.util.VMMonitorDBUtil;

public class VMReportProps
{
	private static VMReportProps props = null;

	public static synchronized VMReportProps getInstance()
	{
		if(props == null)
		{
			props = new VMReportProps();
		}
		return props;
	}

	/** The group's report types in order, each with its key, displayName, unit and hyperV ("true" when Hyper-V hosts have it). */
	public List getRelatedReportTypes(String group)
	{
		List types = new ArrayList();
		for(Iterator it = VMMonitorDBUtil.query("SELECT REPORTKEY, DISPLAYNAME, UNIT, HYPERV FROM VMReportType WHERE REPORTGROUP = ? ORDER BY TYPEID", group).iterator(); it.hasNext();)
		{
			HashMap row = (HashMap)it.next();
			Properties type = new Properties();
			type.setProperty("key", (String)row.get("REPORTKEY"));
			type.setProperty("displayName", (String)row.get("DISPLAYNAME"));
			type.setProperty("unit", (String)row.get("UNIT"));
			type.setProperty("hyperV", String.valueOf(row.get("HYPERV")));
			types.add(type);
		}
		return types;
	}

	/** The name of the group's report, or null for an unknown group. */
	public static String getRepGroupName(String group)
	{
		List<HashMap> rows = VMMonitorDBUtil.query("SELECT GROUPNAME FROM VMReportType WHERE REPORTGROUP = ?", group);
		return rows.isEmpty() ? null : (String)rows.get(0).get("GROUPNAME");
	}
}
