// Stand-in for the IPSLA monitor's IPSLADBUtil: runs a query on the database, one Properties a row (SQL NULLs left out).
package com.adventnet.me.opmanager.ipsla;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.calvodex.opmanager.vservers.util.VMMonitorDBUtil;

public class IPSLADBUtil
{
	public static List executeQuery(String sql)
	{
		List rows = new ArrayList();
		for(Iterator it = VMMonitorDBUtil.executeQuery(sql).iterator(); it.hasNext();)
		{
			rows.add(VMMonitorDBUtil.toProperties((HashMap)it.next()));
		}
		return rows;
	}
}
