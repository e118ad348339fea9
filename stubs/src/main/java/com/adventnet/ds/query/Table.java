// Stand-in for the persistence framework's com.adventnet.ds.query.Table: a table named in a query.
package com.adventnet.ds.query;

public class Table
{
	private String tableName;

	public Table(String tableName)
	{
		this.tableName = tableName;
	}

	public String getTableName()
	{
		return tableName;
	}
}
