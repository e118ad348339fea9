// Stand-in for the monitoring server's MapObjectsFetcher: the operations a map offers on its objects.
package com.adventnet.me.opmanager.server.category;

import java.util.ArrayList;

public class MapObjectsFetcher
{
	private static MapObjectsFetcher fetcher = null;

	public static synchronized MapObjectsFetcher getInstance()
	{
		if(fetcher == null)
		{
			fetcher = new MapObjectsFetcher();
		}
		return fetcher;
	}

	/** The operations of the map's menu for a user who may delete objects. */
	public ArrayList getOperationsList()
	{
		ArrayList operations = new ArrayList();
		operations.add("Delete Object");
		return operations;
	}
}
