package com.adventnet.me.opmanager.webclient.devices;

import com.adventnet.management.transaction.ConnectionPool;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class UrlDetailsHandler
{
	private static UrlDetailsHandler urlDetailsHandler;

	public static UrlDetailsHandler getInstance()
	{
		if(urlDetailsHandler == null)
		{
			urlDetailsHandler = new UrlDetailsHandler();
		}
		return urlDetailsHandler;
	}

	/**
	 * The URL monitors of the device, or null when it has none: first a summary (total, and down:
	 * those whose status is not clear), then each monitor's name, url and status, which is the
	 * severity of its latest alarm, or clear (5).
	 */
	public Vector getURLPropertiesForDevice(String moName, HttpServletRequest request) throws Exception
	{
		Vector urls = new Vector();
		int down = 0;
		PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("select NAME, URL, COALESCE((select SEVERITY from Alarms where SOURCE=AGENT and ENTITY=URLMonitor.NAME order by MODTIME desc limit 1), 5) from URLMonitor where AGENT=? order by NAME");
		try
		{
			ps.setString(1, moName);
			ResultSet rs = ps.executeQuery();
			while(rs.next())
			{
				Properties url = new Properties();
				url.setProperty("name", rs.getString(1));
				url.setProperty("url", rs.getString(2));
				url.setProperty("status", rs.getString(3));
				down += rs.getInt(3) != 5 ? 1 : 0;
				urls.add(url);
			}
		}
		finally
		{
			ps.close();
		}
		if(urls.isEmpty())
		{
			return null;
		}
		Properties summary = new Properties();
		summary.setProperty("total", String.valueOf(urls.size()));
		summary.setProperty("down", String.valueOf(down));
		urls.add(0, summary);
		return urls;
	}
}
