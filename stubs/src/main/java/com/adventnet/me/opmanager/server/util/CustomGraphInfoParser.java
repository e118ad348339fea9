// Stand-in for the monitoring server's CustomGraphInfoParser: the monitors of the Exchange, MSSQL and Active Directory add-ons, which the licence server stand-in never enables.
package com.adventnet.me.opmanager.server.util;

import java.util.ArrayList;

public class CustomGraphInfoParser
{
	private static CustomGraphInfoParser parser = null;

	public static synchronized CustomGraphInfoParser getInstance()
	{
		if(parser == null)
		{
			parser = new CustomGraphInfoParser();
		}
		return parser;
	}

	public ArrayList getAllGraphForExchange()
	{
		return new ArrayList();
	}

	public ArrayList getAllGraphForMSSQL()
	{
		return new ArrayList();
	}

	public ArrayList getAllGraphForAD()
	{
		return new ArrayList();
	}
}
