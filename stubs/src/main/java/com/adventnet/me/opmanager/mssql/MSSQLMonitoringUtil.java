// Stand-in for the MSSQL monitoring add-on's MSSQLMonitoringUtil: its modules and service definitions, from ServicesDefinition.
package com.adventnet.me.opmanager.mssql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;

public class MSSQLMonitoringUtil
{
	public static Properties getMSSQLModulesAndDispNamesAsProps()
	{
		return modules("MSSQL");
	}

	public static DataObject getAllMSSQLServiceDefinitions() throws DataAccessException
	{
		return DataAccess.get("ServicesDefinition", new Criteria(new Column("ServicesDefinition", "MODULE"), "MSSQL", Criteria.EQUAL));
	}

	/** The service names of an add-on module and their display names. */
	public static Properties modules(String module)
	{
		Properties props = new Properties();
		try
		{
			PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("SELECT SERVICENAME, DISPLAYNAME FROM ServicesDefinition WHERE MODULE = ?");
			try
			{
				ps.setString(1, module);
				ResultSet rs = ps.executeQuery();
				while(rs.next())
				{
					props.setProperty(rs.getString(1), rs.getString(2));
				}
			}
			finally
			{
				ps.close();
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return props;
	}
}
