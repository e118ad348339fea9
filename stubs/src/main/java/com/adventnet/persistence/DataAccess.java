// Stand-in for the persistence framework's com.adventnet.persistence.DataAccess: select, add, update and delete over JDBC on the embedded database.
package com.adventnet.persistence;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.management.transaction.ConnectionPool;

public class DataAccess
{
	private static Map generatedColumns = new HashMap();

	private static Connection connection() throws SQLException
	{
		return ConnectionPool.getInstance().getConnection();
	}

	public static DataObject get(SelectQuery query) throws DataAccessException
	{
		List params = new ArrayList();
		List tables = new ArrayList();
		List columns = new ArrayList();
		StringBuffer from = new StringBuffer(" FROM " + query.getTableName());
		for(Iterator it = query.getJoins().iterator(); it.hasNext();)
		{
			from.append(((Join)it.next()).toSQL(params));
		}
		try
		{
			for(Iterator it = query.getSelectColumns().iterator(); it.hasNext();)
			{
				Column col = (Column)it.next();
				if("*".equals(col.getColumnName()))
				{
					for(Iterator names = columnNames(col.getTableName()).iterator(); names.hasNext();)
					{
						tables.add(col.getTableName());
						columns.add(names.next());
					}
				}
				else
				{
					tables.add(col.getTableName());
					columns.add(col.getColumnName());
				}
			}
			StringBuffer sql = new StringBuffer("SELECT ");
			for(int i = 0; i < columns.size(); i++)
			{
				sql.append(i == 0 ? "" : ", ").append(tables.get(i) + "." + columns.get(i));
			}
			sql.append(from);
			if(query.getCriteria() != null)
			{
				sql.append(" WHERE ").append(query.getCriteria().toSQL(params));
			}
			for(int i = 0; i < query.getSortColumns().size(); i++)
			{
				sql.append(i == 0 ? " ORDER BY " : ", ").append(query.getSortColumns().get(i));
			}
			return read(sql.toString(), params, tables, columns);
		}
		catch(SQLException e)
		{
			throw new DataAccessException("Cannot read " + query.getTableName(), e);
		}
	}

	public static DataObject get(String tableName, Criteria criteria) throws DataAccessException
	{
		List params = new ArrayList();
		try
		{
			List columns = columnNames(tableName);
			List tables = new ArrayList();
			for(int i = 0; i < columns.size(); i++)
			{
				tables.add(tableName);
			}
			String sql = "SELECT * FROM " + tableName + (criteria == null ? "" : " WHERE " + criteria.toSQL(params));
			return read(sql, params, tables, columns);
		}
		catch(SQLException e)
		{
			throw new DataAccessException("Cannot read " + tableName, e);
		}
	}

	/** Runs the select and splits each result row into one row per table, each distinct row kept once. */
	private static DataObject read(String sql, List params, List tables, List columns) throws SQLException
	{
		DataObject dobj = new WritableDataObject();
		Map known = new HashMap();
		PreparedStatement ps = prepare(sql, params);
		try
		{
			ResultSet rs = ps.executeQuery();
			while(rs.next())
			{
				Map byTable = new java.util.LinkedHashMap();
				Map notNull = new HashMap();
				for(int i = 0; i < columns.size(); i++)
				{
					String table = (String)tables.get(i);
					Row row = (Row)byTable.get(table);
					if(row == null)
					{
						row = new Row(table, true);
						byTable.put(table, row);
					}
					Object value = rs.getObject(i + 1);
					row.set((String)columns.get(i), value);
					if(value != null)
					{
						notNull.put(table, Boolean.TRUE);
					}
				}
				List rowsRead = new ArrayList();
				for(Iterator it = byTable.values().iterator(); it.hasNext();)
				{
					Row row = (Row)it.next();
					if(notNull.get(row.getTableName()) == null)
					{
						continue;
					}
					Row same = (Row)known.get(row);
					if(same == null)
					{
						known.put(row, row);
						dobj.addRow(row);
						same = row;
					}
					rowsRead.add(same);
				}
				dobj.relate(rowsRead);
			}
		}
		finally
		{
			ps.close();
		}
		return dobj;
	}

	/** Inserts every row, parents before the rows that use their generated keys, and fills the keys in. */
	public static DataObject add(DataObject dobj) throws DataAccessException
	{
		List pending = dobj.allRows();
		try
		{
			while(!pending.isEmpty())
			{
				Row next = null;
				for(Iterator it = pending.iterator(); it.hasNext() && next == null;)
				{
					Row row = (Row)it.next();
					if(!waitsForKey(row))
					{
						next = row;
					}
				}
				if(next == null)
				{
					throw new SQLException("Rows wait for keys that no row generates: " + pending);
				}
				pending.remove(next);
				insert(next, dobj);
			}
		}
		catch(SQLException e)
		{
			throw new DataAccessException("Cannot add " + dobj, e);
		}
		return dobj;
	}

