// Stand-in for the monitoring server's ProcessMonitorUtil: the summary of a device's monitored processes.
package com.adventnet.me.opmanager.server.process;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class ProcessMonitorUtil
{
	private static ProcessMonitorUtil util = null;

	public static synchronized ProcessMonitorUtil getInstance()
	{
		if(util == null)
		{
			util = new ProcessMonitorUtil();
		}
		return util;
	}

	/** The number of the processes (total) and of those whose status is not clear (down). */
	public Properties fetchProcessDetails(long moid, List processes)
	{
		int down = 0;
		for(Iterator it = processes.iterator(); it.hasNext();)
		{
			if(!"5".equals(String.valueOf(((Properties)it.next()).get("status"))))
			{
				down++;
			}
		}
		Properties summary = new Properties();
		summary.setProperty("total", String.valueOf(processes.size()));
		summary.setProperty("down", String.valueOf(down));
		return summary;
	}
}
