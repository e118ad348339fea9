// Stand-in for the monitoring server's OIDDataUtil: the vendor of a device.
package com.adventnet.me.opmanager.server.util;

import java.util.HashMap;
import java.util.List;

import com.calvodex.opmanager.vservers.util.VMMonitorDBUtil;

public class OIDDataUtil
{
	private static OIDDataUtil util = null;

	public static synchronized OIDDataUtil getInstance()
	{
		if(util == null)
		{
			util = new OIDDataUtil();
		}
		return util;
	}

	/** The VENDOR of the managed object, or null. */
	public String getVendorName(String moName)
	{
		List<HashMap> rows = VMMonitorDBUtil.query("SELECT VENDOR FROM ManagedObject WHERE NAME = ?", moName);
		return rows.isEmpty() ? null : (String)rows.get(0).get("VENDOR");
	}
}