	private static boolean waitsForKey(Row row)
	{
		String own = getGeneratedColumn(row.getTableName());
		for(Iterator it = row.getValues().entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry)it.next();
			if(entry.getValue() instanceof Row.GeneratedValue && !((String)entry.getKey()).equalsIgnoreCase(own))
			{
				return true;
			}
		}
		return false;
	}

	private static void insert(Row row, DataObject dobj) throws SQLException
	{
		List names = new ArrayList();
		List params = new ArrayList();
		Object placeholder = null;
		for(Iterator it = row.getValues().entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry)it.next();
			if(entry.getValue() instanceof Row.GeneratedValue)
			{
				placeholder = entry.getValue();
				continue;
			}
			names.add(entry.getKey());
			params.add(entry.getValue());
		}
		StringBuffer sql = new StringBuffer("INSERT INTO " + row.getTableName());
		if(names.isEmpty())
		{
			sql.append(" DEFAULT VALUES");
		}
		else
		{
			StringBuffer marks = new StringBuffer();
			for(int i = 0; i < names.size(); i++)
			{
				sql.append(i == 0 ? " (" : ", ").append(names.get(i));
				marks.append(i == 0 ? "?" : ", ?");
			}
			sql.append(") VALUES (").append(marks).append(")");
		}
		PreparedStatement ps = connection().prepareStatement(sql.toString(), Statement.RETURN_GENERATED_KEYS);
		try
		{
			bind(ps, params);
			ps.executeUpdate();
			if(placeholder != null)
			{
				ResultSet keys = ps.getGeneratedKeys();
				keys.next();
				Long key = Long.valueOf(keys.getLong(1));
				for(Iterator it = dobj.allRows().iterator(); it.hasNext();)
				{
					Map values = ((Row)it.next()).getValues();
					for(Iterator e = values.entrySet().iterator(); e.hasNext();)
					{
						Map.Entry entry = (Map.Entry)e.next();
						if(entry.getValue() == placeholder)
						{
							entry.setValue(key);
						}
					}
				}
			}
		}
		finally
		{
			ps.close();
		}
	}

	public static void update(UpdateQuery query) throws DataAccessException
	{
		List params = new ArrayList();
		StringBuffer sql = new StringBuffer("UPDATE " + query.getTableName() + " SET ");
		int i = 0;
		for(Iterator it = query.getUpdateColumns().entrySet().iterator(); it.hasNext(); i++)
		{
			Map.Entry entry = (Map.Entry)it.next();
			sql.append(i == 0 ? "" : ", ").append(entry.getKey() + " = ?");
			params.add(entry.getValue());
		}
		if(query.getCriteria() != null)
		{
			sql.append(" WHERE ").append(query.getCriteria().toSQL(params));
		}
		execute(sql.toString(), params);
	}

	/** Deletes the rows of the criteria's table; the schema cascades to their child rows. */
	public static void delete(Criteria criteria) throws DataAccessException
	{
		List params = new ArrayList();
		String where = criteria.toSQL(params);
		execute("DELETE FROM " + criteria.getTableName() + " WHERE " + where, params);
	}

	private static void execute(String sql, List params) throws DataAccessException
	{
		try
		{
			PreparedStatement ps = prepare(sql, params);
			try
			{
				ps.executeUpdate();
			}
			finally
			{
				ps.close();
			}
		}
		catch(SQLException e)
		{
			throw new DataAccessException("Cannot run " + sql, e);
		}
	}

	private static PreparedStatement prepare(String sql, List params) throws SQLException
	{
		PreparedStatement ps = connection().prepareStatement(sql);
		bind(ps, params);
		return ps;
	}

	private static void bind(PreparedStatement ps, List params) throws SQLException
	{
		for(int i = 0; i < params.size(); i++)
		{
			ps.setObject(i + 1, params.get(i));
		}
	}

	private static List columnNames(String tableName) throws SQLException
	{
		List names = new ArrayList();
		PreparedStatement ps = connection().prepareStatement("SELECT * FROM " + tableName + " WHERE 1=0");
		try
		{
			ResultSetMetaData md = ps.executeQuery().getMetaData();
			for(int i = 1; i <= md.getColumnCount(); i++)
			{
				names.add(md.getColumnName(i));
			}
		}
		finally
		{
			ps.close();
		}
		return names;
	}

	/** The column of the table whose value the database generates, or null. */
	static synchronized String getGeneratedColumn(String tableName)
	{
		String key = tableName.toUpperCase();
		if(!generatedColumns.containsKey(key))
		{
			String column = null;
			try
			{
				PreparedStatement ps = connection().prepareStatement("SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS WHERE UPPER(TABLE_NAME) = ? AND IS_IDENTITY = 'YES'");
				try
				{
					ps.setString(1, key);
					ResultSet rs = ps.executeQuery();
					if(rs.next())
					{
						column = rs.getString(1);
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
			generatedColumns.put(key, column);
		}
		return (String)generatedColumns.get(key);
	}
}
