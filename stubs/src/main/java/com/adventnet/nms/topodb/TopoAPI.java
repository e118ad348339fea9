// Stand-in for the framework's com.adventnet.nms.topodb.TopoAPI: the managed objects of the topology database, the ManagedObject rows.
package com.adventnet.nms.topodb;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.me.opmanager.topodb.OpManagerObject;

public class TopoAPI
{
	/** The managed object of that name, or null. */
	public Object getByName(String name) throws SQLException
	{
		PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement("SELECT COALESCE(DISPLAYNAME, NAME), CATEGORY FROM ManagedObject WHERE NAME = ?");
		try
		{
			ps.setString(1, name);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? new OpManagerObject(rs.getString(1), rs.getString(2)) : null;
		}
		finally
		{
			ps.close();
		}
	}
}
