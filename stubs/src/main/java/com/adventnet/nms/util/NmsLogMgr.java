// Stand-in for the framework's com.adventnet.nms.util.NmsLogMgr: the server's log channels, printed to standard output.
package com.adventnet.nms.util;

public class NmsLogMgr
{
	public static NmsLogMgr REPORTS = new NmsLogMgr("REPORTS");

	private String name;

	private NmsLogMgr(String name)
	{
		this.name = name;
	}

	public void log(String message, int level)
	{
		System.out.println(name + " [" + level + "] " + message);
	}
}
