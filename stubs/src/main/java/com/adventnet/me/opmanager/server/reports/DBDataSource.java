// Stand-in for the monitoring server's common data source code: device filters, queries, range, paging and the copy of definition rows.
package com.adventnet.me.opmanager.server.reports;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;

public abstract class DBDataSource implements DataSource
{
	protected static final DecimalFormat TWO_DECIMALS = new DecimalFormat("0.00");
	/** The condition on ManagedObject that keeps the managed devices: not the groups, the interfaces or the unmanaged devices. */
	public static final String MANAGED_DEVICES = "ManagedObject.MANAGED = TRUE AND ManagedObject.NAME NOT IN (SELECT NAME FROM ManagedGroupObject)"
		+ " AND ManagedObject.NAME NOT IN (SELECT NAME FROM InterfaceDetails)";

	/** The tables of this kind's definition rows, each keyed by REPORTID. */
	protected String[] definitionTables()
	{
		return new String[0];
	}

	public void copyAs(Long originalID, Object newID, DataObject toWrite) throws DataAccessException, ReportException
	{
		String[] tables = definitionTables();
		for(int t = 0; t < tables.length; t++)
		{
			for(Iterator it = DataAccess.get(tables[t], new Criteria(new Column(tables[t], "REPORTID"), originalID, Criteria.EQUAL)).getRows(tables[t]); it.hasNext();)
			{
				Row orig = (Row)it.next();
				Row copy = new Row(tables[t]);
				for(Iterator cols = orig.getColumns().iterator(); cols.hasNext();)
				{
					String col = (String)cols.next();
					copy.set(col, orig.get(col));
				}
				copy.set("REPORTID", newID);
				toWrite.addRow(copy);
			}
		}
	}

	/** Runs a query with parameters and returns its rows as Object arrays. */
	protected static List query(String sql, List params) throws SQLException
	{
		List rows = new ArrayList();
		PreparedStatement ps = ConnectionPool.getInstance().getConnection().prepareStatement(sql);
		try
		{
			for(int i = 0; i < params.size(); i++)
			{
				ps.setObject(i + 1, params.get(i));
			}
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData md = rs.getMetaData();
			while(rs.next())
			{
				Object[] row = new Object[md.getColumnCount()];
				for(int i = 0; i < row.length; i++)
				{
					row[i] = rs.getObject(i + 1);
				}
				rows.add(row);
			}
		}
		finally
		{
			ps.close();
		}
		return rows;
	}

	/** The first column of the report's first row in a definition table, or null. */
	protected static Object definitionValue(String table, String column, Long reportID) throws SQLException
	{
		List params = new ArrayList();
		params.add(reportID);
		List rows = query("SELECT " + column + " FROM " + table + " WHERE REPORTID = ?", params);
		return rows.isEmpty() ? null : ((Object[])rows.get(0))[0];
	}

	/** The report's additional parameter of that key, or null. */
	protected static String addnlParam(ReportParams params, String key)
	{
		return params.addnlParams == null ? null : params.addnlParams.getProperty(key);
	}

	/** The condition on ManagedObject that keeps the devices (not the groups or interfaces) of the report's category and business view. */
	protected static String deviceFilter(ReportParams params, List args)
	{
		StringBuffer sql = new StringBuffer(" " + MANAGED_DEVICES);
		if(params.category != null)
		{
			sql.append(" AND ManagedObject.CATEGORY = ?");
			args.add(params.category);
		}
		if(params.bview != null)
		{
			sql.append(" AND ManagedObject.NAME IN (SELECT MEMBERNAME FROM GroupTable WHERE NAME = ?)");
			args.add(params.bview);
		}
		return sql.toString();
	}

	/** Whether a time in ms lies within the report's period and time window. */
	protected static boolean inPeriod(ReportParams params, long when)
	{
		if(params.time == null)
		{
			return true;
		}
		if(when < params.time.startTime || when > params.time.endTime)
		{
			return false;
		}
		if(params.time.timeWindow)
		{
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(when);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			return hour >= params.time.startHour && hour < params.time.endHour;
		}
		return true;
	}

