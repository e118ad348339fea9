// Stand-in for the monitoring server's OpmCommonUtil: the device categories a user can choose from.
package com.adventnet.me.opmanager.server.util;

import java.util.LinkedHashMap;

import com.adventnet.me.opmanager.server.category.CategoryHandler;

public class OpmCommonUtil
{
	private static OpmCommonUtil util = null;

	public static synchronized OpmCommonUtil getInstance()
	{
		if(util == null)
		{
			util = new OpmCommonUtil();
		}
		return util;
	}

	/** Each category's name and its label, as CategoryHandler gives them. */
	public LinkedHashMap getFilteredCategories()
	{
		return CategoryHandler.getInstance().getLocalizedCatMap();
	}
}
