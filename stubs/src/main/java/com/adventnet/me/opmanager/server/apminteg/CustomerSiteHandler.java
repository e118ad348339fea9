// Stand-in for the monitoring server's CustomerSiteHandler: the customers and sites of the SP edition, which this edition does not have.
package com.adventnet.me.opmanager.server.apminteg;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import com.adventnet.management.transaction.ConnectionPool;

public class CustomerSiteHandler
{
	/** The customer and site the request is for; none outside the SP edition. */
	public static Properties getCSProps(HttpServletRequest request)
	{
		return IT360Util.isSPEdition ? getCSProperties() : null;
	}

	/** The customer and site of this server; none outside the SP edition. */
	public static Properties getCSProperties()
	{
		return null;
	}

	/** The names of the devices the request's user may see: every device. */
	public static Vector filterResourceIds(HttpServletRequest request)
	{
		Vector names = new Vector();
		try
		{
			ResultSet rs = ConnectionPool.getInstance().getConnection().createStatement().executeQuery("SELECT NAME FROM ManagedObject ORDER BY NAME");
			while(rs.next())
			{
				names.add(rs.getString(1));
			}
			rs.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return names;
	}

	/** An SQL condition that the column holds one of the ids. */
	public static String getCondition(String column, Vector ids)
	{
		StringBuffer cond = new StringBuffer(column + " IN (");
		for(int i = 0; i < ids.size(); i++)
		{
			cond.append(i == 0 ? "'" : ",'").append(ids.get(i).toString().replaceAll("'", "''")).append("'");
		}
		return ids.isEmpty() ? "1=0" : cond.append(")").toString();
	}

	public static void executeQuery(String sql) throws SQLException
	{
		ConnectionPool.getInstance().getConnection().createStatement().executeUpdate(sql);
	}
}