	/** Keeps all rows, the top or the bottom rows by the number in the given column. */
	protected static List applyRange(ReportParams params, List rows, final int column)
	{
		if(params.range == null || params.range.type == 0)
		{
			return rows;
		}
		final boolean top = params.range.type == 1;
		List sorted = new ArrayList(rows);
		Collections.sort(sorted, new Comparator()
		{
			public int compare(Object a, Object b)
			{
				double x = Double.parseDouble(((List)a).get(column).toString());
				double y = Double.parseDouble(((List)b).get(column).toString());
				return top ? Double.compare(y, x) : Double.compare(x, y);
			}
		});
		return sorted.subList(0, Math.min(params.range.showOnly, sorted.size()));
	}

	/** The page of rows that FROM_INDEX and viewLength ask for; RECORDS holds the count of all rows. */
	protected static Vector page(ReportParams params, List rows, ReportResponse resp)
	{
		int from = Integer.parseInt(parameter(params, "FROM_INDEX", "1"));
		int length = Integer.parseInt(parameter(params, "viewLength", "50"));
		resp.additionalRespData.put("RECORDS", String.valueOf(rows.size()));
		Vector page = new Vector();
		for(int i = Math.max(from, 1) - 1; i < rows.size() && i < from - 1 + length; i++)
		{
			page.add(rows.get(i));
		}
		return page;
	}

	/** A request parameter of the report, or the default. */
	protected static String parameter(ReportParams params, String name, String def)
	{
		Object value = params.parameterMap == null ? null : params.parameterMap.get(name);
		if(value instanceof String[])
		{
			value = ((String[])value).length == 0 ? null : ((String[])value)[0];
		}
		return value == null || value.toString().length() == 0 ? def : value.toString();
	}

	protected static Vector headers(String[] keys)
	{
		Vector headers = new Vector();
		for(int i = 0; i < keys.length; i++)
		{
			headers.add(com.adventnet.nms.util.NmsUtil.GetString(keys[i]));
		}
		return headers;
	}

	/**
	 * The rows of "SELECT select FROM from WHERE (the report's devices) condition AND (the period) GROUP BY groupBy", ordered
	 * by groupBy, each a Vector of Strings with the numbers in two decimals, and of them all, the top or the bottom rows by
	 * the number in rangeColumn. The values of condition follow those of the devices.
	 */
	public static List statistics(ReportParams params, String select, String from, String condition, List conditionArgs, String timeColumn, String groupBy, int rangeColumn) throws SQLException
	{
		List args = new ArrayList();
		String sql = "SELECT " + select + " FROM " + from + " WHERE" + deviceFilter(params, args) + condition;
		args.addAll(conditionArgs);
		sql += " AND" + periodFilter(params, timeColumn, args) + " GROUP BY " + groupBy + " ORDER BY " + groupBy;
		List rows = new ArrayList();
		for(Iterator it = query(sql, args).iterator(); it.hasNext();)
		{
			Object[] r = (Object[])it.next();
			Vector row = new Vector();
			for(int i = 0; i < r.length; i++)
			{
				row.add(r[i] instanceof Number ? TWO_DECIMALS.format(((Number)r[i]).doubleValue()) : r[i] == null ? "" : r[i].toString());
			}
			rows.add(row);
		}
		return applyRange(params, rows, rangeColumn);
	}

	/** The condition that keeps the times of the column within the report's period and, each day, within its time window. */
	public static String periodFilter(ReportParams params, String column, List args)
	{
		if(params.time == null)
		{
			return " 1 = 1";
		}
		if(!params.time.timeWindow)
		{
			args.add(Long.valueOf(params.time.startTime));
			args.add(Long.valueOf(params.time.endTime));
			return " " + column + " BETWEEN ? AND ?";
		}
		StringBuffer sql = new StringBuffer(" (1 = 0");
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(params.time.startTime);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		for(; day.getTimeInMillis() <= params.time.endTime; day.add(Calendar.DATE, 1))
		{
			Calendar from = (Calendar)day.clone();
			from.set(Calendar.HOUR_OF_DAY, params.time.startHour);
			Calendar to = (Calendar)day.clone();
			to.set(Calendar.HOUR_OF_DAY, params.time.endHour);
			sql.append(" OR " + column + " BETWEEN ? AND ?");
			args.add(Long.valueOf(Math.max(from.getTimeInMillis(), params.time.startTime)));
			args.add(Long.valueOf(Math.min(to.getTimeInMillis() - 1, params.time.endTime)));
		}
		return sql.append(")").toString();
	}
}
