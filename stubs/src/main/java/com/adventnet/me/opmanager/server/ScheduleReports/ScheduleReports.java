// Stand-in for the monitoring server's ScheduleReports: stores report schedules; the scheduler that runs them is not rebuilt.
package com.adventnet.me.opmanager.server.ScheduleReports;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.persistence.DataAccessException;

public class ScheduleReports
{
	/** Whether a schedule of that name is stored. */
	public boolean checkForName(String scheduleName) throws DataAccessException
	{
		try
		{
			PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("SELECT ID FROM ReportSchedule WHERE NAME = ?");
			try
			{
				ps.setString(1, scheduleName);
				return ps.executeQuery().next();
			}
			finally
			{
				ps.close();
			}
		}
		catch(SQLException e)
		{
			throw new DataAccessException("Cannot read ReportSchedule", e);
		}
	}

	/** Stores a schedule named by its property scheduleName, with all its properties and the names of its reports; the web client passes isModify false, for a new schedule. */
	public void update(Properties schProps, ArrayList reportNames, boolean isModify) throws DataAccessException
	{
		try
		{
			Connection con = ConnectionPool.getInstance().getConnection();
			PreparedStatement ps = con.prepareStatement("INSERT INTO ReportSchedule (NAME) VALUES (?)", PreparedStatement.RETURN_GENERATED_KEYS);
			ps.setString(1, schProps.getProperty("scheduleName"));
			ps.executeUpdate();
			ResultSet keys = ps.getGeneratedKeys();
			keys.next();
			long id = keys.getLong(1);
			ps.close();
			ps = con.prepareStatement("INSERT INTO ReportScheduleProps VALUES (?, ?, ?)");
			for(Enumeration en = schProps.propertyNames(); en.hasMoreElements();)
			{
				String name = (String)en.nextElement();
				ps.setLong(1, id);
				ps.setString(2, name);
				ps.setString(3, schProps.getProperty(name));
				ps.executeUpdate();
			}
			ps.close();
			ps = con.prepareStatement("INSERT INTO ReportScheduleReports VALUES (?, ?)");
			for(int i = 0; i < reportNames.size(); i++)
			{
				ps.setLong(1, id);
				ps.setString(2, (String)reportNames.get(i));
				ps.executeUpdate();
			}
			ps.close();
		}
		catch(SQLException e)
		{
			throw new DataAccessException("Cannot store the schedule", e);
		}
	}
}
