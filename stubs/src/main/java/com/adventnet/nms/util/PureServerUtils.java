// Stand-in for the framework's com.adventnet.nms.util.PureServerUtils: the kind of database behind the server.
package com.adventnet.nms.util;

public class PureServerUtils
{
	/** The embedded database runs in MySQL mode. */
	public static String getDatabaseName()
	{
		return "mysql";
	}
}
