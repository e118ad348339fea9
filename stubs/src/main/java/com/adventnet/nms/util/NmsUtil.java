// Stand-in for the framework's com.adventnet.nms.util.NmsUtil: messages from the one bundle, the install folder, server settings.
package com.adventnet.nms.util;

import java.io.File;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class NmsUtil
{
	/**
	 * The server's root folder, a setting ending with a file separator: the web app's folder, whose
	 * webclient images the PDFs use and whose temp folder (charts and reports written) it serves
	 * at /temp/.
	 */
	public static String AIM_ROOT = withSeparator(System.getProperty("aim.root", new File("src" + File.separator + "main" + File.separator + "webapp").getAbsolutePath()));

	public static String language = "en";
	public static String country = "US";

	public static RelationalAPI relapi = new RelationalAPI();

	private static ResourceBundle bundle = ResourceBundle.getBundle("ApplicationResources");

	/** The root ends with a separator; its temp folder exists, as an installed server has it. */
	private static String withSeparator(String path)
	{
		new File(path, "temp").mkdirs();
		return path.endsWith(File.separator) ? path : path + File.separator;
	}

	/** The message of the key, or the key itself when the bundle has none. */
	public static String GetString(String key)
	{
		try
		{
			return bundle.getString(key);
		}
		catch(MissingResourceException e)
		{
			return key;
		}
		catch(NullPointerException e)
		{
			return key;
		}
	}

	/** The role of this server; 1 is a central server over managed servers, which this is not. */
	public static int getServerRole()
	{
		return 0;
	}

	/** A server parameter, from the system property of that name. */
	public static String getParameter(String name)
	{
		return System.getProperty(name);
	}
}
