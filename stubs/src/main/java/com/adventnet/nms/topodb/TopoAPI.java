// Stand-in for the framework's com.adventnet.nms.topodb.TopoAPI: the managed objects of the ManagedObject table, by name.
package com.adventnet.nms.topodb;

import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import com.adventnet.me.opmanager.topodb.DCObject;
import com.adventnet.me.opmanager.topodb.OpManagerObject;
import com.calvodex.opmanager.vservers.util.VMMonitorDBUtil;

public class TopoAPI
{
	/** The managed object of that name (a DCObject for a domain controller), or null. */
	public Object getByName(String name)
	{
		List<HashMap> rows = VMMonitorDBUtil.query("SELECT NAME AS \"name\", COALESCE(DISPLAYNAME, NAME) AS \"displayName\", TYPE AS \"type\", CATEGORY AS \"category\","
			+ " IPADDRESS AS \"ipAddress\", VENDOR AS \"vendor\", STATUS AS \"status\", MOID AS \"moID\" FROM ManagedObject WHERE NAME = ?", name);
		if(rows.isEmpty())
		{
			return null;
		}
		Properties props = new Properties();
		for(java.util.Iterator it = VMMonitorDBUtil.toProperties(rows.get(0)).entrySet().iterator(); it.hasNext();)
		{
			java.util.Map.Entry entry = (java.util.Map.Entry)it.next();
			props.setProperty((String)entry.getKey(), String.valueOf(entry.getValue()));
		}
		return "DomainController".equals(props.getProperty("category")) ? new DCObject(props) : new OpManagerObject(props);
	}
}
