// Stand-in for the framework's com.adventnet.management.transaction.ConnectionPool: one shared connection to the embedded H2 database.
package com.adventnet.management.transaction;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.h2.tools.RunScript;

public class ConnectionPool
{
	/** The setting that names the database. */
	public static final String URL_PROPERTY = "reports.db.url";
	/** The setting that names an SQL file to run at start, for example the devices and collected data to report on. */
	public static final String DATA_PROPERTY = "reports.db.data";

	private static ConnectionPool pool = null;
	private Connection connection;

	public static synchronized ConnectionPool getInstance()
	{
		if(pool == null)
		{
			pool = new ConnectionPool();
		}
		return pool;
	}

	/** The shared connection; callers do not close it. At first use it creates the tables and runs the start files. */
	public synchronized Connection getConnection() throws SQLException
	{
		if(connection == null)
		{
			Connection con = DriverManager.getConnection(System.getProperty(URL_PROPERTY, "jdbc:h2:mem:reports;MODE=MySQL;DB_CLOSE_DELAY=-1"), "sa", "");
			run(con, "/schema.sql");
			run(con, "/stubs.sql");
			run(con, "/data.sql");
			String data = System.getProperty(DATA_PROPERTY);
			if(data != null && data.length() > 0)
			{
				Reader in = null;
				try
				{
					in = new FileReader(data);
					RunScript.execute(con, in);
				}
				catch(java.io.IOException e)
				{
					throw new SQLException("Cannot read " + data, e);
				}
				finally
				{
					close(in);
				}
			}
			connection = con;
		}
		return connection;
	}

	private static void run(Connection con, String resource) throws SQLException
	{
		if(ConnectionPool.class.getResource(resource) == null)
		{
			return;
		}
		Reader in = new InputStreamReader(ConnectionPool.class.getResourceAsStream(resource));
		try
		{
			RunScript.execute(con, in);
		}
		finally
		{
			close(in);
		}
	}

	private static void close(Reader in)
	{
		try
		{
			if(in != null)
			{
				in.close();
			}
		}
		catch(java.io.IOException e)
		{
			e.printStackTrace();
		}
	}
}
