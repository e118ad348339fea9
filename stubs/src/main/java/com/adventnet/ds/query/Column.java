// Stand-in for the persistence framework's com.adventnet.ds.query.Column: a table's column, or "*" for all of them.
package com.adventnet.ds.query;

public class Column
{
	private String tableName;
	private String columnName;

	public Column(String tableName, String columnName)
	{
		this.tableName = tableName;
		this.columnName = columnName;
	}

	public String getTableName()
	{
		return tableName;
	}

	public String getColumnName()
	{
		return columnName;
	}

	public String toString()
	{
		return tableName + "." + columnName;
	}
}
