// Stand-in for the monitoring server's IT360Util: the product edition, here the plain edition (not the SP edition, not IT360).
package com.adventnet.me.opmanager.server.apminteg;

public class IT360Util
{
	public static boolean isSPEdition = false;
	public static boolean isIT360 = false;

	public static String getEdition()
	{
		return "PROFESSIONAL_EDITION";
	}
}
