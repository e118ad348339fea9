// Stand-in for the monitoring server's OpManagerUtil: the server's platform and UI settings.
package com.adventnet.me.opmanager.server.util;

import java.io.File;
import java.util.Properties;

public class OpManagerUtil
{
	private static OpManagerUtil util = null;

	public static synchronized OpManagerUtil getInstance()
	{
		if(util == null)
		{
			util = new OpManagerUtil();
		}
		return util;
	}

	/** Whether the server runs on Windows. */
	public boolean isWinServer()
	{
		return File.separatorChar == '\\';
	}

	/** The UI settings, kept with the system settings (for example _exclude_categories, a comma separated list of category names). */
	public Properties getUIProps()
	{
		return OpManagerServerUtil.systemSettingsProps;
	}
}
