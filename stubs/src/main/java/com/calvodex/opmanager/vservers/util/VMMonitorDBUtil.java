// Stand-in for the virtualization monitor's VMMonitorDBUtil: queries on the virtual hosts' and machines' tables.
package com.calvodex.opmanager.vservers.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.adventnet.management.transaction.ConnectionPool;

public class VMMonitorDBUtil
{
	/** The rows of the query, each a HashMap of column label to value as JDBC reads it. */
	public static List<HashMap> executeQuery(String sql)
	{
		return query(sql);
	}

	/** The VMProperties row of the virtual machine, or an empty map. */
	public static Map getVMProps(Long vmId)
	{
		List<HashMap> rows = query("SELECT * FROM VMProperties WHERE VM_ID = ?", vmId);
		return rows.isEmpty() ? new HashMap() : rows.get(0);
	}

	/** True for null, "" and "null", the text of a null joined to a string. */
	public static boolean isEmptyOrNull(String value)
	{
		return value == null || value.trim().equals("") || value.equals("null");
	}

	/** The rows of the query with its parameters; an error is printed and gives the rows read so far. */
	public static List<HashMap> query(String sql, Object... params)
	{
		List<HashMap> rows = new ArrayList<HashMap>();
		try
		{
			PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement(sql);
			try
			{
				for(int i = 0; i < params.length; i++)
				{
					ps.setObject(i + 1, params[i]);
				}
				ResultSet rs = ps.executeQuery();
				ResultSetMetaData meta = rs.getMetaData();
				while(rs.next())
				{
					HashMap row = new HashMap();
					for(int i = 1; i <= meta.getColumnCount(); i++)
					{
						row.put(meta.getColumnLabel(i), rs.getObject(i));
					}
					rows.add(row);
				}
			}
			finally
			{
				ps.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return rows;
	}

	/** The row's values that are not null, as Properties. */
	public static Properties toProperties(Map row)
	{
		Properties props = new Properties();
		for(Iterator it = row.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry col = (Map.Entry)it.next();
			if(col.getValue() != null)
			{
				props.put(col.getKey(), col.getValue());
			}
		}
		return props;
	}
}
