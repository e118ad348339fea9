// Stand-in for the persistence framework's com.adventnet.persistence.Row: one row of a table, column names without regard to case.
package com.adventnet.persistence;

import java.util.Map;
import java.util.TreeMap;

public class Row
{
	private String tableName;
	private Map values = new TreeMap(String.CASE_INSENSITIVE_ORDER);

	/** A new row; a generated key column holds a placeholder until the row is added. */
	public Row(String tableName)
	{
		this.tableName = tableName;
		String generated = DataAccess.getGeneratedColumn(tableName);
		if(generated != null)
		{
			values.put(generated, new GeneratedValue());
		}
	}

	Row(String tableName, boolean fromDatabase)
	{
		this.tableName = tableName;
	}

	public String getTableName()
	{
		return tableName;
	}

	public Object get(String columnName)
	{
		return values.get(columnName);
	}

	public void set(String columnName, Object value)
	{
		values.put(columnName, value);
	}

	public java.util.List getColumns()
	{
		return new java.util.ArrayList(values.keySet());
	}

	Map getValues()
	{
		return values;
	}

	public boolean equals(Object o)
	{
		return o instanceof Row && tableName.equalsIgnoreCase(((Row)o).tableName) && values.equals(((Row)o).values);
	}

	public int hashCode()
	{
		return tableName.toUpperCase().hashCode() ^ values.hashCode();
	}

	public String toString()
	{
		return tableName + values;
	}

	/** The placeholder of a key that the database generates when the row is added. */
	static class GeneratedValue
	{
		public String toString()
		{
			return "<generated>";
		}
	}
}
