// Stand-in for the monitoring server's MailServerHandler: the primary mail server settings, kept in the database.
package com.adventnet.me.opmanager.server.util;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import com.adventnet.management.transaction.ConnectionPool;

public class MailServerHandler
{
	private static MailServerHandler handler = null;

	public static synchronized MailServerHandler getInstance()
	{
		if(handler == null)
		{
			handler = new MailServerHandler();
		}
		return handler;
	}

	/** The primary mail server: mailserver, port, emailid (the default recipient) and fromemailid; null when none is configured. */
	public static Properties getPrimaryMailServer()
	{
		try
		{
			ResultSet rs = ConnectionPool.getInstance().getConnection().createStatement().executeQuery(
				"SELECT SERVERNAME, PORT, EMAILID, FROMEMAILID FROM MailServerSettings WHERE ISPRIMARY = TRUE");
			try
			{
				if(!rs.next())
				{
					return null;
				}
				Properties props = new Properties();
				props.setProperty("mailserver", rs.getString(1));
				props.setProperty("port", String.valueOf(rs.getInt(2)));
				props.setProperty("emailid", rs.getString(3));
				props.setProperty("fromemailid", rs.getString(4));
				return props;
			}
			finally
			{
				rs.close();
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
