// Stand-in for the monitoring server's OpManagerLogger: log lines on the console, with their level.
package com.adventnet.me.opmanager.utils;

public class OpManagerLogger
{
	public static void printLog(int level, String message)
	{
		System.out.println("[" + level + "] " + message);
	}

	public static void printErr(int level, String message, Exception e)
	{
		System.err.println("[" + level + "] " + message);
		e.printStackTrace();
	}
}
