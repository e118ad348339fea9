// Stand-in for the monitoring server's OpManagerObject: a managed device as the topology database gives it.
package com.adventnet.me.opmanager.topodb;

public class OpManagerObject
{
	private String displayName;
	private String category;

	public OpManagerObject(String displayName, String category)
	{
		this.displayName = displayName;
		this.category = category;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public String getCategory()
	{
		return category;
	}
}
