// Stand-in for the licence server behind LicenseUtil: it always refuses, so no add-on is enabled.
package com.adventnet.me.opmanager.server.util;

public class LicenseUtil
{
	private static LicenseUtil util = null;

	public static synchronized LicenseUtil getInstance()
	{
		if(util == null)
		{
			util = new LicenseUtil();
		}
		return util;
	}

	public boolean isAddonEnabled(String addonName)
	{
		return false;
	}
}
